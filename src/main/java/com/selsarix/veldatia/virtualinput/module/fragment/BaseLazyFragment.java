package com.selsarix.veldatia.virtualinput.module.fragment;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import remote.api.SmartFacade;

import com.selsarix.smartscreen.businessstate.object.BusinessState;
import com.selsarix.smartscreen.businessstate.object.User;
import com.selsarix.smartscreen.data.businessstate.SceneConfigBean;
import com.selsarix.smartsdk.object.IUserInfo;

/**
 * Base of the remote's scene pages. The page's view is the one createFragmentView or
 * createContentView builds, else the layout getLayoutId names, with getExtraView's view added
 * when there is one. The host hands the TV's business state and scene config to
 * onBusinessStateUpdate and onSceneChanged.
 */
public abstract class BaseLazyFragment extends Fragment {

    /**
     * An activity hosting a page that passes double taps on to it.
     */
    public interface DoubleTapListener {
        void onDoubleTapClick();
    }

    protected BusinessState businessState;
    protected SceneConfigBean sceneConfig;
    /** True from onViewCreated until the view is destroyed. */
    protected boolean viewCreated;
    /** Passes double taps on to a DoubleTapListener activity; made in onViewCreated. */
    protected GestureDetector gestureDetector;

    protected abstract int getLayoutId();

    protected View createFragmentView() {
        return null;
    }

    protected View createContentView() {
        return null;
    }

    protected View getExtraView() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createFragmentView();
        if (view == null) {
            view = createContentView();
        }
        if (view == null) {
            view = inflater.inflate(getLayoutId(), container, false);
        }
        View extraView = getExtraView();
        if (extraView != null && view instanceof ViewGroup) {
            ((ViewGroup) view).addView(extraView);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getActivity() instanceof DoubleTapListener) {
                    ((DoubleTapListener) getActivity()).onDoubleTapClick();
                }
                return true;
            }
        });
        viewCreated = true;
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        super.onDestroyView();
    }

    /**
     * The TV's scene changed to the one sceneConfig describes.
     */
    public void onSceneChanged(BusinessState businessState, SceneConfigBean sceneConfig) {
    }

    /**
     * The business state of the current scene changed.
     */
    public void onBusinessStateUpdate(BusinessState businessState, SceneConfigBean sceneConfig) {
    }

    /**
     * 0 when this phone's user owns the business state (or it has no owner), 1 for a guest.
     */
    protected int getUserRole() {
        if (businessState == null || businessState.owner == null) {
            return 0;
        }
        IUserInfo userInfo = SmartFacade.getUserInfo();
        if (userInfo == null) {
            return 1;
        }
        User.UserBuilder builder = User.builder();
        builder.openId(userInfo.open_id);
        builder.accessToken(userInfo.accessToken);
        builder.mobile(userInfo.mobile);
        builder.nickName(userInfo.nickName);
        builder.avatar(userInfo.avatar);
        return User.encode(builder.build()).equals(User.encode(businessState.owner)) ? 0 : 1;
    }
}

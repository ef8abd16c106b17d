/*
 * Shows a bottom-anchored dialog that lists document videos as numbered rows. Tapping a row flips
 * that video's state between 1 (playing) and 0 (stopped). It then sends the matching start or stop
 * command through IotCallbackHolder.listener for clientId, tells the optional PlayerCallBack, and
 * redraws that row. Tapping the root layout dismisses the dialog. setVideos and setClientId
 * configure it from outside; a list set before the views exist becomes the adapter's data when
 * initViews runs.
 */
package com.selsarix.veldatia.virtualinput.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.DrawableIds;
import app.resources.ResLayout;
import app.resources.ResStyle;
import app.resources.ViewIds;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selsarix.publib.utils.DisplayUtil;
import com.selsarix.veldatia.virtualinput.data.DocumentVideoBean;
import com.selsarix.veldatia.virtualinput.iot.IotCallbackHolder;
import com.selsarix.tvpi.view.decoration.CommonVerticalItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class VideoListDialogFragment extends DialogFragment {

    /**
     * dismissDialog looks the dialog up by this tag, so it must be shown with TAG for
     * dismissDialog to find it.
     */
    public static final String TAG = VideoListDialogFragment.class.getSimpleName();

    private View rootView;
    private RecyclerView recyclerView;
    /**
     * This list is handed to the adapter in initViews, so the toggled beans are the caller's own
     * objects.
     */
    private List<DocumentVideoBean> videos = new ArrayList<>();
    /**
     * Null when the no-arg constructor is used, as when the framework recreates the fragment;
     * toggles then only send commands.
     */
    private PlayerCallBack playerCallBack;
    private BaseQuickAdapter<DocumentVideoBean, BaseViewHolder> adapter;

    /**
     * Passed as the value of every play or stop event; it stays null until setClientId is called.
     */
    private String clientId;

    public VideoListDialogFragment() {
    }

    public VideoListDialogFragment(PlayerCallBack playerCallBack) {
        this.playerCallBack = playerCallBack;
    }

    public interface PlayerCallBack {

        public enum PLAYERSTATUS {PLAY, STOP};

        public void onPlayerStatusChanged(PLAYERSTATUS status, int position);
    }

    private void initViews() {
        RelativeLayout root = (RelativeLayout) rootView.findViewById(ViewIds.root_layout);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        recyclerView = rootView.findViewById(ViewIds.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        CommonVerticalItemDecoration commonVerticalItemDecoration = new CommonVerticalItemDecoration(DisplayUtil.dip2px(getContext(), 16), DisplayUtil.dip2px(getContext(), 16));
        recyclerView.addItemDecoration(commonVerticalItemDecoration);
        View layout = rootView.findViewById(ViewIds.item_parent);
        // The list panel's bottom padding is the navigation bar height, or 0 when none is
        // detected; the context is cast to Activity, so the host must be an Activity.
        layout.setPadding(0, 0, 0, getNavigationBarHeight((Activity) getContext()));

        adapter = new BaseQuickAdapter<DocumentVideoBean, BaseViewHolder>(ResLayout.item_document_video, videos) {
            @Override
            protected void convert(@NotNull BaseViewHolder helper, DocumentVideoBean item) {
                TextView tv = helper.getView(ViewIds.tv);
                // State 1 means playing, so the row is selected and shows the stop icon; any other
                // value shows the start icon.
                tv.setSelected(1 == item.getState());
                // Labels count from 1 by adapter position, so position 0 reads 视频1; the bean's
                // name is not shown.
                tv.setText("视频" + (helper.getAdapterPosition() + 1));
                ImageView icon = helper.getView(ViewIds.iv);
                icon.setImageResource(1 == item.getState() ? DrawableIds.doc_list_video_stop : DrawableIds.doc_list_video_start);
            }
        };
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                togglePlay(adapter, position);
            }
        });

    }

    /**
     * Finds the dialog by TAG in the fragment manager rather than dismissing this instance, and
     * does nothing if no fragment has that tag.
     */
    public void dismissDialog() {
        FragmentManager fm = getFragmentManager();
        Fragment oldFragment = fm.findFragmentByTag(TAG);
        if (oldFragment != null) {
            DialogFragment dialogFragment = (DialogFragment) oldFragment;
            dialogFragment.dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the title, sets the enter and exit animation, and clears the background, so only
        // the inflated layout is visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setWindowAnimations(ResStyle.animate_dialog);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        rootView = inflater.inflate(ResLayout.document_video_list_dialog_layout, container);
        initViews();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skips sizing when the dialog, its window or the activity is missing.
        if (getDialog() == null || getDialog().getWindow() == null || getActivity() == null)
            return;
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Full width, height fitted to content, and pinned to the bottom edge; this runs in
        // onStart, once the dialog's window exists.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(params);

    }

    private void togglePlay(BaseQuickAdapter<?, ?> adapter, int position) {
        // The adapter's data list holds DocumentVideoBean items, so the cast follows from the
        // adapter built in initViews.
        DocumentVideoBean model = (DocumentVideoBean) adapter.getData().get(position);
        if (model.getState() == 1) {
            //停止播放
            model.setState(0);
            // The state argument carries a fixed client string and the value carries clientId; a
            // stop event sends an empty type.
            IotCallbackHolder.listener.onEventDetailed("stop_play_video", "doc", "", "ss-clientID-UniversalMediaPlayer", clientId);
            if (playerCallBack != null) {
                playerCallBack.onPlayerStatusChanged(PlayerCallBack.PLAYERSTATUS.STOP, position);
            }
        } else {
            //开始播放
            model.setState(1);
            // A start event sends the video's name and path as a JSON string in the type argument.
            JSONObject map = new JSONObject();
            map.put("videoName",model.getName());
            map.put("videoPath",model.getPath());
            IotCallbackHolder.listener.onEventDetailed("start_play_video", "doc", map.toJSONString(), "ss-clientID-UniversalMediaPlayer", clientId);
            if (playerCallBack != null) {
                playerCallBack.onPlayerStatusChanged(PlayerCallBack.PLAYERSTATUS.PLAY, position);
            }
        }
        // Only this row is rebound, and other rows are not reset, so several videos can show state
        // 1 at once.
        adapter.notifyItemChanged(position);
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * Replaces the list reference, and pushes it to the adapter only if the views already exist;
     * otherwise initViews picks it up.
     */
    public void setVideos(List<DocumentVideoBean> videos) {
        this.videos = videos;
        if (adapter != null) {
            adapter.setList(videos);
        }
    }

    public static int getNavigationBarHeight(Activity activity) {
        // From API 17, a bar counts as present when real height minus usable height exceeds the
        // system bar dimension minus 10 px. Example: 1920 minus 1794 is 126, and 126 > 116, so it
        // returns 126; otherwise it returns 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            Resources resources = activity.getResources();
            int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            int height = resources.getDimensionPixelSize(id);
            return realSize.y - size.y > height - 10 ? height : 0;
        }
        // On older versions, a device with neither a permanent menu key nor a hardware back key is
        // taken to have an on-screen bar.
        boolean hasMenu = ViewConfiguration.get(activity).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        if (!hasMenu && !hasBackKey) {
            //The device has a navigation bar
            Resources resources = activity.getResources();
            int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            int height = resources.getDimensionPixelSize(id);
            return height;
        }
        return 0;
    }

}

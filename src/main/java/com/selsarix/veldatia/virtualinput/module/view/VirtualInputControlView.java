/*
 * Builds a full-screen overlay in a RelativeLayout. A dimmed background is drawn beneath
 * everything else. A bottom-aligned container holds the applet scene (title bar plus content)
 * above a shared bottom view, with an empty view above it and an optional guide layer. Setters
 * fill in the title and scene, and addSceneContentView may start the first-run guide. onShow fades
 * the background in, and tapping the background or the title closes the hosting Activity.
 */
package com.selsarix.veldatia.virtualinput.module.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cocaa.veldatia.virtualinput.R;
import com.selsarix.publib.base.GlideApp;
import com.selsarix.veldatia.virtualinput.action.GlobalAction;
import com.selsarix.veldatia.virtualinput.event.GlobalEvent;
import com.selsarix.veldatia.virtualinput.module.view.common.CommonVirtualInputViewHelper;
import com.selsarix.veldatia.virtualinput.utils.DimensUtils;
import com.selsarix.veldatia.virtualinput.utils.VirtualInputUtils;

import java.util.ArrayList;
import java.util.List;

public class VirtualInputControlView extends RelativeLayout {
    /**
     * Ids let RelativeLayout rules refer to views made in code; initBlankView places its view
     * ABOVE the one with CONTENT_CONTAINER_ID.
     */
    private final static int CONTENT_CONTAINER_ID = 100001;
    private final static int CONTENT_ID = 100002;
    private final static int COMMON_ID = 100003;

    protected View backgroundView;
    protected LinearLayout contentAndSceneContainer;
    protected ViewGroup sceneLayout;
    private ViewGroup sceneTitleContainerView;
    protected ViewGroup contentContainerView;

    protected ViewGroup commonView;
    protected CommonVirtualInputViewHelper commonViewHelper;
    protected View blankView;

    protected Vibrator vibrator;
    protected long VIBRATE_DURATION = 100;

    protected TextView sceneTitleTextView;
    protected ImageView sceneTitleIconView;
    protected ImageView sceneTitleArrowView;

    private String appletId;
    private String titleUri;

    private VirtualInputGuideView guideView;
    protected IVirtualInputControListener listener;

    protected String clientId;

    /**
     * Alpha animation of backgroundView from 0 to 1 over 300 ms, built once in initAnim and
     * restarted by every onShow.
     */
    private ObjectAnimator fadeIn;

    /**
     * Order matters. The background is added first so later children draw over it. The container
     * gets its id before initBlankView refers to it. initBottomCommonView runs before
     * initContentView so the scene can be inserted at index 0, above the common view.
     */
    public VirtualInputControlView(Context context){
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //初始化背景视图
        initBackgroundView();

        //VirtualInput的内容+小工具视图，包括小程序内容和底部公共视图
        contentAndSceneContainer = new LinearLayout(context);
        contentAndSceneContainer.setOrientation(LinearLayout.VERTICAL);

        LayoutParams contentLayoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentLayoutParam.bottomMargin = (int) getResources().getDimension(R.dimen.vi_common_bottom_margin);
        contentLayoutParam.addRule(ALIGN_PARENT_BOTTOM);
        contentAndSceneContainer.setId(CONTENT_CONTAINER_ID);
        int padding = (int) getResources().getDimension(R.dimen.vi_common_padding);
        contentAndSceneContainer.setPadding(padding, padding, padding, padding);
        addView(contentAndSceneContainer, contentLayoutParam);

        //初始化底部退出按钮等视图
        initBottomCommonView();

        //初始化中间的小程序部分视图
        initContentView();

        initBlankView();

        initAnim();
    }

    public void setListener(IVirtualInputControListener listener) {
        this.listener = listener;
    }

    public void setClientId(String clientId){
        this.clientId = clientId;
    }

    /**
     * 延迟后淡入显示背景视图
     */
    public void onShow() {
        Log.d("SmartVI", "VirtualInputControlView onShow : " + getClass().getName());
        // Alpha is reset to 0 so each show starts transparent; the fade starts 200 ms later and
        // lasts 300 ms, so the dim is complete about 500 ms after onShow.
        backgroundView.setVisibility(VISIBLE);
        backgroundView.setAlpha(0f);
        backgroundView.postDelayed(new Runnable() {
            @Override
            public void run() {
                fadeIn.start();
            }
        }, 200);
    }

    /**
     * 隐藏背景视图
     */
    public void onHide(){
        Log.d("SmartVI", "vi view onHide");
        // Only the background is hidden; the scene, common view and any guide keep their
        // visibility.
        backgroundView.setVisibility(GONE);
    }

    /**
     * Shows at most one content view. A non-null view replaces the container's children and makes
     * the scene visible, while null empties the container and hides the whole scene, title
     * included. In both cases the guide starts if VirtualInputUtils.needShowGuide says so.
     */
    public void addSceneContentView(View view) {
        Log.d("FloatVI", "addSceneContentView : " + view);
        if(view != null) {
            // A view that already has a parent is detached from it. The container is then cleared.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            contentContainerView.removeAllViews();
            contentContainerView.addView(view);
            sceneLayout.setVisibility(VISIBLE);
        }else{
            contentContainerView.removeAllViews();
            sceneLayout.setVisibility(GONE);
        }

        if(VirtualInputUtils.needShowGuide(getContext())) {
            showGuide();
        }
    }

    /**
     * 设置小程序的标题名字
     * @param titleName
     */
    public void setTitleName(String titleName) {
        // A null title clears the text but leaves the name last passed to commonViewHelper
        // unchanged; onTitleClick reads this text for its click event.
        if (titleName != null) {
            sceneTitleTextView.setText(titleName);
            commonViewHelper.setAppletName(titleName);
        } else {
            sceneTitleTextView.setText("");
        }
    }

    /**
     * 设置标题的图标
     * @param uri
     */
    public void setTitleIcon(String uri) {
        // Glide loads asynchronously and centre-crops into the icon as its image, whereas the int
        // overload sets the view's background.
        GlideApp.with(getContext()).load(uri).centerCrop().into(sceneTitleIconView);
    }

    public void setTitleIcon(int resId){
        // A resource id of 0 is ignored, so the current icon stays.
        if(resId != 0){
            sceneTitleIconView.setBackgroundResource(resId);
        }
    }

    /**
     * 设置标题的跳转Uri
     * @param uri
     */
    public void setTitleUri(String uri) {
        titleUri = uri;
        try {
            appletId = Uri.parse(titleUri).getPath();
            commonViewHelper.setAppletId(appletId);
        }catch (Exception e){
        }
    }

    protected void playVibrate(){
        // The Vibrator service is fetched on first use; if the system returns none, the method
        // does nothing.
        if(vibrator == null){
            vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        if(vibrator != null){
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    private void initBackgroundView(){
        backgroundView = new View(getContext());
        backgroundView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The colour is only seen once onShow animates alpha up from 0.
        backgroundView.setBackgroundColor(getResources().getColor(R.color.black_60));
        backgroundView.setAlpha(0f);
        addView(backgroundView);
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the dimmed area hides it and closes the hosting Activity when the
                // context is one.
                backgroundView.setVisibility(GONE);
                if(getContext() instanceof Activity){
                    ((Activity)getContext()).finish();
                }
            }
        });
    }

    private void initContentView(){
        // Inflated without a parent, so its layout params are set here before it is inserted at
        // index 0.
        sceneLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.vi_scene_base_layout, null);
        sceneLayout.setId(CONTENT_ID);
        LinearLayout.LayoutParams contentLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayoutParam.bottomMargin = (int)getContext().getResources().getDimension(R.dimen.vi_common_padding);
        sceneLayout.setLayoutParams(contentLayoutParam);
        contentAndSceneContainer.addView(sceneLayout, 0);

        sceneTitleContainerView = sceneLayout.findViewById(R.id.vi_scene_title_container);
        contentContainerView = sceneLayout.findViewById(R.id.vi_scene_content_view);
        sceneTitleTextView = sceneLayout.findViewById(R.id.vi_scene_title_name);
        sceneTitleIconView = sceneLayout.findViewById(R.id.vi_scene_title_icon);
        sceneTitleArrowView = sceneLayout.findViewById(R.id.vi_scene_title_right_arrow);
        sceneTitleContainerView.setOnClickListener(titleClickListener);
        sceneTitleTextView.setOnClickListener(titleClickListener);
        sceneTitleArrowView.setOnClickListener(titleClickListener);

        sceneLayout.setVisibility(GONE);
    }

    /**
     * Registered on the title container, text and arrow, but only clicks whose source is the text
     * view or the arrow reach onTitleClick.
     */
    private View.OnClickListener titleClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            if(sceneTitleTextView == v){
                onTitleClick();
            }
            if(sceneTitleArrowView == v){
                onTitleClick();
            }
        }
    };

    /**
     * 初始化底部公共的视图部分，包括退出按钮
     */
    private void initBottomCommonView(){
        // The helper owns the shared bottom view, including the exit view used as the second guide
        // target, and receives the applet name and id from setTitleName and setTitleUri.
        commonViewHelper = new CommonVirtualInputViewHelper(getContext());
        commonView = commonViewHelper.getView();
        commonView.setId(COMMON_ID);
        LinearLayout.LayoutParams commonLayoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        commonView.setLayoutParams(commonLayoutParams);

        contentAndSceneContainer.addView(commonView);
    }

    private void initBlankView(){
        blankView = new View(getContext());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ABOVE, CONTENT_CONTAINER_ID);
        blankView.setLayoutParams(params);
        addView(blankView);
    }

    private void initAnim(){
        fadeIn = ObjectAnimator.ofFloat(backgroundView, "alpha", 0f, 1f);
        fadeIn.setDuration(300);
    }

    private void onTitleClick() {
        // Opens titleUri, finishes the hosting Activity when there is one, vibrates, then reports
        // the click with appletId and the current title text passed as both label arguments.
        Log.d("SmartVI", "onTitleClick, titleUri=" + titleUri);
        GlobalAction.action.startActivity(getContext(), titleUri);
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
        VirtualInputUtils.playVibrate();
        GlobalEvent.onClick(appletId, sceneTitleTextView.getText().toString(), sceneTitleTextView.getText().toString());
    }

    /**
     * 显示引导的视图
     */
    private void showGuide(){
        Log.d("FloatVI", "showGuide");
        // The guide is built and configured once; later calls re-add it only when onGuideFinish
        // has removed it, so its steps and callback are kept.
        if(guideView == null) {
            guideView = new VirtualInputGuideView(getContext());
            guideView.setGuideData(getGuideData());
            guideView.setCallback(guideCallback);
            addView(guideView);
        }else if(guideView.getParent() == null){
            addView(guideView);
        }
        // Fades in after a 500 ms delay over 500 ms on the curve input*input*(3-2*input); for
        // example, 0.25 maps to 0.15625 and 0.5 to 0.5, so the fade starts and ends slowly.
        guideView.animate()
                .alpha(1)
                .setDuration(500)
                .setInterpolator(new Interpolator() {
                    @Override
                    public float getInterpolation(float input) {
                        return input*input*(3.0f - 2.0f * input);
                    }
                })
                .setStartDelay(500)
                .start();
        guideView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 300 ms after the guide starts, the background becomes black with alpha 0xcc (204
                // of 255); onGuideFinish restores black_60.
                backgroundView.setBackgroundColor(Color.argb(0xcc, 0, 0, 0));
            }
        }, 300);
    }

    /**
     * 当前是否在显示引导界面
     * @return
     */
    public boolean isInGuide(){
        // True only while the guide exists and is attached; onGuideFinish detaches it when its
        // fade-out ends or is cancelled.
        return guideView != null && guideView.getParent() != null;
    }

    /**
     * 完成引导视图时候的回调
     */
    private VirtualInputGuideView.IVirtualInputGuideView guideCallback = new VirtualInputGuideView.IVirtualInputGuideView() {
        @Override
        public void onGuideFinish() {
            // The guide is removed on end or cancel, so isInGuide turns false and a later
            // showGuide can re-add it. The background colour is restored at once, and
            // VirtualInputUtils records that the guide was shown.
            guideView.animate()
                    .alpha(0f)
                    .setDuration(500)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            removeView(guideView);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            removeView(guideView);
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .start();
            backgroundView.setBackgroundColor(getResources().getColor(R.color.black_60));
            VirtualInputUtils.onGuideShowFinish(getContext());
        }
    };

    /**
     * Two steps are built. The first targets the whole content container with radius 26 dp and
     * image vi_guide_1. The second targets the helper's exit view with radius 84 dp and image
     * vi_guide_2. All positions and sizes are given in dp and passed through DimensUtils.dp2Px.
     */
    private List<VirtualInputGuideView.GuideStep> getGuideData(){
        List<VirtualInputGuideView.GuideStep> list = new ArrayList<>(3);
        VirtualInputGuideView.GuideStep step = new VirtualInputGuideView.GuideStep();
        step.x = DimensUtils.dp2Px(getContext(), 80);
        step.y = DimensUtils.dp2Px(getContext(), 378);
        step.h = DimensUtils.dp2Px(getContext(), 212);
        step.index = 0;
        step.resId = R.drawable.vi_guide_1;
        step.target = new VirtualInputGuideView.TargetInfo();
        step.target.view = contentAndSceneContainer;
        step.target.radius = DimensUtils.dp2Px(getContext(), 26);
        list.add(step);
        VirtualInputGuideView.GuideStep step2 = new VirtualInputGuideView.GuideStep();
        step2.x = DimensUtils.dp2Px(getContext(), 157);
        step2.y = DimensUtils.dp2Px(getContext(), 549);
        step2.h = DimensUtils.dp2Px(getContext(), 210);
        step2.index = 1;
        step2.resId = R.drawable.vi_guide_2;
        step2.target = new VirtualInputGuideView.TargetInfo();
        step2.target.view = commonViewHelper.getExitView();
        step2.target.radius = DimensUtils.dp2Px(getContext(), 84);
        list.add(step2);
        return list;
    }

    public void onDestroy() {

    }
}

/*
 * Lays out up to six video-call windows inside a RecyclerView. onLayoutChildren scraps the
 * attached views, then layoutItem re-adds each adapter position from the recycler. Before
 * measuring and placing each child, setViewSize sizes its inner render and overlay views. Screen
 * size is read from the system display metrics on every pass and swapped so the width is the
 * longer side, so the layout is always treated as landscape. One item becomes a small top-right
 * window, two give a full-screen view with that small window on top, and three to six fill a
 * three-by-two grid.
 */
package com.selsarix.tvpi.module.videocall.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selsarix.publib.utils.DimensUtils;
import com.selsarix.tvpilib.R;
import com.netease.nimlib.sdk.avchat.video.AVChatTextureViewRenderer;

public class MultiChatLayoutManager extends RecyclerView.LayoutManager {
    private static final String TAG = MultiChatLayoutManager.class.getSimpleName();
    private Context mContext;
    /**
     * After setLargeWith, screenWidth holds the longer display side and screenHeight the shorter;
     * both are overwritten at the start of every layoutItem call.
     */
    private int screenWidth = 0;//最大的
    private int screenHeight = 0;//最小的
    /**
     * Decides in layoutP2pView which of positions 0 and 1 fills the screen; REMOTEMAIN puts
     * position 1 full-screen and position 0 in the small window.
     */
    private P2pType mP2pType = P2pType.REMOTEMAIN;

    public MultiChatLayoutManager(Context context) {
        mContext = context;
    }

    /**
     * 生成 LayoutParams 的参数
     */
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 这个是该类的核心方法，在布局的时候回调
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);

        //没有item时，移除所有
        if (getItemCount() == 0 && recycler != null) {
            // With zero items everything is scrapped, and layoutItem then adds nothing, because
            // its grid loop runs zero times.
            detachAndScrapAttachedViews(recycler);
        }

        //预布局且还没有子控件时跳过
        if (getChildCount() == 0 && state.isPreLayout()) {

            // A pre-layout pass with nothing attached has no old positions to record, so placement
            // is left to the real layout pass.
            return;
        }

        //把当前显示的控件暂时移除，下面重新添加和定位
        if (recycler != null) {
            // Every pass rebuilds from scratch; scrapped views are handed back by
            // getViewForPosition, so they are reused rather than recreated.
            detachAndScrapAttachedViews(recycler);
        }

        //所有窗口的定位
        layoutItem(recycler);
    }

    private void layoutItem(RecyclerView.Recycler recycler) {
        //展示的控件个数
        final int childCount = getItemCount();
        if (childCount > 6) {
            // The grid has exactly six cells, so a seventh item would have nowhere to go.
            throw new IllegalArgumentException("${javaClass.simpleName}最多支持6个item布局， 请检查你的item个数是否正确");
        }
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;//屏幕宽度
        screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;//屏幕高度

        // Example: a portrait 1080x1920 display becomes screenWidth 1920 and screenHeight 1080.
        setLargeWith(screenWidth,screenHeight);

        //屏幕横向3等分，纵向2等分
        int itemWidth = (int) (screenWidth / 3.0f);
        int itemHeight = (int) (screenHeight / 2.0f);

        Log.d(TAG, "layoutItem--- itemCount = " + childCount);
        Log.d(TAG, "layoutItem--- itemWidth = " + itemWidth);
        Log.d(TAG, "layoutItem--- itemHeight = " + itemHeight);

        //布局子控件
        if (childCount == 1) {
            View child = recycler.getViewForPosition(0);
            addView(child);
            //计算来电窗口的尺寸和定位
            int itemWidth2= DimensUtils.dp2Px(mContext,178);
            int itemHeight2= DimensUtils.dp2Px(mContext,100);
            setViewSize(child,itemWidth2,itemHeight2);
            measureChildWithMargins(child, 0, 0);
            // The window's right edge sits 20dp in from the screen edge and its top 20dp down; at
            // density 1 on a 1920-wide screen it spans x 1722 to 1900 and y 20 to 120.
            int offsetX = screenWidth-DimensUtils.dp2Px(mContext,20);
            int offsetX2 = screenWidth -itemWidth2-DimensUtils.dp2Px(mContext,20);
            int offsetY = 0+DimensUtils.dp2Px(mContext,20);
            layoutDecoratedWithMargins(child, offsetX2, offsetY, offsetX, offsetY+itemHeight2);
        } else if (childCount == 2) {
            Log.d("ppss", "2个窗口");
            for (int index = 0; index <= 1; index++) {
                //child 是我们从recyclerView的缓存中拿出来的 ，如果没有会自动创建；
                View child = recycler.getViewForPosition(index);
                addView(child);
                //计算来电窗口的尺寸和定位
                int itemWidth2= DimensUtils.dp2Px(mContext,178);
                int itemHeight2= DimensUtils.dp2Px(mContext,100);
                // Position 1 fills the screen. moveView(0, 1) moves the small window, added first,
                // to child index 1 so it is drawn above the full-screen view.
                if(index == 1){
                    setViewSize(child,screenWidth,screenHeight);
                    moveView(0,1);
                }else{
                    setViewSize(child,itemWidth2,itemHeight2);
                }
                measureChildWithMargins(child, 0, 0);
                if (index == 0) {
                    int offsetX = screenWidth-DimensUtils.dp2Px(mContext,20);
                    int offsetX2 = screenWidth -itemWidth2-DimensUtils.dp2Px(mContext,20);
                    int offsetY = 0+DimensUtils.dp2Px(mContext,20);
                    layoutDecoratedWithMargins(child, offsetX2, offsetY, offsetX, offsetY+itemHeight2);
                } else if (index == 1) {
                    //main
                    Log.d("ppss", "2个窗口------ 0");
                    layoutDecoratedWithMargins(child, 0, 0, screenWidth, screenHeight);
                }
            }
        } else {
            for (int index = 0; index < childCount; index++) {
                //child 是我们从recyclerView的缓存中拿出来的 ，如果没有会自动创建；
                View child = recycler.getViewForPosition(index);
                //把控件固定
                setViewSize(child, itemWidth, itemHeight);
                addView(child);

                //测量View，计算好MarginsRect的上下左右
                measureChildWithMargins(child, 0, 0);

                // Positions 0 to 2 fill the top row left to right, e.g. x 0-640, 640-1280 and
                // 1280-1920.
                if (index < 3) {//上面3个
                    this.layoutDecoratedWithMargins(child, index * itemWidth, 0, (index + 1) * itemWidth, itemHeight);
                } else if (index == 3) {//下面一行
                    // The bottom row is centred. With four items the single bottom cell takes the
                    // middle column (640-1280). With five, two cells are shifted by half a cell to
                    // 320-960 and 960-1600. With six, the row starts at the left edge.
                    if (childCount == 4) {
                        layoutDecoratedWithMargins(child, itemWidth, itemHeight, itemWidth * 2,
                                itemHeight * 2);
                    } else if (childCount == 5) {
                        layoutDecoratedWithMargins(child, (int) (itemWidth / 2f), itemHeight, (int) (itemWidth * 1.5f),
                                itemHeight * 2);
                    } else {
                        layoutDecoratedWithMargins(child, 0, itemHeight, itemWidth, itemHeight * 2);
                    }
                } else if (index == 4) {
                    if (childCount == 5) {
                        layoutDecoratedWithMargins(child, (int) (itemWidth * 1.5f), itemHeight,(int) (itemWidth * 2.5f),
                                itemHeight*2);
                    } else {
                        layoutDecoratedWithMargins(child, itemWidth, itemHeight, itemWidth * 2,
                                itemHeight * 2);
                    }
                } else {
                    // Only reached for position 5, which exists only when there are six items; it
                    // takes the bottom-right cell.
                    layoutDecoratedWithMargins(child, itemWidth * 2, itemHeight, itemWidth * 3,
                            itemHeight * 2);
                }
            }
        }
    }

    /**
     * 点对点时的窗口的位置
     */
    private void layoutP2pView(RecyclerView.Recycler recycler){
        View mainView;
        View smallView;
        // Both positions are fetched first, and mP2pType then decides which one is added first and
        // stretched over the whole screen.
        View mainView_ = recycler.getViewForPosition(0);
        View smallView_ = recycler.getViewForPosition(1);
        if(mP2pType == P2pType.REMOTEMAIN){
            mainView = smallView_;
            smallView= mainView_;
        }else{
            mainView = mainView_;
            smallView= smallView_;
        }
        //大屏view的添加到屏幕上
        addView(mainView);
        setViewSize(mainView,screenWidth,screenHeight);
        measureChildWithMargins(mainView, 0, 0);
        //大屏view的定位
        layoutDecoratedWithMargins(mainView, 0, 0, screenWidth, screenHeight);

        //小屏view的添加到屏幕上
        addView(smallView);
        int itemWidth= DimensUtils.dp2Px(mContext,178);
        int itemHeight= DimensUtils.dp2Px(mContext,100);
        // The small view is measured without a setViewSize call, so its inner views keep whatever
        // size they already had.
        measureChildWithMargins(smallView, 0, 0);
        //小屏view的定位
        int offsetX = screenWidth-DimensUtils.dp2Px(mContext,20);
        int offsetX2 = screenWidth -itemWidth-DimensUtils.dp2Px(mContext,20);
        int offsetY = 0+DimensUtils.dp2Px(mContext,20);
        layoutDecoratedWithMargins(smallView, offsetX2, offsetY, offsetX, offsetY+itemHeight);
    }


    /**
     * Resizes only items whose root is a RelativeLayout, giving the views with ids render and
     * view_overlay one shared LayoutParams of the given size. Other roots are left unchanged and
     * are only logged.
     */
    public void setViewSize(View view, int width, int height) {
        if (view instanceof RelativeLayout) {
            Log.d(TAG, "view是RelativeLayout");
            AVChatTextureViewRenderer renderView = view.findViewById(R.id.render);
            View overlayView = view.findViewById(R.id.view_overlay);
            RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(width, height);
            renderView.setLayoutParams(topLayoutParams);
            overlayView.setLayoutParams(topLayoutParams);
        } else {
            Log.d(TAG, "view不是RelativeLayout");
        }
    }

    /**
     * Swaps the pair when the height is larger, so the two fields always hold landscape
     * orientation, whatever way the device is held.
     */
    private void setLargeWith(int width,int height){
        if(width >= height){
            Log.e("kkkk","最大为 width");
            screenWidth = width;
            screenHeight = height;
        }else{
            Log.e("kkkk","最大为 height");
            screenWidth = height;
            screenHeight = width;
        }
    }

    /**
     * Selects which side's video gets the full-screen slot in layoutP2pView.
     */
    public enum P2pType{
        REMOTEMAIN,
        LOCALMAIN
    }
}

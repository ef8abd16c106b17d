/*
 * Full-screen overlay that leads the user through guide steps. Each step dims the screen, cuts an
 * orange-bordered hole over the step's target view and places a button with the step's image just
 * above it. Clicking the button advances, and a click past the last step calls the callback's
 * onGuideFinish. A step without a target blacks the background, puts the image near mid-height and
 * adds a corner icon.
 */
package com.selsarix.veldatia.virtualinput.module.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cocaa.veldatia.virtualinput.R;
import com.selsarix.veldatia.virtualinput.utils.DimensUtils;

import java.util.ArrayList;
import java.util.List;

public class VirtualInputGuideView extends FrameLayout {

    /**
     * Steps in display order; curIndex is the step on screen, starting at 0 and never reset.
     */
    List<GuideStep> guideStepList = new ArrayList<>(3);
    int curIndex = 0;

    MaskView maskView;
    Button btn;
    LayoutParams guideParams;
    private IVirtualInputGuideView callback;

    public VirtualInputGuideView(Context context) {
        super(context);
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        maskView = new MaskView(context);
        maskView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(maskView);
        btn = new Button(context);
        guideParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        btn.setLayoutParams(guideParams);
        addView(btn);
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        setClickable(true);
        // Consumes every touch that reaches the overlay, so views behind it get nothing. The
        // button still gets its clicks because a FrameLayout dispatches to its children before its
        // own listener.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Both start fully transparent; update fades in only the button.
        btn.setAlpha(0);
        setAlpha(0);
    }

    public void setCallback(IVirtualInputGuideView callback) {
        this.callback = callback;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * With 3 steps, clicks move the index from 0 to 1 to 2. A click on step 2 calls finishGuide
     * without changing curIndex, so each further click calls it again.
     */
    private void next() {
        if (curIndex >= guideStepList.size() - 1) {
            finishGuide();
            return;
        } else {
            curIndex++;
        }
        update();
    }

    /**
     * Needs at least one step, since get(curIndex) throws on an empty list.
     */
    private void update() {
        final GuideStep step = guideStepList.get(curIndex);

        if (step.target != null && step.target.view != null) {
            Log.d("FloatVI", "step.targetView=" + step.target.view);
            final int[] pos = new int[2];
            // Deferred to the target's message queue so its size and screen position are read
            // after layout.
            step.target.view.post(new Runnable() {
                @Override
                public void run() {

                    Rect rect = new Rect();
                    step.target.view.getDrawingRect(rect);
                    Log.d("FloatVI", "step.targetView rect=" + rect);

                    // Screen coordinates are used directly as mask coordinates, which line up only
                    // while the overlay's top-left sits at the screen origin.
                    step.target.view.getLocationOnScreen(pos);
                    maskView.setPos(pos[0], pos[1]);
                    maskView.setSize(step.target.view.getWidth(), step.target.view.getHeight());
                    maskView.setRadius(step.target.radius);
                    Log.d("FloatVI", "step.targetView, x=" + dp(pos[0]) + ", y=" + dp(pos[1]) + ", w=" + dp(step.target.view.getWidth()) + ", h=" + dp(step.target.view.getHeight()));

                    maskView.postInvalidate();
                    btn.setBackgroundResource(step.resId);
                    // Deferred again so btn.getHeight() is read on a later pass, after the new
                    // background has been applied.
                    btn.post(new Runnable() {
                        @Override
                        public void run() {
                            guideParams.leftMargin = step.x;

                            Log.d("FloatVI", "guide.height=" + dp(getHeight()) + ", btn.height=" + dp(step.h) + ", btn.topMargin=" + dp(pos[1] - step.h));
                            // Puts the button's bottom edge on the target's top edge: a target at
                            // y=600 with a 200 px button gives topMargin 400. The height used is
                            // the button's own, not step.h, which only feeds the log.
                            guideParams.topMargin = pos[1] - btn.getHeight();
                            btn.setLayoutParams(guideParams);
                        }
                    });

                    btn.setAlpha(0);
                    btn.animate().alpha(1).setDuration(600).start();
                }
            });
        } else {
            // No target: setPos(0,0) and setSize(0,0) leave w and h negative after padding, so the
            // mask draws the dimmed background with no hole.
            maskView.setPos(0, 0);
            maskView.setSize(0, 0);
            maskView.postInvalidate();
            btn.setBackgroundResource(step.resId);
            guideParams.leftMargin = step.x;
            // The button's top sits 100 dp above the vertical centre.
            guideParams.topMargin = getHeight() / 2 - DimensUtils.dp2Px(getContext(), 100);
            btn.setLayoutParams(guideParams);
            setBackgroundColor(Color.BLACK);
            btn.setAlpha(0);
            btn.animate().alpha(1).setDuration(600).start();

            //增加一个指示图
            onLastGuideStep();
        }
    }

    /**
     * Adds a new icon each time it runs, anchored bottom-right with margins from the shared
     * dimens.
     */
    private void onLastGuideStep() {
        ImageView backImg = new ImageView(getContext());
        backImg.setImageResource(R.drawable.vi_guide_last_icon);
        backImg.setBackgroundResource(R.drawable.vi_guide_last_icon_bg);
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM);
        backParams.bottomMargin = (int) getResources().getDimension(R.dimen.vi_common_bottom_margin);
        backParams.rightMargin = (int) getResources().getDimension(R.dimen.vi_common_padding);
        backImg.setLayoutParams(backParams);
        addView(backImg);
    }

    private int dp(int px) {
        return DimensUtils.px2Dp(getContext(), px);
    }

    private void finishGuide() {
        if (callback != null) callback.onGuideFinish();
    }

    /**
     * Appends rather than replaces and keeps curIndex, then redraws the current step.
     */
    public void setGuideData(List<GuideStep> guideStepList) {
        this.guideStepList.addAll(guideStepList);
        update();
    }


    /**
     * radius is the hole's corner radius in pixels; view supplies the hole's bounds.
     */
    public static class TargetInfo {
        float radius;
        View view;
    }

    public static class GuideStep {
        int w;
        int h;
        int x;
        int y;
        int resId;
        int index;

        TargetInfo target;
    }

    /**
     * Draws the dim layer and cuts the hole inside an offscreen layer, then strokes an orange
     * border around it.
     */
    private static class MaskView extends View {
        Paint paint = new Paint();
        public MaskView(Context context) {
            super(context);
            paint.setColor(Color.WHITE);
            paint.setAntiAlias(true);

            borderPaint.setColor(borderColor);
            borderPaint.setAntiAlias(true);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderWidth = DimensUtils.dp2Px(context,2);
            borderPaint.setStrokeWidth(borderWidth);

            borderPadding = (int) getResources().getDimension(R.dimen.vi_common_padding);
            // DST_OUT keeps the destination only where the source is transparent, so opaque paint
            // erases the dim layer.
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

            setLayerType(View.LAYER_TYPE_HARDWARE,null);
        }

        int borderPadding = 0;
        int borderWidth = 0;

        int x;
        int y;
        int w;
        int h;
        float radius;

        int canvasHeight;
        int canvasWidth;

        /**
         * The hole is inset by borderPadding on each side of the target. With padding 16, a target
         * at (100,200) sized 300x120 gives a hole at (116,216) sized 268x88.
         */
        public void setPos(int x, int y) {
            this.x = x+borderPadding;
            this.y = y+borderPadding;
        }

        public void setSize(int w, int h) {
            this.w = w - borderPadding*2;
            this.h = h - borderPadding*2;
        }

        public void setRadius(float radius) {
            this.radius = radius;
        }

        RectF rect = new RectF();

        Paint borderPaint = new Paint();
        /**
         * About 80 percent opaque black (204 of 255).
         */
        static int bgColor = Color.argb(204, 0, 0, 0);
        static int borderColor = Color.parseColor("#FF9600");
        RectF borderRect = new RectF();

        PorterDuffXfermode xfermode;

        @Override
        protected void onDraw(Canvas canvas) {

            canvasWidth = canvas.getWidth();
            canvasHeight = canvas.getHeight();


            //备份图层
            int saveLayer = canvas.saveLayer(0, 0, canvasWidth, canvasHeight, null, Canvas.ALL_SAVE_FLAG);

            drawBackGround(canvas);

            drawHollowFields(canvas);

            //恢复图层
            canvas.restoreToCount(saveLayer);


        }

        private void drawBackGround(Canvas canvas) {
            paint.setXfermode(null);
            paint.setColor(bgColor);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }

        private void drawHollowFields(Canvas canvas) {
            if ((w<=0)||(h<=0)) return;

            //绘制挖空区域背景
            paint.setColor(bgColor);
            // Opaque white as the DST_OUT source clears the dim pixels completely.
            paint.setColor(Color.WHITE);
            paint.setXfermode(xfermode);
            rect.set(x, y, x + w, y + h);
            Log.d("FloatVI", "draw x=" + x + ", y=" + y + ", w=" + w + ", h=" + h);


            // Grows the hole back out by borderPadding to the target's bounds, then pulls in by
            // half the stroke so the stroke stays inside, clamped to the canvas. With hole x 116,
            // padding 16 and a 4 px stroke, left = max(2, 116-16+2) = 102.
            borderRect.set(Math.max(borderWidth/2,x-borderPadding+borderWidth/2),
                    Math.max(borderWidth/2,y-borderPadding+borderWidth/2),
                    Math.min(canvasWidth,x+w+borderPadding-borderWidth/2),
                    Math.min(canvasHeight,y+h+borderPadding-borderWidth/2));
            // 镂空区域及边框
            if (Math.abs(radius-0f)>0.0001f){//有圆角性
                // A nonzero radius rounds both shapes; the border's radius is 2 px larger.
                canvas.drawRoundRect(rect, radius, radius, paint);
                canvas.drawRoundRect(borderRect, radius + 2, radius + 2, borderPaint);
            } else {
                canvas.drawRect(rect,paint);
                canvas.drawRect(borderRect,borderPaint);
            }
        }
    }

    /**
     * Called once the user clicks past the last step, and again on each later click.
     */
    public interface IVirtualInputGuideView {
        void onGuideFinish();
    }

}

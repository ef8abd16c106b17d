/*
 * A custom View that draws a Siri-style voice wave: a faint gradient line across its vertical
 * middle, with up to 15 mirrored, bell-shaped curves that pulse above and below it. setVolume maps
 * a volume level to a shared amplitude, a shared horizontal stretch and how many curves are
 * active. The constructor queues a Handler message that builds the 15 curves once construction has
 * finished. After that, onDraw repaints every 20 ms. Each active curve's ValueAnimator restarts
 * with fresh random shape values when it ends, and an inactive curve's animator stops after its
 * current run.
 */
package com.selsarix.veldatia.virtualinput.module.view.siriwave;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;

import app.resources.ColorResources;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SiriWaveView extends View {
    private Paint paint;
    private Random random;
    private List<WaveCurve> waves;
    private int width;
    private int height;
    private boolean started;
    /**
     * Two thirds of the view height, set in onSizeChanged, and the base that every random curve
     * height is scaled from; for example, a height of 300 gives 200.
     */
    private int amplitudeBase;
    /**
     * Shared by all curves: amplitude scales the attenuation peak, frequency stretches each curve
     * horizontally, and activeCount is how many curves from the front of the list are shown.
     */
    private float amplitude = 0.3F;
    private float frequency = 1.0F;
    private int activeCount = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until the Handler message has set started, so early frames stay blank.
        if (!started) {
            return;
        }

        //绘制初始线
        drawBaseLine(canvas);

        // 设置 不与其他笔从交叉 以免产生颜色的叠加
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        for (WaveCurve wave : waves) {
            if (wave.active) {
                wave.draw(canvas, paint);
            }
        }
        // Schedules the next frame, so while started the view keeps repainting at about 50 frames
        // per second even when no curve is active.
        postInvalidateDelayed(20);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        height = getMeasuredHeight();
        width = getMeasuredWidth();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
        width = w;
        // Integer math: a height of 100 gives 200 / 3 = 66.
        amplitudeBase = (height * 2 / 3);
    }

    public void setVolume(float volume) {
        // Thresholds are checked in order, so volume 25 gives amplitude 0.6, six curves and
        // frequency 1.1. Volume 60 or more gives 1.5 and 20 curves, which updateActiveWaves caps
        // at the list size. That top branch leaves frequency at its previous value.
        if (volume <= 10) {
            amplitude = 0.1f;
            activeCount = 5;
            frequency = 1.2f;
        } else if (volume < 20) {
            amplitude = 0.4f;
            activeCount = 6;
            frequency = 1.1f;
        } else if (volume < 30) {
            amplitude = 0.6f;
            activeCount = 6;
            frequency = 1.1f;
        } else if (volume < 40) {
            amplitude = 0.8f;
            activeCount = 6;
            frequency = 1.1f;
        } else if (volume < 50) {
            amplitude = 1.0f;
            activeCount = 8;
            frequency = 1.0f;
        } else if (volume < 60) {
            amplitude = 1.3f;
            activeCount = 12;
            frequency = 1.0f;
        } else {
            amplitude = 1.5f;
            activeCount = 20;

        }

        // If called before the curves exist, the list is empty and nothing changes yet, but the
        // stored activeCount is applied when the Handler message runs.
        updateActiveWaves(activeCount);
    }

    //波浪颜色
    int colors[] = {
            ColorResources.color_white_40,
            ColorResources.color_white_40,
            ColorResources.color_white_40
    };

    public SiriWaveView(Context context) {
        this(context, null);
        initialize();
    }

    public SiriWaveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        initialize();
    }

    //渐变色
    int BaseLineColors[] = {0x66ffffff, 0x66ffffff, 0x66ffffff, 0x66ffffff};
    float BaseLineColorPos[] = {0, 0.1f, 0.9f, 1};

    public SiriWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Handler() binds to the constructing thread's Looper, so message 1 is handled only after
        // the whole constructor chain, including every initialize call, has returned.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        started = true;
                        resetWaves();
                        updateActiveWaves(activeCount);
                        postInvalidate();
                        break;
                }
            }
        };
        handler.sendEmptyMessage(1);
        initialize();
    }

    private void initialize() {
        paint = new Paint();
        random = new Random();
        waves = new ArrayList<>();
        started = false;

        // 抗锯齿
        paint.setAntiAlias(true);

        // 设置 不与其他笔从交叉 以免产生颜色的叠加
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
    }

    /**
     * Activates the first activeCount curves and deactivates the rest. The parameter is clamped to
     * the list size, so 20 becomes 15. A deactivated curve is not stopped at once: its running
     * animator finishes and then, seeing active false, clears animating.
     */
    private void updateActiveWaves(int activeCount) {
        int length = waves.size();
        if (activeCount > length) {
            activeCount = length;
        }
        for (int i = 0; i < length; i++) {
            if (i < activeCount) {
                waves.get(i).active = true;
                // Prevents a second animator on a curve whose loop is still running, which would
                // have two animators writing currentHeight.
                if (!waves.get(i).animating) {
                    animateWave(waves.get(i));
                }
            } else {
                waves.get(i).active = false;
            }
        }
    }

    /**
     * Marks the old curves inactive so their animators stop rather than restart, then builds 15
     * new curves. Each new curve animates once even while inactive, since activeCount starts at 0.
     */
    private void resetWaves() {
        if (waves == null) {
            waves = new ArrayList<>();
        }
        for (WaveCurve old : waves) {
            old.active = false;
        }
        waves.clear();

        // 生成15个波
        for (int i = 0; i < 15; i++) {
            WaveCurve wave = new WaveCurve();
            //为每个波绑定振幅动画（0 -> maxHeight/2 -> 0）
            animateWave(wave);
            waves.add(wave);
        }
    }

    private void animateWave(final WaveCurve curve) {
        // The animated value runs from 0 to maxHeight over 1000 to 1999 ms, with easing at both
        // ends.
        ValueAnimator animator = ValueAnimator.ofInt(0, curve.maxHeight);
        animator.setDuration(curve.duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                curve.currentHeight = (int) animation.getAnimatedValue();
                // Folds the ramp at its midpoint, so currentHeight rises to maxHeight / 2 and
                // falls back to 0. With maxHeight 100, a value of 70 becomes 30.
                if (curve.currentHeight > curve.maxHeight / 2) {
                    curve.currentHeight = (curve.maxHeight - curve.currentHeight);
                }
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // randomize runs before the new animator reads maxHeight and duration, so each
                // cycle uses the new values.
                if (curve.active) {
                    //绑定的动画执行完毕重置波纹属性
                    curve.randomize();
                    animateWave(curve); //每一个波的瞬时效果(重新绑定)
                } else {
                    curve.animating = false;
                }
            }
        });
        // Set before start so updateActiveWaves sees the loop as running from this point.
        curve.animating = true;
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the loops of the curves that should be active, after detach has let them run
        // down.
        updateActiveWaves(activeCount);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Lets every animator end after its current cycle instead of looping while the view is off
        // screen.
        updateActiveWaves(0);
    }

    //绘制基准线
    private void drawBaseLine(Canvas canvas) {
        canvas.save();

        // The line spans from 1/40 to 39/40 of the width, for example 10 to 390 on a 400-pixel
        // view.
        LinearGradient lg = new LinearGradient(width / 40, 0, width * 39 / 40, 0,
                BaseLineColors, BaseLineColorPos, Shader.TileMode.MIRROR);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        paint.setShader(lg);
        paint.setStrokeWidth(2);
        canvas.drawLine(width / 40, height / 2, width * 39 / 40, height / 2, paint);

        //PorterDuffXfermode 设置这两个 为了终止图片的合成
        paint.setXfermode(null);
        paint.setShader(null);
        paint.clearShadowLayer();

        canvas.restore();
    }

    /**
     * An inner class, so it reads and writes the view's width, height, random, amplitude and
     * frequency directly.
     */
    class WaveCurve {
        int maxHeight;  //最大基准平均高度
        int maxWidth;   //最大基准平均宽度
        int currentHeight; //每次改变后新的高度
        int duration; // 动画时间
        int color;
        double seed;// 随机产生的变量
        double sharpness;//随机产生变量
        Paint paint;
        boolean active = false;//是否处于活跃状态
        boolean animating = false;
        float speed = 0.3F; //波浪速度
        public WaveCurve() {
            // Overwrites the view's size fields with the measured size. Before measurement this is
            // 0, and then nextInt in randomize throws.
            height = getMeasuredHeight();
            width = getMeasuredWidth();
            randomize(); //产生随机变量
        }

        public void randomize() {
            seed = Math.random();
            try{
                // Random.nextInt needs a positive bound, so a width under 16 or a small
                // amplitudeBase throws. The catch then leaves any field not yet assigned at its
                // old value, which is 0 for a new curve.
                maxWidth = width * 3 / 11 + random.nextInt(width / 16);
                // Seed bands give chances of 0.2, 0.1, 0.4, 0.1 and 0.2. With amplitudeBase 200
                // and seed 0.5, maxHeight is 80 plus 0 to 99, and sharpness is 3.
                if (seed <= 0.2) {
                    maxHeight = amplitudeBase / 5 + random.nextInt(amplitudeBase / 6);
                    sharpness = 2;
                } else if (seed <= 0.3) {
                    maxHeight = amplitudeBase * 1 / 5 + random.nextInt(amplitudeBase / 3);
                    sharpness = 3;
                } else if (seed <= 0.7) {
                    maxHeight = amplitudeBase * 2 / 5 + random.nextInt(amplitudeBase / 2);
                    sharpness = 3;
                } else if (seed <= 0.8) {
                    maxHeight = amplitudeBase * 1 / 5 + random.nextInt(amplitudeBase / 3);
                    sharpness = 3;
                } else if (seed > 0.8) {
                    maxHeight = amplitudeBase / 5 + random.nextInt(amplitudeBase / 6);
                    sharpness = 2;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // 颜色和时间

            duration = random.nextInt(1000) + 1000;
            // Picks one of the three entries. drawCurve later passes it to
            // getResources().getColor, which treats it as a color resource id.
            color = colors[random.nextInt(3)];
        }

        @Override
        public String toString() {
            return "Wave{" +
                    "maxHight=" + maxHeight +
                    ", maxWidth=" + maxWidth +
                    ", color=" + color +
                    ", speed=" + speed +
                    ", amplitude=" + amplitude +
                    ", seed=" + seed +
                    ", open_class=" + sharpness +
                    ", mPaint=" + paint +
                    '}';
        }

        double attenuation(double x) {
            //衰减函数：x 离中心越远，偏移越小，结果在 -amplitude 到 0 之间
            double tx = Math.abs(x);
            // At x = 0 this gives -amplitude. At x = 1 with sharpness 3 it gives -amplitude / 100,
            // so higher sharpness gives a narrower peak.
            return -1.0F * amplitude * Math.pow((1.0F / (1 + Math.pow((sharpness * tx), 2.0D))), 2.0D);
        }

        public void draw(Canvas canvas, Paint paint) {
            this.paint = paint;
            drawCurve(1, canvas);
        }

        private void drawCurve(int d, Canvas canvas) {
            // 绘制路径
            Path mPath = new Path();
            Path mExtraPath = new Path();

            // Both paths start at a quarter of the width on the midline, so a straight segment
            // joins that point to the first curve point.
            mPath.moveTo(width / 4, height / 2);
            mExtraPath.moveTo(width / 4, height / 2);

            // Centers the curve between width / 3 and 2 * width / 3 according to seed. For
            // example, width 600 and seed 0.5 give 300.
            double cx = width / 2 + (-width / 6 + seed * (width / 3));
            double cy = height / 2;
            double x = 0.0D;
            double y;
            double ex = maxWidth;

            double i;
            // About 201 samples. Each px spans maxWidth * frequency on either side of cx.
            for (i = -1.0D; i <= 1.0D; i += 0.01D) {
                double px = ex * i * frequency + cx;
                //按衰减函数计算纵向偏移
                y = attenuation(i) * currentHeight;
                double py = cy + y;
                if (x > 0 || px > 0) {
                    x = width / 4;
                }
                // Skips points that would reach the top edge, which clips very tall peaks.
                if (py > 0.1D) {
                    mPath.lineTo((float) px, (float) py);
                    // The second path mirrors the curve below the midline, since y is negative and
                    // the upper path rises.
                    mExtraPath.lineTo((float) px, (float) ((float) cy - y));
                }
            }

            //画笔颜色
            paint.setColor(getResources().getColor(color));

            // The Paint keeps its default fill style, so each path is filled as a closed shape
            // rather than stroked.
            canvas.drawPath(mPath, paint);
            canvas.drawPath(mExtraPath, paint);
        }

    }
}

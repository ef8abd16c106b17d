/*
 * Layout that shows an OpenGL panorama, a compass image and an arrow, and steers the panorama with
 * the gyroscope. onSensorChanged integrates gyroscope rates into angles, packs them into an
 * Orientation and posts it to SensorHandler. SensorHandler turns the change since the previous
 * message into horizontal and vertical angles on the renderer, rotates the compass and, while a
 * touch is held, moves the arrow. setGLPanorama must be called after construction, because it
 * creates the renderer that every later step reads and it starts the sensor. Tapping the compass
 * animates the view back to a heading of 90.
 */
package com.selsarix.tvpi.module.vr;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.res.LayoutRes;
import app.res.ResourceIds;

import com.selsarix.tvpi.module.vr.glutils.IViews;
import com.selsarix.tvpi.module.vr.glutils.PanoramaRenderer;

public class VRGLPanorama extends RelativeLayout implements SensorEventListener {
    private Context context;
    private ImageView compassImage;
    private View arrowView;
    private IViews glView;
    private PanoramaRenderer renderer;
    /**
     * Angles from the last handled message. Each new message is applied as the difference from
     * these values.
     */
    private float lastYaw;
    private float lastPitch;
    private float lastRotation=0.0f;
    private SensorManager sensorManager;
    private Sensor gyroSensor;
    private long lastTimestamp;
    /**
     * Running totals of the three gyroscope rates, in radians. They are never reset, so they carry
     * over a detach and reattach.
     */
    private float angles[] = new float[3];
    /**
     * Angles captured at touch-down. updatePosition measures how far to move the arrow from these
     * values.
     */
    private float downPitch;
    private float downYaw;
    private boolean pressed = false;
    /**
     * Created along with the view, so messages are handled on the looper of the thread that
     * constructs the view.
     */
    Handler handler = new SensorHandler();

    public VRGLPanorama(Context context) {
        this(context, null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        Log.d("vrdebug2","dispatchTouchEvent action="+ev.getActionMasked());
        // This only records touch state and always passes on to super, so children such as the
        // compass still receive the event.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                downPitch = lastPitch;
                downYaw = lastYaw;
                centerArrow();
                Log.d("vrdebug2", "dispatchTouchEvent down....");
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                pressed = false;
                Log.d("vrdebug2", "dispatchTouchEvent up/cancel....");
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    // Applies gyroscope angle changes to the renderer on the main thread.
    class SensorHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 101) {
                Orientation o = (Orientation) msg.obj;
                float yaw = o.getYaw();
                float pitch = o.getPitch();
                float offsetYaw = (yaw - lastYaw);
                float offsetPitch = (pitch - lastPitch);
                // A change in gyroscope pitch moves the horizontal angle at double rate, and a
                // change in yaw moves the vertical angle at half rate. For example, a 5-degree
                // pitch change adds 10 to horizontalAngle.
                renderer.horizontalAngle+=(offsetPitch*2);
                renderer.verticalAngle+=(offsetYaw*0.5f);
                // The vertical angle is clamped to -50..50 degrees, and the horizontal angle has
                // no limit.
                if(renderer.verticalAngle<-50){
                    renderer.verticalAngle = -50.0f;
                }else if(renderer.verticalAngle>50){
                    renderer.verticalAngle = 50.0f;
                }
                lastYaw = yaw;
                lastPitch = pitch;
                rotateCompass();
                updatePosition(o);
            }
        }
    }

    // Moves the arrow away from the center by the angles turned since the touch went down.
    private void updatePosition(Orientation o) {
        float offsetYaw = 0f;
        float offsetPitch = 0f;
        Log.d("vrdebug", "update pos : x="+o.pitch+", y="+o.yaw+", z="+o.roll+", pressed="+pressed);
        if (pressed) {
            Log.d("vrdebug", "update pos : x="+o.pitch+", y="+o.yaw+", z="+o.roll);
            offsetPitch = o.pitch - downPitch;
            offsetYaw = o.yaw - downYaw;
            float finalPosY = getHeight() / 2;
            float finalPosX = getWidth() / 2;
            // Each axis maps 0..90 degrees onto the range from center to edge, and the modulo
            // wraps larger turns. Example: with a height of 800, offsetPitch 45 gives 400 -
            // 0.5*400 = 200, while offsetPitch 100 wraps to 10 and gives about 356. Positive pitch
            // moves the arrow up and positive yaw moves it right.
            if (offsetPitch > 0) {
                finalPosY = finalPosY - (Math.abs(offsetPitch) % 90) / 90 * (getHeight() / 2);
            } else {
                finalPosY = finalPosY + (Math.abs(offsetPitch) % 90) / 90 * (getHeight() / 2);
            }

            if (offsetYaw > 0) {
                finalPosX =  finalPosX + (Math.abs(offsetYaw) % 90) / 90 * (getWidth() / 2);
            } else {
                finalPosX = finalPosX - (Math.abs(offsetYaw) % 90) / 90 * (getWidth() / 2);
            }
            arrowView.setX(finalPosX);
            arrowView.setY(finalPosY);
        }
    }

    public void setGLPanorama(int drawableId){
        glView.setEGLContextClientVersion(2);
        renderer =new PanoramaRenderer(context, drawableId);
        glView.setRenderer(renderer);
        // Sensor listening starts here, not in the constructor, so the view does nothing until a
        // panorama is set.
        registerGyroscope();
    }

    public VRGLPanorama(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VRGLPanorama(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(LayoutRes.panoramalayout, this);
        glView = (IViews) findViewById(ResourceIds.mIViews);
        compassImage = (ImageView) findViewById(ResourceIds.img);
            compassImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    snapToStep();
                }
            });
        arrowView = findViewById(ResourceIds.arrowImg);
    }

    void centerArrow() {
        // Puts the arrow's top-left corner at the view center, using integer half sizes.
        arrowView.setX(getWidth() / 2);
        arrowView.setY(getHeight() / 2);
    }

    private void init() {
        initViews();
    }

    private void registerGyroscope() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        gyroSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        sensorManager.registerListener(this, gyroSensor, SensorManager.SENSOR_DELAY_FASTEST);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            // The first event only sets lastTimestamp, because there is no earlier event to
            // measure an interval from.
            if (lastTimestamp != 0) {
                // Integrates the angular speed over the time since the last event.
                final float dT = (event.timestamp - lastTimestamp) * (1.0f / 1000000000.0f);

                // Example: values[0] of 2 rad/s over 5 ms (dT 0.005) adds 0.01 rad to angles[0].
                angles[0] += event.values[0] * dT;
                angles[1] += event.values[1] * dT;
                angles[2] += event.values[2] * dT;

                float yaw = (float) Math.toDegrees(angles[0]);
                float pitch = (float) Math.toDegrees(angles[1]);
                float roll = (float) Math.toDegrees(angles[2]);

                Orientation orientation = new Orientation();
                orientation.setPitch(pitch);
                orientation.setYaw(yaw);
                orientation.setRoll(roll);

                // A new Orientation is made for each message, so the handler never sees values
                // that change after posting.
                Message message = new Message();
                message.what = 101;
                message.obj = orientation;
                handler.sendMessage(message);
            }
            lastTimestamp = event.timestamp;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // sensorManager stays null until setGLPanorama runs, so attaching before that registers
        // nothing.
        if (sensorManager != null) {
            sensorManager.registerListener(this, gyroSensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        // Cleared so that the first event after reattaching is skipped instead of integrating over
        // the whole time the view was detached.
        lastTimestamp = 0;
        super.onDetachedFromWindow();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    class Orientation {

        float yaw;
        float pitch;
        float roll;

        float getPitch() {
            return pitch;
        }

        float getYaw() {
            return yaw;
        }

        void setRoll(float roll) {
            this.roll = roll;
        }

        void setPitch(float pitch) {
            this.pitch = pitch;
        }

        void setYaw(float yaw) {
            this.yaw = yaw;
        }
    }

    private void rotateCompass() {
        // Pivot type 1 with 0.5 rotates around the image's own center. The animation runs from the
        // last shown angle to the negated horizontal angle over 200 ms.
        RotateAnimation rotateAnimation = new RotateAnimation(lastRotation, -renderer.horizontalAngle, 1, 0.5F, 1, 0.5F);
        rotateAnimation.setDuration(200);
        compassImage.startAnimation(rotateAnimation);
        lastRotation = -renderer.horizontalAngle;
    }

    private Handler uiHandler = new Handler();
    int pendingSteps = 0;

    // Turns the view back to 90 degrees in 10-degree steps and resets the vertical angle.
    private void snapToStep() {
        // The cast truncates toward zero. Example: 125 gives 3 steps (125 to 95), and then the run
        // that finds 0 sets exactly 90. Likewise, 60 gives -3 steps (60 to 90).
        pendingSteps = (int) ((renderer.horizontalAngle - 90f) / 10f);
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (pendingSteps == 0) {
                    renderer.horizontalAngle = 90f;
                } else if (pendingSteps > 0) {
                    renderer.horizontalAngle -= 10f;
                    // Posting again every 16 ms repeats this runnable until the count reaches
                    // zero.
                    uiHandler.postDelayed(this, 16);
                    pendingSteps--;
                }

                if (pendingSteps < 0) {
                    renderer.horizontalAngle += 10f;
                    uiHandler.postDelayed(this, 16);
                    pendingSteps++;
                }

                // This runs on every step, so the vertical angle stays at 0 for the whole snap.
                renderer.verticalAngle = 0f;
            }
        });
    }
}

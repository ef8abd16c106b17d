/*
 * Builds the shared control strip of the virtual input screen from the vi_common_layout resource
 * and wires its voice, volume-down, volume-up and exit buttons. Each button gets two listeners.
 * The touch listener swaps the pressed or normal background and vibrates on press, then returns
 * false so the click listener still runs. The click listener reports the tap through GlobalEvent
 * with the current applet id and name, then acts: the volume and exit buttons forward key codes
 * through GlobalIOT, and voice and exit finish the hosting Activity when the context is one.
 * Callers take the inflated group from getView and should set the applet fields before any tap.
 */
package com.selsarix.veldatia.virtualinput.module.view.common;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cocaa.veldatia.virtualinput.R;
import com.selsarix.smartscreen.utils.StartUtils;
import com.selsarix.veldatia.virtualinput.event.GlobalEvent;
import com.selsarix.veldatia.virtualinput.iot.GlobalIOT;

public class CommonVirtualInputViewHelper {

    /**
     * Used to inflate the layout and to look up the vibrator service. When it is an Activity, it
     * is also finished after a voice or exit tap.
     */
    private Context context;

    private ViewGroup commonView;
    private View voiceView;
    private View volumeReduceView;
    private View volumeAddView;
    private View exitScreenView;
    /**
     * Holds both volume buttons. Its background, not theirs, shows which of the two is pressed.
     */
    private View volumeContainerView;

    private Vibrator vibrator;

    /**
     * Vibration length in milliseconds for each button press, passed to Vibrator.vibrate.
     */
    private long VIBRATE_DURATION = 100;

    /**
     * Applet identity attached to every click event. Both stay empty until the setters are called.
     */
    private String appletId = "";
    private String appletName = "";

    public CommonVirtualInputViewHelper(Context context) {
        this.context = context;
        initCommonView();
    }

    private void initCommonView() {
        // Inflated with no parent, so the root's layout params are not applied until the caller
        // adds the group to a container.
        commonView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.vi_common_layout, null);
        voiceView = commonView.findViewById(R.id.vi_common_voice);
        volumeReduceView = commonView.findViewById(R.id.vi_common_volume_reduce);
        volumeAddView = commonView.findViewById(R.id.vi_common_volume_add);
        exitScreenView = commonView.findViewById(R.id.vi_common_exit_screen);
        volumeContainerView = commonView.findViewById(R.id.vi_common_volume_container);

        // The listener fields are instance initializers, which Java runs before the constructor
        // body, so they are already set when this method installs them.
        commonView.setOnClickListener(commonClickListener);
        voiceView.setOnClickListener(commonClickListener);
        volumeReduceView.setOnClickListener(commonClickListener);
        volumeAddView.setOnClickListener(commonClickListener);
        exitScreenView.setOnClickListener(commonClickListener);

        voiceView.setOnTouchListener(commonTouchListener);
        volumeReduceView.setOnTouchListener(commonTouchListener);
        volumeAddView.setOnTouchListener(commonTouchListener);
        exitScreenView.setOnTouchListener(commonTouchListener);
    }

    public ViewGroup getView() {
        return commonView;
    }

    public void setAppletId(String appletId) {
        this.appletId = appletId;
    }

    public void setAppletName(String appletName) {
        this.appletName = appletName;
    }

    /**
     * Picks the branch by view identity. Each branch first logs a labelled click event with the
     * applet id and name, then acts.
     */
    private View.OnClickListener commonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d("Tvpi", "onClick : " + v);

            if (voiceView == v) {
                GlobalEvent.onClick(appletId, appletName, "语音");
                startVoice();
            } else if (volumeReduceView == v) {
                GlobalEvent.onClick(appletId, appletName, "音量减");
                sendKeyEvent(KeyEvent.KEYCODE_VOLUME_DOWN);
            } else if (volumeAddView == v) {
                GlobalEvent.onClick(appletId, appletName, "音量加");
                sendKeyEvent(KeyEvent.KEYCODE_VOLUME_UP);
            } else if (exitScreenView == v) {
                // 退出应用
                GlobalEvent.onClick(appletId, appletName, "退出投屏");
                // Sends HOME through the same key path as the volume buttons, then closes the host
                // screen only when the context is an Activity. With any other context only the key
                // is sent.
                sendKeyEvent(KeyEvent.KEYCODE_HOME);
                if (context instanceof Activity)
                    ((Activity) context).finish();
            } else if (commonView == v) {

            }

        }
    };

    public View getExitView() {
        return exitScreenView;
    }

    private View.OnTouchListener commonTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Pressed state is drawn by swapping drawables by hand, and each ACTION_DOWN on a
            // button vibrates once.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (voiceView == v) {
                    voiceView.setBackgroundResource(R.drawable.vi_common_voice_press);
                } else if (volumeReduceView == v) {
                    volumeContainerView.setBackgroundResource(R.drawable.vi_common_volume_reduce_press);
                } else if (volumeAddView == v) {
                    volumeContainerView.setBackgroundResource(R.drawable.vi_common_volume_add_press);
                } else if (exitScreenView == v) {
                    exitScreenView.setBackgroundResource(R.drawable.vi_common_exit_press);
                }

                playVibrate();
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (voiceView == v) {
                    voiceView.setBackgroundResource(R.drawable.vi_common_voice);
                } else if (volumeReduceView == v) {
                    // Both volume buttons restore the same container drawable, since they share
                    // one background.
                    volumeContainerView.setBackgroundResource(R.drawable.vi_common_volume_container);
                } else if (volumeAddView == v) {
                    volumeContainerView.setBackgroundResource(R.drawable.vi_common_volume_container);
                } else if (exitScreenView == v) {
                    exitScreenView.setBackgroundResource(R.drawable.vi_common_exit_screen);
                }
            }
            // Returning false leaves the event unconsumed, so the view's own handling continues
            // and onClick still fires on release.
            return false;
        }
    };

    private void sendKeyEvent(int keyCode){
        // The second argument is 0 for every key sent from this class.
        GlobalIOT.iot.sendKeyEvent(keyCode, 0);
    }

    private void startVoice() {
        StartUtils.startVoice(context);
        // Finishing closes this screen once voice input starts. With a non-Activity context the
        // screen stays open.
        if (context instanceof Activity)
            ((Activity) context).finish();
    }

    /**
     * 触感反馈
     */
    protected void playVibrate() {

        // Looked up lazily on the first press and then cached. getSystemService can return null,
        // hence the second check, which skips vibration in that case.
        if (vibrator == null) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        if (null != vibrator) {
            vibrator.vibrate(VIBRATE_DURATION);//设置手机震动的时长
        }
    }
}

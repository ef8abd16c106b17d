/*
 * Inflates the shortcut row and sends each tap through one shared click handler to the
 * ShortcutListener that the host page sets. setDeviceState fades the screenshot, mirror and
 * local-push shortcuts unless the TV is online, and setMirrorScreenState swaps the mirror label.
 * Fading doesn't block taps, so they still reach the listener.
 */
package com.selsarix.tvpi.module.homepager.newmainpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsarix.tvpi.R;
import com.selsarix.tvpi.module.homepager.adapter.bean.DeviceState;

/**
 * The new legacy home's shortcuts: scan, screenshot, screen mirror and local push. Taps go to the
 * listener, which checks the connection; the TV's state only dims the shortcuts that need it.
 */
public class ShortcutCommandNewLayout extends LinearLayout {

    public interface ShortcutListener {
        void onScanClick();

        void onShortcutClick();

        void onMirrorScreenClick();

        void onLocalPushClick();
    }

    private final TextView tvShortcut;
    private final TextView tvMirrorScreen;
    private final TextView tvLocalPush;
    private ShortcutListener shortcutListener;

    public ShortcutCommandNewLayout(Context context) {
        this(context, null);
    }

    public ShortcutCommandNewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_shortcut_command_new, this, true);
        tvShortcut = findViewById(R.id.tv_shortcut);
        tvMirrorScreen = findViewById(R.id.tv_mirror_screen);
        tvLocalPush = findViewById(R.id.tv_local_push);
        // One handler serves all four views and tells them apart by identity. Taps made before a
        // listener is set are dropped.
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shortcutListener == null) {
                    return;
                }
                if (v == tvShortcut) {
                    shortcutListener.onShortcutClick();
                } else if (v == tvMirrorScreen) {
                    shortcutListener.onMirrorScreenClick();
                } else if (v == tvLocalPush) {
                    shortcutListener.onLocalPushClick();
                } else {
                    shortcutListener.onScanClick();
                }
            }
        };
        findViewById(R.id.tv_scan).setOnClickListener(click);
        tvShortcut.setOnClickListener(click);
        tvMirrorScreen.setOnClickListener(click);
        tvLocalPush.setOnClickListener(click);
    }

    public void setShortcutListener(ShortcutListener listener) {
        this.shortcutListener = listener;
    }

    public void setDeviceState(DeviceState state) {
        // Fully opaque only when the TV is online with a picture; offline, no device and AI
        // standby all give 0.4. The scan shortcut is never faded.
        float alpha = state == DeviceState.STATE_ONLINE_IMAGE ? 1f : 0.4f;
        tvShortcut.setAlpha(alpha);
        tvMirrorScreen.setAlpha(alpha);
        tvLocalPush.setAlpha(alpha);
    }

    public void setMirrorScreenState(boolean mirroring) {
        // Picks one of two fixed labels, the first while mirroring. The caller must call this
        // again after each mirror change, because nothing here watches the mirror.
        tvMirrorScreen.setText(mirroring ? "镜像中" : "屏幕镜像");
    }
}

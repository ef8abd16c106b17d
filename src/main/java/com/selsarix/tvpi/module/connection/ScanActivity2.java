/*
 * Scans a TV's QR code from the camera preview, or takes a typed code, and binds it through
 * SSConnectManager. Frames are taken one at a time: requestFrame arms a one-shot preview callback,
 * and onPreviewFrame decodes on a worker thread. onScanned then runs on the main handler and
 * either asks for another frame, waits RESCAN_DELAY, hands a login code to AuthActivity, or calls
 * bind. The binding flag is shared by the scanned and typed paths. The camera is opened in
 * onResume and released in onPause, and the preview starts only once both the camera and the
 * surface exist.
 */
package com.selsarix.tvpi.module.connection;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.res.LayoutRes;
import app.res.ResourceIds;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.king.zxing.util.CodeUtils;
import com.selsarix.publib.base.BaseActivity;
import com.selsarix.publib.utils.ToastUtil;
import com.selsarix.smartscreen.connect.SSConnectManager;
import com.selsarix.smartscreen.connect.callback.BindCallback;
import com.selsarix.tvpi.module.login.auth.AuthActivity;
import com.selsarix.tvpi.util.ClipboardUtil;
import com.selsarix.tvpi.view.webview.InputCodeView;

import veldatia.channel.iot.ss.device.Device;

/**
 * Connects to a TV: scans the QR code that the TV shows, or takes its 8-digit bind code typed in,
 * and binds it. Closes when the bind succeeds; a failure is toasted and the user can try again.
 */
public class ScanActivity2 extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "ScanActivity2";
    /**
     * This request code ties the permission request in onCreate to its answer in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA = 1;
    /**
     * After a QR code that holds no bind code, the next frame is taken only after this pause, so
     * the same code is not toasted again and again.
     */
    private static final long RESCAN_DELAY = 2000L;

    /**
     * Posts decode results and delayed rescans onto the main thread, and onPause clears everything
     * still queued on it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SurfaceView surfaceView;
    private Camera camera;
    /**
     * Set by the surface callbacks. startPreview needs this and an open camera at the same time,
     * because setPreviewDisplay needs a live surface.
     */
    private boolean surfaceReady;
    /**
     * Set while a code is being bound; frames are not decoded then.
     */
    private boolean binding;

    public static void start(Context context) {
        Intent intent = new Intent(context, ScanActivity2.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_scan2);
        surfaceView = findViewById(ResourceIds.surfaceView);
        surfaceView.getHolder().addCallback(this);
        InputCodeView inputCodeView = findViewById(ResourceIds.input_code_view);
        inputCodeView.setInputCallback(new InputCodeView.InputCallback() {
            @Override
            public void onCodeInput(String code) {
                bind(code);
            }
        });
        // Asked once here: asking in onResume would ask again each time the dialog closes.
        if (!hasCameraPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the camera after each pause. Without permission, it waits for
        // onRequestPermissionsResult to open it instead.
        if (hasCameraPermission()) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        // Drops pending rescans and posted decode results before the camera is released, so none
        // of them runs against a closed camera.
        handler.removeCallbacksAndMessages(null);
        closeCamera();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            // The code can still be typed in.
            ToastUtil.getInstance().showShort("未获得相机权限，请输入连接码");
        }
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            // Camera.open() opens the first back-facing camera and returns null when there is
            // none; a device that is busy or denied throws and leaves camera null.
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.w(TAG, "openCamera failed", e);
            camera = null;
        }
        // Called from both here and surfaceCreated. Whichever of camera and surface comes second
        // actually starts the preview.
        startPreview();
    }

    private void startPreview() {
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            // This rotates only the on-screen preview for portrait use; the frame bytes given to
            // onPreviewFrame stay in the sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.startPreview();
            requestFrame();
        } catch (Exception e) {
            Log.w(TAG, "startPreview failed", e);
        }
    }

    private void requestFrame() {
        // Does nothing once the camera is closed or while a bind runs, so a late call from a
        // decode or a failed bind cannot restart the scanning.
        if (camera != null && !binding) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is cleared before release, so no frame arrives for this activity after
            // the camera is gone.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // The camera is not stopped here; onPause releases it, and startPreview will not run again
        // until a new surface is created.
        surfaceReady = false;
    }

    /**
     * Decodes one preview frame off the main thread; the next frame is asked for only when this
     * one held no code.
     */
    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (binding || data == null) {
            return;
        }
        // The size is read on this thread before the worker starts, because the Camera must not be
        // used from the decode thread.
        final Camera.Size size = camera.getParameters().getPreviewSize();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Result result = null;
                try {
                    // The default preview format is NV21, whose first width×height bytes are
                    // brightness. The source reads the whole frame from offset 0,0 without
                    // cropping or mirroring.
                    result = CodeUtils.parseCodeResult(new PlanarYUVLuminanceSource(data, size.width, size.height,
                            0, 0, size.width, size.height, false), null);
                } catch (Exception e) {
                    Log.w(TAG, "decode failed", e);
                }
                final String text = result == null ? null : result.getText();
                // Both a null result and a decode exception come back as a null text, which
                // onScanned treats as "ask for the next frame".
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onScanned(text);
                    }
                });
            }
        }, TAG + "-decode").start();
    }

    private void onScanned(String text) {
        // A result that arrives after a bind has started, or while the activity is closing, is
        // dropped and no new frame is asked for.
        if (isFinishing() || binding) {
            return;
        }
        if (text == null) {
            requestFrame();
            return;
        }
        Log.d(TAG, "onScanned: " + text);
        // A login QR code (m=auth&id=...) goes to its confirmation screen.
        if ("auth".equalsIgnoreCase(ClipboardUtil.getURLRequest(text).get("m"))) {
            AuthActivity.start(this, text);
            finish();
            return;
        }
        // An 8-digit code goes to bind. Any other text is toasted as invalid, and scanning resumes
        // only after RESCAN_DELAY.
        String code = codeOf(text);
        if (code == null) {
            ToastUtil.getInstance().showShort("无效的二维码");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestFrame();
                }
            }, RESCAN_DELAY);
            return;
        }
        bind(code);
    }

    /**
     * The TV's QR code holds the bind code itself or a link whose "bindCode" parameter holds it
     * (the form that the clipboard check reads).
     */
    private static String codeOf(String text) {
        // The "COOC@@" marker is removed before the text is parsed as a link, so a marked link
        // still yields its bindCode parameter.
        String code = ClipboardUtil.getURLRequest(text.replace("COOC@@", "")).get("bindCode");
        if (TextUtils.isEmpty(code)) {
            code = text.trim();
        }
        // Only exactly eight digits pass. For example, " 12345678 " trims to "12345678" and is
        // returned, while "1234567" or "12345678a" gives null.
        return code.matches("\\d{8}") ? code : null;
    }

    private void bind(String code) {
        // A second code, scanned or typed, is ignored while the first is still binding. Typed
        // codes reach this point without the 8-digit check that codeOf applies.
        if (binding) {
            return;
        }
        binding = true;
        SSConnectManager.getInstance().bind(code, new BindCallback() {
            @Override
            public void onSuccess(String code, Device device) {
                Log.d(TAG, "onSuccess: bindCode = " + code + "   device = " + device);
                finish();
            }

            @Override
            public void onFail(String code, String errorCode, String msg) {
                Log.d(TAG, "onFail: bindCode = " + code + " errorType = " + errorCode + " msg = " + msg);
                ToastUtil.getInstance().showShort("绑定失败：" + msg);
                // The flag is cleared before requestFrame, because requestFrame does nothing while
                // binding is set; the camera then scans again.
                binding = false;
                requestFrame();
            }
        });
    }
}

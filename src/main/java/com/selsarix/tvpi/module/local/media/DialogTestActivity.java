/*
 * Builds, entirely in code, a vertical screen of buttons that open sample dialogs and start or
 * stop two looping Lottie animations. Each dialog field stays null until its button is first
 * pressed, and the dialog is then created once and reused on later presses. Opening the download
 * dialog starts a chain of handler messages; each raises the shared progress counter by 5, pushes
 * it into that dialog and schedules the next message, until the counter reaches 100. onDestroy
 * drops pending messages and stops both animations.
 */
package com.selsarix.tvpi.module.local.media;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.selsarix.publib.base.BaseActivity;
import com.selsarix.publib.utils.ToastUtil;
import com.selsarix.publib.views.CommonDialog;
import com.selsarix.tvpi.view.AlbumDownloadDialog;
import com.selsarix.tvpi.view.ThreeButtonDialog;

public class DialogTestActivity extends BaseActivity {
    private LinearLayout rootLayout;

    LottieAnimationView downloadAnimation;
    LottieAnimationView uploadAnimation;

    CommonDialog syncPausedDialog;
    CommonDialog saveFailedDialog;
    ThreeButtonDialog syncChoiceDialog;
    AlbumDownloadDialog downloadProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootLayout = new LinearLayout(DialogTestActivity.this);
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        setContentView(rootLayout);

        // One params object, 300 pixels wide with a 20 pixel top margin, is set on all six
        // buttons, so changing it changes every button's layout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 20, 0, 0);


        Button downloadBtn = new Button(DialogTestActivity.this);
        downloadBtn.setText("云端下载中");
        downloadBtn.setLayoutParams(params);
        downloadBtn.setOnClickListener(v -> showDownloadDialog());


        Button dialog2 = new Button(DialogTestActivity.this);
        dialog2.setText("保存失败");
        dialog2.setLayoutParams(params);
        dialog2.setOnClickListener(v -> showSaveFailedDialog());


        Button dialog3 = new Button(DialogTestActivity.this);
        dialog3.setText("已暂停云同步");
        dialog3.setLayoutParams(params);
        dialog3.setOnClickListener(v -> showSyncPausedDialog());


        Button dialog5 = new Button(DialogTestActivity.this);
        dialog5.setText("同步选择框");
        dialog5.setLayoutParams(params);
        dialog5.setOnClickListener(v -> showSyncChoiceDialog());


        Button startBtn = new Button(DialogTestActivity.this);
        startBtn.setText("start");
        startBtn.setLayoutParams(params);
        // The animation fields are only assigned further down in onCreate, but a click cannot run
        // until onCreate has returned, so both views exist by then.
        startBtn.setOnClickListener(v -> {
            downloadAnimation.playAnimation();
            uploadAnimation.playAnimation();
        });


        Button stopBtn = new Button(DialogTestActivity.this);
        stopBtn.setText("stop");
        stopBtn.setLayoutParams(params);
        stopBtn.setOnClickListener(v -> {
            downloadAnimation.cancelAnimation();
            uploadAnimation.cancelAnimation();
        });

        downloadAnimation = new LottieAnimationView(DialogTestActivity.this);
        downloadAnimation.setImageAssetsFolder("images/");
        downloadAnimation.setAnimation("content_download_white.json");
        // INFINITE keeps the animation looping until the stop button or onDestroy cancels it.
        downloadAnimation.setRepeatCount(ValueAnimator.INFINITE);

        uploadAnimation = new LottieAnimationView(DialogTestActivity.this);
        uploadAnimation.setImageAssetsFolder("images/");
        uploadAnimation.setAnimation("content_upload_white.json");
        uploadAnimation.setRepeatCount(ValueAnimator.INFINITE);

        rootLayout.addView(downloadBtn);
        rootLayout.addView(dialog2);
        rootLayout.addView(dialog3);
        rootLayout.addView(dialog5);
        rootLayout.addView(startBtn);
        rootLayout.addView(stopBtn);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.setMargins(0, 20, 0, 0);
        rootLayout.addView(downloadAnimation, params1);
        rootLayout.addView(uploadAnimation, params1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes queued progress messages so the chain stops calling into the dialog once the
        // activity is gone.
        progressHandler.removeCallbacksAndMessages(null);
        if (downloadAnimation != null) {
            downloadAnimation.cancelAnimation();
            downloadAnimation.clearAnimation();
        }

        if (uploadAnimation != null) {
            uploadAnimation.cancelAnimation();
            uploadAnimation.clearAnimation();
        }
    }

    /**
     * Shared by every run of the download dialog and never reset, so once it has reached 100, a
     * later opening of the dialog queues a message that makes no further updates.
     */
    int progress = 0;
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {
                // Worked timing: the first message arrives 200 ms after the dialog opens and sets
                // 5, and each following one comes 300 ms later. The 20th, at about 5900 ms, sets
                // 100, and the message it queued then finds the counter at 100 and ends the chain.
                if (progress < 100) {
                    progress += 5;

                    Message message = new Message();
                    message.what = 0;
                    message.arg1 = progress;
                    updateProgress(progress);
                    progressHandler.sendMessageDelayed(message, 300);
                }
            }
        }
    };

    private void updateProgress(int i) {
        // Reached only from the handler chain, which starts in showDownloadDialog after the dialog
        // has been created, so the field is non-null here.
        downloadProgressDialog.showProgress(String.valueOf(i));
    }

    private void showDownloadDialog() {
        if (downloadProgressDialog == null) {
            // The cancel action only dismisses the dialog; queued progress messages keep running
            // and keep pushing values into it until 100 or onDestroy.
            downloadProgressDialog = new AlbumDownloadDialog(this, "云端下载中", "已下载 2.2MB/45%", "取消", new AlbumDownloadDialog.ActionListener() {
                @Override
                public void onAction() {
                    downloadProgressDialog.dismiss();
                }
            });
        }
        downloadProgressDialog.show();

        // Each press queues its own starting message, so two presses while a chain is running give
        // two chains that together add 10 every 300 ms.
        progressHandler.sendEmptyMessageDelayed(0, 200);
    }

    private void showSyncPausedDialog() {
        if (syncPausedDialog == null) {
            syncPausedDialog = new CommonDialog(this, "已暂停云同步", "网络异常，请检查网络", "我知道了", new CommonDialog.OnCallbackListener() {
                @Override
                public void onAction() {
                    syncPausedDialog.dismiss();
                }
            });
        }
        syncPausedDialog.show();
    }

    private void showSaveFailedDialog() {
        if (saveFailedDialog == null) {
            saveFailedDialog = new CommonDialog(this, "保存失败", "手机存储空间不足，无法保存", "我知道了", new CommonDialog.OnCallbackListener() {
                @Override
                public void onAction() {
                    saveFailedDialog.dismiss();
                }
            });
        }
        saveFailedDialog.show();
    }

    private void showSyncChoiceDialog() {
        if (syncChoiceDialog == null) {
            syncChoiceDialog = new ThreeButtonDialog(this,
                    "当前非 WiFi 环境，是否允许使用移动网络同步个人收藏？",
                    "本次允许",
                    "始终允许",
                    "不允许",
                    new ThreeButtonDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(int which) {
                            // which is shifted by one for display, so a value of 0 is shown as
                            // button 1.
                            ToastUtil.getInstance().showShort("按钮 " + (which + 1) + " 被按下");
                        }
                    });
        }
        syncChoiceDialog.show();
    }
}

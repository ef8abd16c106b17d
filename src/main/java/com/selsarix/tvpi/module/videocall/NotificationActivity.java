/*
 * Each static starter packs a dialog type, a register code and, for friend requests, an open id
 * into an intent, and starts this activity in a new task. onCreate builds an AlertDialog for the
 * type and finishes the activity when the dialog is dismissed, so the activity lives only as long
 * as its dialog. Accepting or refusing a request sends the answer through the video-call
 * repository, using the user's access token.
 */
package com.selsarix.tvpi.module.videocall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selsarix.publib.utils.ToastUtils;
import com.selsarix.smartscreen.repository.Repository;
import com.selsarix.smartscreen.repository.service.VideoCallRepository;
import com.selsarix.tvpi.base.BaseRepositoryCallback;
import com.selsarix.tvpi.module.login.UserInfoCenter;

/**
 * The dialogs of the contacts' custom notifications: a friend request to accept or refuse, and
 * the tip that a request of this user was accepted or refused.
 */
public class NotificationActivity extends Activity {

    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_REGISTER_CODE = "yxRegisterCode";
    private static final String EXTRA_OPEN_ID = "yxOpenId";
    private static final int TYPE_AGREE_REFUSE = 2;
    private static final int TYPE_AGREE_TIP = 3;
    private static final int TYPE_REFUSE_TIP = 4;

    public static void startAgreeRefuseDialog(Context context, String yxRegisterCode, long yxAccountId, String yxOpenId) {
        start(context, TYPE_AGREE_REFUSE, yxRegisterCode, yxOpenId);
    }

    public static void startAgreeTipDialog(Context context, String yxRegisterCode) {
        start(context, TYPE_AGREE_TIP, yxRegisterCode, null);
    }

    public static void startRefuseTipDialog(Context context, String yxRegisterCode) {
        start(context, TYPE_REFUSE_TIP, yxRegisterCode, null);
    }

    /**
     * The new-task flag is added whatever the context is, so the start also works without an
     * activity context.
     */
    private static void start(Context context, int type, String yxRegisterCode, String yxOpenId) {
        Intent intent = new Intent(context, NotificationActivity.class)
                .putExtra(EXTRA_TYPE, type)
                .putExtra(EXTRA_REGISTER_CODE, yxRegisterCode)
                .putExtra(EXTRA_OPEN_ID, yxOpenId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = getIntent().getStringExtra(EXTRA_REGISTER_CODE);
        // Every button closes the dialog, which triggers this listener, so one tap both answers
        // and finishes.
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setOnDismissListener(dialog -> finish());
        // Type 0, which is the default for a missing extra, and any unknown type finish the
        // activity without showing anything.
        switch (getIntent().getIntExtra(EXTRA_TYPE, 0)) {
            case TYPE_AGREE_REFUSE:
                // The open id is read only for the request type, because the tip types carry none.
                String openId = getIntent().getStringExtra(EXTRA_OPEN_ID);
                builder.setMessage(code + " 请求添加你为联系人")
                        .setPositiveButton("同意", (dialog, which) -> reply(true, openId))
                        .setNegativeButton("拒绝", (dialog, which) -> reply(false, openId));
                break;
            case TYPE_AGREE_TIP:
                builder.setMessage(code + " 已同意添加你为联系人").setPositiveButton("确定", null);
                break;
            case TYPE_REFUSE_TIP:
                builder.setMessage(code + " 拒绝添加你为联系人").setPositiveButton("确定", null);
                break;
            default:
                finish();
                return;
        }
        builder.show();
    }

    /**
     * Only failure is reported. A successful answer gives no feedback, since the dialog is already
     * gone.
     */
    private void reply(boolean agree, String yxOpenId) {
        Repository.get(VideoCallRepository.class)
                .agreeOrRefundAddContacts(UserInfoCenter.getInstance().getAccessToken(), agree, yxOpenId)
                .setCallback(new BaseRepositoryCallback<Void>() {
                    @Override
                    public void onFailed(Throwable e) {
                        ToastUtils.getInstance().showGlobalShort("操作失败");
                    }
                });
    }
}

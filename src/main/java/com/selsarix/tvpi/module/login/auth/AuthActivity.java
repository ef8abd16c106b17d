/*
 * Confirms a QR-code login for another screen using the account signed in on this device. onCreate
 * builds the views before initData reads the "url" extra, so the views exist even when initData
 * closes the screen. With no current user it opens LoginActivity, and a url whose "m" query is not
 * "auth" or whose "id" is empty shows an error toast and closes. Otherwise authInfo gets the
 * user's access token and the code's id. Tapping OK sends it through AuthRepository on a
 * background thread, then a toast on the UI thread reports the result and the screen closes.
 */
package com.selsarix.tvpi.module.login.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.LayoutRes;
import app.res.ResourceIds;
import app.service.ServiceFactory;
import app.service.api.AccountApi;

import com.bumptech.glide.Glide;
import com.selsarix.publib.base.BaseActivity;
import com.selsarix.publib.utils.PhoneUtil;
import com.selsarix.publib.utils.ToastUtil;
import com.selsarix.smartscreen.data.account.SelsarixUserInfo;
import com.selsarix.tvpi.thread.ThreadUtils;
import com.selsarix.tvpi.module.login.LoginActivity;
import com.selsarix.tvpi.util.StatusBarHelper;
import com.selsarix.tvpi.view.LoadingButton;

public class AuthActivity extends BaseActivity {
    private ImageView userIcon;
    private TextView userName;
    private LoadingButton okButton;
    private Button cancelButton;
    private AuthQrLoginInfo authInfo;

    private void initData() {
        // The extra may be null; Uri.parse then throws, the catch leaves uri null, and the check
        // below rejects it.
        String url = getIntent().getStringExtra("url");
        Log.d("SmartAuth", "start auth, url=" + url);
        SelsarixUserInfo userInfo = ServiceFactory.getService(AccountApi.class).getCurrentUser();
        if (userInfo == null) {
            LoginActivity.start(this);
            finish();
        } else {
            Uri uri = null;
            try {
                uri = Uri.parse(url);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Case is ignored for "m", so "?m=AUTH&id=42" passes, while "?m=auth&id=" fails
            // because the id is empty.
            if (uri == null || !"auth".equalsIgnoreCase(uri.getQueryParameter("m")) || TextUtils.isEmpty(uri.getQueryParameter("id"))) {
                ToastUtil.getInstance().showShort("二维码错误，无法授权登录");
                finish();
            } else {
                authInfo = new AuthQrLoginInfo();
                authInfo.access_token = userInfo.access_token;
                // Reads the id from the same url that was just checked, so it is non-empty here.
                authInfo.id = Uri.parse(url).getQueryParameter("id");
                authInfo.timestamp = System.currentTimeMillis();
            }
        }
    }

    private void initView() {
        ImageView back = (ImageView) findViewById(ResourceIds.back);
        back.setOnClickListener(v -> finish());
        userIcon = findViewById(ResourceIds.user_icon);
        userName = findViewById(ResourceIds.user_name);
        okButton = findViewById(ResourceIds.ok_btn);
        okButton.setUseXmlBg(true);
        cancelButton = findViewById(ResourceIds.cancel_btn);

        SelsarixUserInfo userInfo = ServiceFactory.getService(AccountApi.class).getCurrentUser();
        if (userInfo != null) {
            Glide.with(this).load(userInfo.avatar).centerCrop().circleCrop().into(userIcon);
            userName.setText(userInfo.getNickName());
            // With no nickname, the masked mobile number is shown instead.
            if (TextUtils.isEmpty(userInfo.getNickName())) {
                userName.setText(PhoneUtil.maskPhoneNumber(userInfo.mobile));
            }
        }
        okButton.setOnClickListener(v -> {
            performQrLogin();
        });
        cancelButton.setOnClickListener(v -> {
            finish();
        });
    }

    private void performQrLogin() {
        // Shows the loading state and disables the button so a second tap cannot send the request
        // twice.
        okButton.startLoading();
        okButton.setEnabled(false);
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                final boolean success = AuthRepository.getInstance().qrLogin(authInfo);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Called on both outcomes to end the loading state before the result is
                        // shown.
                        okButton.onLoadFailed();
                        okButton.setEnabled(true);
                        ToastUtil.getInstance().showShort("授权登录" + (success ? "成功！" : "失败！"));
                        // The screen may already have closed while the request was running, so
                        // finish is only called if it is still open.
                        if (!isDestroyed() && !isFinishing()) {
                            finish();
                        }
                    }
                });
            }
        });
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent();
        intent.setClass(context, AuthActivity.class);
        intent.putExtra("url", url);
        // A non-Activity context has no task to join, so NEW_TASK is required; a failed start is
        // caught and printed rather than passed to the caller.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.translucent(getWindow());
        StatusBarHelper.setStatusBarLightMode(this);
        setContentView(LayoutRes.activity_auth_qrlogin);
        // Views must exist before initData, which may finish the screen right away.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // okButton is null if creation failed before initView; otherwise this ends any loading
        // still running.
        if (okButton != null) {
            okButton.onLoadFailed();
        }
        super.onDestroy();
    }
}

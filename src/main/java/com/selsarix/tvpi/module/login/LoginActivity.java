/*
 * Shows a phone-number field and a button, both built in code, and sends the trimmed number to the
 * login endpoint. If the reply carries a non-empty access token, it stores the user, hands it to
 * LoginManager2 and closes. Any other reply, or a network failure, enables the button again and
 * shows a toast so the user can retry.
 */
package com.selsarix.tvpi.module.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.selsarix.runtime.UnLoginable;
import com.selsarix.smartscreen.data.account.SelsarixUserInfo;
import com.selsarix.tvpi.R;
import com.selsarix.tvpi.module.login.provider.LoginInfoProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in with a phone number against the account server. On success the user is saved through
 * LoginInfoProvider and set in LoginManager2, which tells the app (UserLoginEvent).
 */
public class LoginActivity extends AppCompatActivity implements UnLoginable {

    private EditText mobileView;
    private Button loginButton;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, since Android will not
     * start an activity from such a context without it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // 24 dp in pixels: at density 2.0 this is 48 px on each side.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        mobileView = new EditText(this);
        mobileView.setHint(R.string.login_mobile_hint);
        mobileView.setInputType(InputType.TYPE_CLASS_PHONE);
        root.addView(mobileView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        loginButton = new Button(this);
        loginButton.setText(R.string.login_submit);
        loginButton.setOnClickListener(v -> login());
        root.addView(loginButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    private void login() {
        String mobile = mobileView.getText().toString().trim();
        // An empty or all-space number sends nothing and leaves the button enabled.
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        // Disabled while the request runs, so repeated taps send only one login; only the failure
        // path enables it again.
        loginButton.setEnabled(false);
        LoginManager2.getInstance().getApi().login(mobile).enqueue(new Callback<SelsarixUserInfo>() {
            @Override
            public void onResponse(Call<SelsarixUserInfo> call, Response<SelsarixUserInfo> response) {
                SelsarixUserInfo userInfo = response.body();
                // An HTTP success with no body or no token counts as a failure.
                if (response.isSuccessful() && userInfo != null && !TextUtils.isEmpty(userInfo.access_token)) {
                    LoginInfoProvider provider = LoginInfoProvider.getInstance();
                    if (provider != null) {
                        // Saved before setSelsarixUserInfo posts UserLoginEvent, so listeners that
                        // read the provider already find the new login.
                        provider.saveUserInfo(userInfo.access_token, JSON.toJSONString(userInfo));
                    }
                    runOnUiThread(() -> {
                        // Runs on the UI thread, so UserLoginEvent is posted from that thread.
                        LoginManager2.getInstance().setSelsarixUserInfo(userInfo);
                        finish();
                    });
                } else {
                    runOnUiThread(() -> onLoginFailed());
                }
            }

            @Override
            public void onFailure(Call<SelsarixUserInfo> call, Throwable t) {
                runOnUiThread(() -> onLoginFailed());
            }
        });
    }

    private void onLoginFailed() {
        // The reply can arrive after the screen has closed; in that case neither the button nor a
        // toast is touched.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        loginButton.setEnabled(true);
        Toast.makeText(this, R.string.login_failed, Toast.LENGTH_SHORT).show();
    }
}

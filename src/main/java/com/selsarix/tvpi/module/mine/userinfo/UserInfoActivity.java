/*
 * Shows the current account from LoginManager2 and offers logout. With no signed-in user, the
 * screen closes before any layout is set. Logging out clears the account in both the saved login
 * info and LoginManager2, then closes the screen.
 */
package com.selsarix.tvpi.module.mine.userinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.selsarix.smartscreen.data.account.SelsarixUserInfo;
import com.selsarix.tvpi.R;
import com.selsarix.tvpi.module.login.LoginManager2;
import com.selsarix.tvpi.module.login.provider.LoginInfoProvider;

/**
 * The signed-in user's account: avatar, nickname, mobile, and logging out.
 */
public class UserInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SelsarixUserInfo user = LoginManager2.getInstance().getCurrentUser();
        // Finishing and returning before setContentView keeps the view lookups below from running
        // without a user.
        if (user == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_user_info);
        ImageView avatar = findViewById(R.id.iv_head);
        // Glide is skipped for an empty avatar, so the image view keeps what the layout gives it.
        if (!TextUtils.isEmpty(user.getAvatar())) {
            Glide.with(this).load(user.getAvatar()).into(avatar);
        }
        ((TextView) findViewById(R.id.tv_nick_name)).setText(user.getNickName());
        ((TextView) findViewById(R.id.tv_phone_number)).setText(user.getMobile());
        findViewById(R.id.tv_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    private void logout() {
        LoginInfoProvider provider = LoginInfoProvider.getInstance();
        // The provider may be absent; then only the in-memory user is cleared.
        if (provider != null) {
            provider.saveUserInfo(null, null);
        }
        LoginManager2.getInstance().setSelsarixUserInfo(null);
        finish();
    }
}

/*
 * Collects feedback text and an optional contact, posts them to the server's feedback endpoint and
 * reports the result with a toast. submit checks the input and disables the button. post makes the
 * blocking HTTP call and returns only true or false. The main-thread callback then re-enables the
 * button and closes the screen on success.
 */
package com.selsarix.tvpi.module.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsarix.smartscreen.repository.http.ApiEnvProvider;
import com.selsarix.smartscreen.repository.http.SignUtils;
import com.selsarix.tvpi.R;
import com.selsarix.tvpi.module.login.LoginManager2;
import com.selsarix.tvpi.thread.ThreadUtils;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The user's feedback: a text and a way to reach them, sent to the app's server.
 */
public class FeedbackActivity extends AppCompatActivity {

    private EditText contentView;
    private EditText contactView;
    private View submitView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        contentView = findViewById(R.id.et_feedback_content);
        contactView = findViewById(R.id.et_feedback_contact);
        submitView = findViewById(R.id.tv_feedback_submit);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        final String content = contentView.getText().toString().trim();
        // Content is required after trimming, so text made only of whitespace is refused; contact
        // may be empty.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请填写反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        final String contact = contactView.getText().toString().trim();
        // Disabled until the reply comes, so repeated taps don't send duplicate posts.
        submitView.setEnabled(false);
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                final boolean ok = post(content, contact);
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the UI work when the screen is already closing.
                        if (isFinishing()) {
                            return;
                        }
                        submitView.setEnabled(true);
                        Toast.makeText(FeedbackActivity.this, ok ? "感谢您的反馈" : "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        if (ok) {
                            finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns true only when the HTTP status is successful, a body is present and its JSON code is
     * 0. Any exception, from the network or from parsing, gives false.
     */
    private static boolean post(String content, String contact) {
        try {
            Map<String, String> params = SignUtils.buildParams();
            String token = LoginManager2.getInstance().getAccessToken();
            // An empty string is used when the user has no token. The token is added before
            // signing, so the sign covers it.
            params.put("access_token", token == null ? "" : token);
            params.put("sign", SignUtils.sign(params));
            // The signed parameters go in the query string, while content and contact go in the
            // JSON body.
            HttpUrl.Builder url = HttpUrl.get(ApiEnvProvider.getInstance().getBaseUrl() + "feedback/v1/submit").newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                url.addQueryParameter(e.getKey(), e.getValue());
            }
            JSONObject body = new JSONObject();
            body.put("content", content);
            body.put("contact", contact);
            Request request = new Request.Builder().url(url.build())
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toJSONString()))
                    .build();
            // execute blocks until the reply arrives, so post has to run off the main thread;
            // try-with-resources closes the response.
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                return response.isSuccessful() && response.body() != null
                        && JSON.parseObject(response.body().string()).getIntValue("code") == 0;
            }
        } catch (Exception e) {
            return false;
        }
    }
}

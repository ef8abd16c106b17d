/*
 * Shows the clipboard link passed in the webUrl extra, marks it as offered before the user
 * answers, and then either just closes or hands the link to SmartBrowserSearchActivityNew and
 * closes.
 */
package com.selsarix.tvpi.module.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selsarix.publib.base.BaseActivity;
import com.selsarix.tvpi.R;
import com.selsarix.veldatia.virtualinput.utils.SuperSpUtils;

/**
 * Offers to open the link found on the clipboard. The link is remembered as offered
 * (CLIP_RECORD_START_WEB_URL), so it is offered once.
 */
public class SmartBrowserClipboardDialogActivity extends BaseActivity {

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, SmartBrowserClipboardDialogActivity.class);
        intent.putExtra("webUrl", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_browser_clipboard);
        String url = getIntent().getStringExtra("webUrl");
        // This is stored on creation, before any choice, so cancelling also counts as offered; the
        // browser later compares its start link with this value.
        SuperSpUtils.putString(this, "CLIP_RECORD_START_WEB_URL", url);
        ((TextView) findViewById(R.id.clipboard_url)).setText(url);
        findViewById(R.id.clipboard_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.clipboard_open).setOnClickListener(v -> {
            // Called with this Activity, so start adds no new-task flag to the intent.
            SmartBrowserSearchActivityNew.start(this, url);
            finish();
        });
    }
}

/*
 * Builds a WXLaunchMiniProgram request from the intent extras and sends it through the WeChat SDK
 * with the app's WeChat app id. It then finishes without setting any content, so it never shows a
 * screen of its own.
 */
package com.selsarix.tvpi.module.openapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.selsarix.smartscreen.constant.AppConfig;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Opens a WeChat mini program: extra "id" is its original id, "path" the page; then closes.
 */
public class JumpWxMPActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, AppConfig.getInstance().weChatAppId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = getIntent().getStringExtra("id");
        req.path = getIntent().getStringExtra("path");
        // Always targets the release build of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        // A false result from sendReq is only logged; the activity finishes either way.
        if (!api.sendReq(req)) {
            Log.w("JumpWxMPActivity", "WeChat did not take the mini program " + req.userName);
        }
        finish();
    }
}

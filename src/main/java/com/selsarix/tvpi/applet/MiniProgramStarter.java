/*
 * Implements the runtime's applet starter by sending applets of type "mp" to the WeChat SDK as a
 * mini program launch request. The two-argument start delegates with a null bundle, which the
 * three-argument form does not read.
 */
package com.selsarix.tvpi.applet;

import android.content.Context;
import android.os.Bundle;

import com.selsarix.smartscreen.constant.AppConfig;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import veldatia.runtime.Applet;
import veldatia.runtime.base.AppletStarter;

/**
 * 跳转到微信小程序
 *
 * */
public class MiniProgramStarter implements AppletStarter {

    @Override
    public void start(Context context, Applet applet) throws Exception {
        start(context, applet, null);
    }

    @Override
    public void start(Context context, Applet applet, Bundle bundle) throws Exception {
        // A null argument or any other applet type is skipped silently, without throwing.
        if (applet != null && context != null && "mp".equals(applet.getType())) {
            IWXAPI wxapi = WXAPIFactory.createWXAPI(context, AppConfig.getInstance().weChatAppId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            // The applet id serves as the mini program user name, and its target serves as the
            // page path.
            req.userName = applet.getId();
            req.path = applet.getTarget();
            req.miniprogramType = 0;
            wxapi.sendReq(req);
        }
    }
}

/*
 * Sends the file named by shareObject.uri to a WeChat chat through the WeChat OpenSDK rather than
 * the ShareAction path used by the other share class. Each call makes a new API object with the
 * configured app id, wraps the path in a file message titled from shareObject.title, and sends it
 * as a chat request.
 */
package com.selsarix.tvpi.module.share;

import android.app.Activity;
import android.content.Context;

import com.selsarix.smartscreen.constant.AppConfig;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;

import veldatia.share.api.define.ShareObject;

public class WeChatFileShare extends ShareBase {

    public WeChatFileShare(ShareObject shareObject) {
        super(shareObject);
    }

    @Override
    public void share(Activity activity, SHARE_MEDIA wechat) {
        // The platform argument is ignored; the uri field is used as a local file path.
        shareFile(activity, this.shareObject.uri);
    }


    public void shareFile(Context context, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppConfig.getInstance().weChatAppId);

        WXFileObject fileObj = new WXFileObject();
        fileObj.filePath = path;//文件路径

        WXMediaMessage msg = new WXMediaMessage(fileObj);
        msg.title = shareObject.title;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is the current time in milliseconds, so two sends within the same
        // millisecond carry the same tag.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Targets a chat session rather than other WeChat scenes.
        req.scene = SendMessageToWX.Req.WXSceneSession;

        api.sendReq(req);
    }

}

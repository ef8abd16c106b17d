/*
 * Builds shared-document commands and request parameters for the current user. Four senders wrap
 * an action name, the SHARE_DOC type and a payload in a CmdData and hand it to
 * IotCallbackHolder.listener. Each targets the same client ID with the same final argument 4.
 * Three of them attach the user encoded through User.encode, while closeQR serializes the raw user
 * info with Gson. The remaining helpers are separate: parseUserId reads a user ID out of JSON,
 * getPublicQueryMap turns parameters into a signed string map, and formatFileSize renders byte
 * counts. No state is kept; each call reads user info from SmartFacade afresh.
 */
package com.selsarix.veldatia.virtualinput.utils.share;

import android.text.TextUtils;
import android.util.Log;

import remote.api.SmartFacade;

import com.selsarix.smartscreen.businessstate.object.User;
import com.selsarix.smartsdk.object.IUserInfo;
import com.selsarix.smartscreen.data.channel.CmdData;
import com.selsarix.veldatia.virtualinput.iot.IotCallbackHolder;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import app.context.QueryParamSigner;

public class ShareDocHelper {

    /**
     * Returns the "userID" string from a JSON object text, or null for empty input, malformed
     * JSON, or any parse failure.
     */
    public static String parseUserId(String filePartId) {
        String userId = null;
        try {
            if (TextUtils.isEmpty(filePartId)) {
                return userId;
            }
            JSONObject jsonObject = new JSONObject(filePartId);
            // Both "userID" and "token" must be present as strings; if either is missing or of
            // another type the exception is caught and null is returned, even though userId was
            // already set.
            userId = (String) jsonObject.get("userID");
            String token = (String) jsonObject.get("token");

            // the token itself is not written to the log
            Log.d("ShareDoc", "userID:" + userId + " token:" + (TextUtils.isEmpty(token) ? "" : "***"));
            return userId;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Sends a "refresh" command whose payload is the JSON of a FileKeyParam, for example
     * {"file_key":"abc"} for file_key "abc".
     */
    public static void sendRefreshDoc(String file_key) {
        FileKeyParam fileKeyParam = new FileKeyParam();
        fileKeyParam.setFile_key(file_key);

        CmdData data = new CmdData(
                "refresh",
                String.valueOf(CmdData.CMD_TYPE.SHARE_DOC),
                fileKeyParam.toJson());

        // 获取用户信息 再填充user
        IUserInfo selsarixUserInfo = SmartFacade.getUserInfo();
        // Stays null when no user info is available, so the command is then sent with a null user.
        String user = null;
        if (selsarixUserInfo != null) {
            User.UserBuilder userBuilder = com.selsarix.smartscreen.businessstate.object.User.builder();
            userBuilder.openId(selsarixUserInfo.open_id);
            userBuilder.accessToken(selsarixUserInfo.accessToken);
            userBuilder.mobile(selsarixUserInfo.mobile);
            userBuilder.nickName(selsarixUserInfo.nickName);
            userBuilder.avatar(selsarixUserInfo.avatar);
            User userPhone = userBuilder.build();
            user = com.selsarix.smartscreen.businessstate.object.User.encode(userPhone);
        }
        // IotCallbackHolder.listener is dereferenced unchecked, so it must be set before any of
        // these senders run.
        IotCallbackHolder.listener.sendCommand(data.toJson(), "ss-clientID-UniversalMediaPlayer", user, 4);
    }

    /**
     * Sends "showDocQR" with url, token and expiration packed into a ShareQRParam JSON payload.
     */
    public static void showDocQR(String url, String token, String expiration) {

        ShareQRParam shareQRParam = new ShareQRParam();
        shareQRParam.setUrl(url);
        shareQRParam.setToken(token);
        shareQRParam.setExpiration(expiration);

        CmdData data = new CmdData(
                "showDocQR",
                String.valueOf(CmdData.CMD_TYPE.SHARE_DOC),
                shareQRParam.toJson());

        // 获取用户信息 再填充user
        IUserInfo selsarixUserInfo = SmartFacade.getUserInfo();
        String user = null;
        if (selsarixUserInfo != null) {
            User.UserBuilder userBuilder = com.selsarix.smartscreen.businessstate.object.User.builder();
            userBuilder.openId(selsarixUserInfo.open_id);
            userBuilder.accessToken(selsarixUserInfo.accessToken);
            userBuilder.mobile(selsarixUserInfo.mobile);
            userBuilder.nickName(selsarixUserInfo.nickName);
            userBuilder.avatar(selsarixUserInfo.avatar);
            com.selsarix.smartscreen.businessstate.object.User userPhone = userBuilder.build();
            user = com.selsarix.smartscreen.businessstate.object.User.encode(userPhone);
        }
        IotCallbackHolder.listener.sendCommand(data.toJson(), "ss-clientID-UniversalMediaPlayer", user, 4);
    }

    /**
     * Sends "getCurrentDocInfo" with an empty payload and the encoded user.
     */
    public static void getCurrentDocInfo() {
        CmdData data = new CmdData(
                "getCurrentDocInfo",
                String.valueOf(CmdData.CMD_TYPE.SHARE_DOC),
                "");

        // 获取用户信息 再填充user
        IUserInfo selsarixUserInfo = SmartFacade.getUserInfo();
        String user = null;
        if (selsarixUserInfo != null) {
            User.UserBuilder userBuilder = com.selsarix.smartscreen.businessstate.object.User.builder();
            userBuilder.openId(selsarixUserInfo.open_id);
            userBuilder.accessToken(selsarixUserInfo.accessToken);
            userBuilder.mobile(selsarixUserInfo.mobile);
            userBuilder.nickName(selsarixUserInfo.nickName);
            userBuilder.avatar(selsarixUserInfo.avatar);
            com.selsarix.smartscreen.businessstate.object.User userPhone = userBuilder.build();
            user = com.selsarix.smartscreen.businessstate.object.User.encode(userPhone);
        }
        IotCallbackHolder.listener.sendCommand(data.toJson(), "ss-clientID-UniversalMediaPlayer", user, 4);
    }

    /**
     * Sends "closeQR" with an empty payload.
     */
    public static void closeQR() {
        CmdData data = new CmdData(
                "closeQR",
                String.valueOf(CmdData.CMD_TYPE.SHARE_DOC),
                "");
        // The user argument here is Gson output of IUserInfo, not User.encode, so receivers see a
        // different user format; with no user info Gson yields the text "null".
        IotCallbackHolder.listener.sendCommand(data.toJson(), "ss-clientID-UniversalMediaPlayer", new Gson().toJson(SmartFacade.getUserInfo()), 4);
    }

    /**
     * Copies params into a string map, adds the user's credentials and signs the result; without
     * user info the unsigned copy is returned.
     */
    public static Map<String, String> getPublicQueryMap(Map<String, Object> params) {
        Map<String, String> result = new HashMap<>();

        if (params != null) {
            Iterator iterator = params.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = (Map.Entry) iterator.next();
                if (entry.getValue() instanceof String) {
                    result.put(entry.getKey(), (String) entry.getValue());
                } else {
                    // Non-string values go through toString, so a null value here throws
                    // NullPointerException.
                    result.put(entry.getKey(), entry.getValue().toString());
                }
            }

        }

        IUserInfo selsarixUserInfo = SmartFacade.getUserInfo();
        if (selsarixUserInfo != null) {
            Log.d("SyncTask", "shareDoc getPublicQueryMap: selsarixUserInfo = " + selsarixUserInfo.toString());

            // These three keys overwrite any same-named entries already copied from params.
            result.put("ak", selsarixUserInfo.accessToken);
            result.put("uid", selsarixUserInfo.open_id);
            result.put("mode", "personal");
            // The map is replaced by the signer's return value, so callers get whatever
            // QueryParamSigner.sign produces.
            result = QueryParamSigner.sign(result);
        } else {
            Log.d("SyncTask", "getPublicQueryMap: user info is null !!!");
        }

        return result;
    }

    /**
     * Scales by binary units with one decimal in the default locale: 1536 gives 1536/1024 = 1.5,
     * printed "1.5KB"; 1048575 gives about 1023.999 KB, rounded to "1024.0KB"; 3221225472 gives
     * "3.0GB".
     */
    public static String formatFileSize(long size) {
        StringBuffer buffer = new StringBuffer();
        DecimalFormat format = new DecimalFormat("###.0");
        double value;
        if (size >= 1073741824L) {
            value = (double)size / 1.073741824E9D;
            buffer.append(format.format(value));
            buffer.append("GB");
        } else if (size >= 1048576L) {
            value = (double)size / 1048576.0D;
            buffer.append(format.format(value));
            buffer.append("MB");
        } else if (size >= 1024L) {
            value = (double)size / 1024.0D;
            buffer.append(format.format(value));
            buffer.append("KB");
        } else if (size < 1024L) {
            // Zero and negative sizes both print "0B".
            if (size <= 0L) {
                buffer.append("0B");
            } else {
                buffer.append((int)size);
                buffer.append("B");
            }
        }

        return buffer.toString();
    }

}

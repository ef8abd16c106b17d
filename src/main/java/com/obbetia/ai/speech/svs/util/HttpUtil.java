/*
 * Builds HTTP header maps for two request-signing schemes. Both methods return null instead of
 * throwing when signing fails.
 */
package com.obbetia.ai.speech.svs.util;

import java.util.HashMap;

public class HttpUtil {
    public static HashMap<String ,String> getHeaders(String path,String ak,String sk){
        String auth;
        try {
            // The Authorization value comes from SignatureTool, which signs the path plus a UTC
            // timestamp with sk.
            auth = SignatureTool.getAuthorization(ak, sk, path);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        HashMap<String,String> headers = new HashMap<>();
        headers.put("Authorization",auth);
        // Marks the request body as UTF-8 JSON.
        headers.put("Content-Type","application/json;charset=utf-8");
        return headers;
    }

    public static HashMap<String ,String> getPushHeaders(String path,String appKey,String appSecret){
        String timestamp;
        String signature = null;
        try{
            // Seconds since the epoch, cast to int; the same string is both signed and sent, so
            // the receiver can rebuild path + timestamp.
            timestamp = String.valueOf((int) (System.currentTimeMillis() / 1000));
            signature = HMacSha256.HMACSHA256(path + timestamp, appSecret);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
            // Appkey, Timestamp and Signature together let the server recompute the HMAC of path +
            // Timestamp with its copy of the secret.
            HashMap<String,String> headers = new HashMap<>();
            headers.put("Appkey",appKey);
            headers.put("Timestamp",timestamp);
            headers.put("Signature",signature);
            return headers;

    }
}

/*
 * Static helpers for cloud requests. buildPublicQueryMap turns request parameters into a string
 * map. When LoginManager2 has a user, it adds account fields and passes the map to
 * QueryParamSigner. The other two helpers read a first frame and duration from a video path, and
 * percent-encode text as UTF-8.
 */
package com.selsarix.tvpi.module.cloud;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;

import app.context.QueryParamSigner;

import com.selsarix.smartscreen.data.account.SelsarixUserInfo;
import com.selsarix.tvpi.module.login.LoginManager2;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class CloudRequestUtils {
    /**
     * Copies each entry into a String map, converting non-String values with toString. Without a
     * logged-in user it returns the copy unsigned, with no ak, uid or mode keys. With a user, it
     * adds those three keys before signing, so the signer receives them along with the caller's
     * parameters.
     */
    public static Map<String, String> buildPublicQueryMap(Map<String, Object> params) {
        Map<String, String> queryParams = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() instanceof String) {
                    queryParams.put(entry.getKey(), (String) entry.getValue());
                } else {
                    queryParams.put(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        SelsarixUserInfo selsarixUserInfo = LoginManager2.getInstance().getSelsarixUserInfo();
        if (selsarixUserInfo != null) {
            Log.d("SyncTask", "getPublicQueryMap: selsarixUserInfo = " + selsarixUserInfo.toString());
            queryParams.put("ak", selsarixUserInfo.getAccessToken());
            queryParams.put("uid", selsarixUserInfo.getOpen_id());
            queryParams.put("mode", "personal");
            // The map returned by sign replaces the local map, so callers get whatever the signer
            // builds, not the map filled above.
            queryParams = QueryParamSigner.sign(queryParams);
        } else {
            Log.d("SyncTask", "getPublicQueryMap: user info is null !!!");
        }
        return queryParams;
    }

    /**
     * Returns a two-element array: index 0 holds the first frame as a Bitmap or null, and index 1
     * holds the duration as a Long in milliseconds. Any failure while opening or reading the
     * source yields the default {null, 0L}.
     */
    public static Object[] getVideoThumbnailAndDuration(String path) {
        Object[] result = new Object[]{null, 0L};
        if (TextUtils.isEmpty(path)) {
            return result;
        }
        MediaMetadataRetriever mmr = null;
        try {
            mmr = new MediaMetadataRetriever();
            mmr.setDataSource(path, new HashMap<String, String>());
            Bitmap bitmap = mmr.getFrameAtTime();
            long duration = 0;
            // Duration parsing has its own try, so a missing or non-numeric duration still returns
            // the frame with duration 0.
            try {
                duration = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                Log.e("SmartCloud", "getVideoThumbnail duration = " + duration);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new Object[]{bitmap, duration};
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("SmartCloud", "getVideoThumbnail e = " + e.toString());
        } finally {
            // Runs on both the success return and the failure path, so the retriever is released
            // either way.
            if (mmr != null) {
                try {
                    mmr.release();
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static String urlEncode(String content) {
        String res = "";
        try {
            // URLEncoder encodes spaces as '+', and the replace turns them into %20. A literal '+'
            // is already %2B, so only spaces change. For example, "a b+c" becomes "a+b%2Bc" and
            // then "a%20b%2Bc".
            res = URLEncoder.encode(content, "utf-8").replaceAll("\\+", "%20");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
}

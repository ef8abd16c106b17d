package com.selsarix.tvpi.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The system clipboard, and the query parameters of the links the TV side puts there.
 */
public class ClipboardUtil {

    /**
     * How long a clipboard link stays valid after the time it carries.
     */
    private static final long VALID_MILLIS = 30 * 60 * 1000L;

    /**
     * The clipboard's first item as text, or null when it is empty or cannot be read.
     */
    public static String getCopy(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            ClipData clip = manager.getPrimaryClip();
            if (clip == null || clip.getItemCount() == 0) {
                return null;
            }
            CharSequence text = clip.getItemAt(0).coerceToText(context);
            return text == null ? null : text.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Puts the text on the clipboard; null clears it.
     */
    public static void copy(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null) {
            return;
        }
        manager.setPrimaryClip(ClipData.newPlainText(null, text == null ? "" : text));
    }

    /**
     * The query parameters of a link ("...?a=1&b=2", or just "a=1&b=2"), decoded. Never null.
     */
    public static Map<String, String> getURLRequest(String url) {
        Map<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return params;
        }
        String query = url.trim();
        int start = query.indexOf('?');
        if (start >= 0) {
            query = query.substring(start + 1);
        }
        int fragment = query.indexOf('#');
        if (fragment >= 0) {
            query = query.substring(0, fragment);
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            params.put(Uri.decode(key), Uri.decode(value));
        }
        return params;
    }

    /**
     * Whether a link made at time t (in seconds or milliseconds since the epoch) is still valid:
     * not in the future and at most 30 minutes old.
     */
    public static boolean isAvaliableTime(long t) {
        long millis = t < 100000000000L ? t * 1000 : t;
        long age = System.currentTimeMillis() - millis;
        return age >= -60 * 1000L && age <= VALID_MILLIS;
    }
}

package com.selsarix.tvpi.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * ClipboardUtil under the names the browser screens use.
 */
public class ClipUtils extends ClipboardUtil {

    public static String getClipboardText(Context context) {
        return getCopy(context);
    }

    /**
     * Adds "http://" to text that has neither http:// nor https:// in front.
     */
    public static String ensureHttpPrefix(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String lower = url.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return url;
        }
        return "http://" + url;
    }
}

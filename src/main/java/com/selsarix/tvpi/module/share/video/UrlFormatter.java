package com.selsarix.tvpi.module.share.video;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Takes the link out of shared text such as "title https://host/path copy and open".
 */
public class UrlFormatter {

    private static final Pattern URL = Pattern.compile("https?://[^\\s\\u4e00-\\u9fa5，。]+", Pattern.CASE_INSENSITIVE);

    /**
     * The first http or https link in the text; the text itself when it holds none.
     */
    public static String formatUrl(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = URL.matcher(text);
        return matcher.find() ? matcher.group() : text;
    }
}

package com.selsarix.tvpi.module.web.util;

import android.content.Context;
import android.text.TextUtils;

import app.context.AppContext;

import com.selsarix.smartscreen.data.local.WebRecordBean;
import com.selsarix.smartscreen.utils.PrefsUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The legacy store of visited links ("web records"), kept in the preferences as one list, newest
 * first, one entry per webUrl. LocalMediaHelper moves them into the cloud file store.
 */
public class WebRecordUtil {
    private static final String KEY_WEB_RECORDS = "web_record";

    public static synchronized List<WebRecordBean> getWebRecords(Context context) {
        List<WebRecordBean> list = PrefsUtil.getSerializableList(context, KEY_WEB_RECORDS);
        return list == null ? new ArrayList<WebRecordBean>() : list;
    }

    public static synchronized void saveWebRecords(Context context, List<WebRecordBean> records) {
        PrefsUtil.putSerializableList(context, KEY_WEB_RECORDS, new ArrayList<>(records));
    }

    /**
     * A record of a url that is already stored replaces the old one and moves to the front.
     */
    public static synchronized void addWebRecord(WebRecordBean record) {
        if (record == null || TextUtils.isEmpty(record.webUrl)) {
            return;
        }
        Context context = AppContext.getContext();
        List<WebRecordBean> records = getWebRecords(context);
        removeSame(records, record);
        record.updateMainUrl();
        records.add(0, record);
        saveWebRecords(context, records);
    }

    /**
     * Drops a stored record whose url is not a web link any more.
     */
    public static synchronized void checkWebRecord(WebRecordBean record) {
        if (record == null || WebRecordBean.validUrl(record.webUrl)) {
            return;
        }
        Context context = AppContext.getContext();
        List<WebRecordBean> records = getWebRecords(context);
        if (removeSame(records, record)) {
            saveWebRecords(context, records);
        }
    }

    /**
     * The url without its scheme, its "#" part and a trailing "/", so that two forms of one link
     * compare equal.
     */
    public static String normalizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String result = url.trim();
        int hash = result.indexOf('#');
        if (hash >= 0) {
            result = result.substring(0, hash);
        }
        int scheme = result.indexOf("://");
        if (scheme >= 0) {
            result = result.substring(scheme + 3);
        }
        while (result.endsWith("/")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    private static boolean removeSame(List<WebRecordBean> records, WebRecordBean record) {
        boolean removed = false;
        for (Iterator<WebRecordBean> it = records.iterator(); it.hasNext(); ) {
            if (it.next().isSame(record)) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }
}

package com.obbetia.ai.speech.svs.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static wrappers over android.util.Log. Each "c" method and its "cf" twin differ only in the
 * force argument passed down.
 */
public class LogUtil {

    /**
     * Used whenever a call gives no tag or an empty one.
     */
    private static String mDefaultTag = "ourex";
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    private LogUtil() {
    }

    /**
     * 日志是否打开（由 "dcslog" 标签的 VERBOSE 级别决定）
     *
     * @param level 日志级别
     * @return 是否打开
     */
    public static boolean isOpened(int level) {
        // The level argument is not consulted, so all levels switch on and off together.
        return Log.isLoggable("dcslog", Log.VERBOSE);
    }

    /**
     * D
     *
     * @param msg 日志
     */
    public static void dc(Object msg) {
        printText(Log.DEBUG, null, msg, null, false);
    }

    /**
     * D，带强制输出标记
     *
     * @param msg 日志
     */
    public static void dcf(Object msg) {
        printText(Log.DEBUG, null, msg, null, true);
    }

    /**
     * E
     *
     * @param msg 日志
     */
    public static void ec(Object msg) {
        printText(Log.ERROR, null, msg, null, false);
    }

    /**
     * E，带强制输出标记
     *
     * @param msg 日志
     */
    public static void ecf(Object msg) {
        printText(Log.ERROR, null, msg, null, true);
    }

    /**
     * I
     *
     * @param msg 日志
     */
    public static void ic(Object msg) {
        printText(Log.INFO, null, msg, null, false);
    }

    /**
     * I，带强制输出标记
     *
     * @param msg 日志
     */
    public static void icf(Object msg) {
        printText(Log.INFO, null, msg, null, true);
    }

    /**
     * D 格式化Json
     *
     * @param msg 日志
     */
    public static void jsonC(String msg) {
        printJson(Log.DEBUG, null, msg, false);
    }

    /**
     * D 格式化Json，带强制输出标记
     *
     * @param msg 日志
     */
    public static void jsonCF(String msg) {
        printJson(Log.DEBUG, null, msg, true);
    }

    /**
     * 日志输出
     *
     * @param type  级别
     * @param tag   标签
     * @param msg   消息
     * @param force 强制输出标记
     */
    public static void printJson(int type, String tag, String msg, boolean force) {
        // Empty or null text, or logging switched off, prints nothing.
        if (TextUtils.isEmpty(msg)) return;
        if (!isOpened(type)) return;
        // Only text starting with { or [ is parsed, and anything else is printed as given.
        if (msg.startsWith("{")) {
            try {
                JSONObject jsonObject = new JSONObject(msg);
                msg = jsonObject.toString(4);//返回格式化的json字符串，其中的数字4是缩进字符数
            } catch (JSONException e) {
                // Malformed JSON is printed unformatted after its stack trace.
                e.printStackTrace();
            }
        } else if (msg.startsWith("[")) {
            try {
                JSONArray jsonArray = new JSONArray(msg);
                msg = jsonArray.toString(4);//返回格式化的json字符串，其中的数字4是缩进字符数
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Splitting makes each line of the indented JSON its own log entry. Lines that come out
        // empty are skipped by println.
        String[] lines = msg.split(LINE_SEPARATOR);
        for (String line : lines) {
            println(type, tag, line, null, force);
        }
    }

    /**
     * V
     *
     * @param msg 日志
     */
    public static void vc(Object msg) {
        printText(Log.VERBOSE, null, msg, null, false);
    }

    /**
     * V，带强制输出标记
     *
     * @param msg 日志
     */
    public static void vcf(Object msg) {
        printText(Log.VERBOSE, null, msg, null, true);
    }

    /**
     * W
     *
     * @param msg 日志
     */
    public static void wc(Object msg) {
        printText(Log.WARN, null, msg, null, false);
    }

    /**
     * W，带强制输出标记
     *
     * @param msg 日志
     */
    public static void wcf(Object msg) {
        printText(Log.WARN, null, msg, null, true);
    }

    /**
     * D
     *
     * @param tag 标签
     * @param msg 日志
     */
    public static void dc(String tag, Object msg) {
        printText(Log.DEBUG, tag, msg, null, false);
    }

    /**
     * D，带强制输出标记
     *
     * @param tag 标签
     * @param msg 日志
     */
    public static void dcf(String tag, Object msg) {
        printText(Log.DEBUG, tag, msg, null, true);
    }

    /**
     * D
     *
     * @param tag 标签
     * @param msg 日志
     * @param tr  异常
     */
    public static void dc(String tag, Object msg, Throwable tr) {
        printText(Log.DEBUG, tag, msg, tr, false);
    }

    /**
     * D，带强制输出标记
     *
     * @param tag 标签
     * @param msg 日志
     * @param tr  异常
     */
    public static void dcf(String tag, Object msg, Throwable tr) {
        printText(Log.DEBUG, tag, msg, tr, true);
    }

    /**
     * E
     *
     * @param tag 标签
     * @param msg 日志
     */
    public static void ec(String tag, Object msg) {
        printText(Log.ERROR, tag, msg, null, false);
    }

    /**
     * E
     *
     * @param tag 标签
     * @param msg 日志
     * @param tr  异常
     */
    public static void ec(String tag, Object msg, Throwable tr) {
        printText(Log.ERROR, tag, msg, tr, false);
    }

    /**
     * E，带强制输出标记
     *
     * @param tag 标签
     * @param msg 日志
     */
    public static void ecf(String tag, Object msg) {
        printText(Log.ERROR, tag, msg, null, true);
    }

    /**
     * E，带强制输出标记
     *
     * @param tag 标签
     * @param msg 日志
     * @param tr  异常
     */
    public static void ecf(String tag, Object msg, Throwable tr) {
        printText(Log.ERROR, tag, msg, tr, true);
    }

    /**
     * I
     *
     * @param tag 标签
     * @param msg 日志
     */
    public static void ic(String tag, Object msg) {
        printText(Log.INFO, tag, msg, null, false);
    }

    /**
     * I
     *
     * @param tag 标签
     * @param msg 日志
     * @param tr  异常
     */
    public static void ic(String tag, Object msg, Throwable tr) {
        printText(Log.INFO, tag, msg, tr, false);
    }

    /**
     * I，带强制输出标记
     *
     * @param tag 标签
     * @param msg 日志
     */
    public static void icf(String tag, Object msg) {
        printText(Log.INFO, tag, msg, null, true);
    }

    /**
     * I，带强制输出标记
     *
     * @param tag 标签
     * @param msg 日志
     * @param tr  异常
     */
    public static void icf(String tag, Object msg, Throwable tr) {
        printText(Log.INFO, tag, msg, tr, true);
    }

    /**
     * D 格式化Json
     *
     * @param tag 标签
     * @param msg 日志
     */
    public static void jsonC(String tag, String msg) {
        printJson(Log.DEBUG, tag, msg, false);
    }

    /**
     * D 格式化Json，带强制输出标记
     *
     * @param tag 标签
     * @param msg 日志
     */
    public static void jsonCF(String tag, String msg) {
        printJson(Log.DEBUG, tag, msg, true);
    }

    /**
     * 格式化Json
     *
     * @param type 级别
     * @param tag  标签
     * @param msg  日志
     */
    public static void jsonC(int type, String tag, String msg) {
        printJson(type, tag, msg, false);
    }

    /**
     * 格式化Json，带强制输出标记
     *
     * @param type 级别
     * @param tag  标签
     * @param msg  日志
     */
    public static void jsonCF(int type, String tag, String msg) {
        printJson(type, tag, msg, true);
    }

    /**
     * V
     *
     * @param tag 标签
     * @param msg 日志
     */
    public static void vc(String tag, Object msg) {
        printText(Log.VERBOSE, tag, msg, null, false);
    }

    /**
     * V
     *
     * @param tag 标签
     * @param msg 日志
     * @param tr  异常
     */
    public static void vc(String tag, Object msg, Throwable tr) {
        printText(Log.VERBOSE, tag, msg, tr, false);
    }

    /**
     * V，带强制输出标记
     *
     * @param tag 标签
     * @param msg 日志
     */
    public static void vcf(String tag, Object msg) {
        printText(Log.VERBOSE, tag, msg, null, true);
    }

    /**
     * V，带强制输出标记
     *
     * @param tag 标签
     * @param msg 日志
     * @param tr  异常
     */
    public static void vcf(String tag, Object msg, Throwable tr) {
        printText(Log.VERBOSE, tag, msg, tr, true);
    }

    /**
     * W
     *
     * @param tag 标签
     * @param msg 日志
     */
    public static void wc(String tag, Object msg) {
        printText(Log.WARN, tag, msg, null, false);
    }

    /**
     * W
     *
     * @param tag 标签
     * @param msg 日志
     * @param tr 异常
     */
    public static void wc(String tag, Object msg, Throwable tr) {
        printText(Log.WARN, tag, msg, tr, false);
    }

    /**
     * W，带强制输出标记
     *
     * @param tag 标签
     * @param msg 日志
     */
    public static void wcf(String tag, Object msg) {
        printText(Log.WARN, tag, msg, null, true);
    }

    /**
     * W，带强制输出标记
     *
     * @param tag 标签
     * @param msg 日志
     * @param tr  异常
     */
    public static void wcf(String tag, Object msg, Throwable tr) {
        printText(Log.WARN, tag, msg, tr, true);
    }

    /**
     * 日志输出
     *
     * @param type  级别
     * @param tag   标签
     * @param msg   消息
     * @param tr    异常
     * @param force 强制输出标记
     */
    private static void printText(int type, String tag, Object msg, Throwable tr, boolean force) {
        if (!isOpened(type)) return;
        String content;
        // A null message becomes "", which println then drops, so nothing is logged.
        if (msg == null) {
            content = "";
        } else {
            if (msg.getClass().isArray()) {
                // Arrays print element by element, nested arrays included, instead of as a
                // type@hash string.
                content = Arrays.deepToString(new Object[]{msg});
                content = content.substring(1, content.length() - 1);
            } else {
                content = msg.toString();
            }
        }
        println(type, tag, content, tr, force);
    }

    /**
     * 日志输出
     *
     * @param type  级别
     * @param tag   标签
     * @param msg   消息
     * @param tr    异常
     * @param force 强制输出标记
     */
    private static void println(int type, String tag, String msg, Throwable tr, boolean force) {
        // Empty messages are skipped even when an exception is attached.
        if (TextUtils.isEmpty(msg)) return;
        if (TextUtils.isEmpty(tag)) {
            tag = mDefaultTag;
        } else if (tag.length() >= 23) {
            tag = tag.substring(0, 22);
        }
        // A type other than these five levels logs nothing.
        switch (type) {
            case Log.VERBOSE:
                Log.v(tag, msg, tr);
                break;
            case Log.DEBUG:
                Log.d(tag, msg, tr);
                break;
            case Log.INFO:
                Log.i(tag, msg, tr);
                break;
            case Log.WARN:
                Log.w(tag, msg, tr);
                break;
            case Log.ERROR:
                Log.e(tag, msg, tr);
                break;
        }
    }

    public static void release() {
    }
}

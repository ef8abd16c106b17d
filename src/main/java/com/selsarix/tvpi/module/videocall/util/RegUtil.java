/*
 * Removes unwanted characters from a string with regex character classes, then trims the result.
 */
package com.selsarix.tvpi.module.videocall.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 正则表达式转换工具
 */
public class RegUtil {
    /**
     * Each pattern is a negated class, so it matches the characters to delete, not the ones to
     * keep.
     */
    interface PatternName {
        /**
         * 数字
         */
        String NUM = "[^0-9]";

        /**
         * 数字、汉字、英文
         */
        String NUM_HANZI_YINWEN = "[^a-zA-Z0-9\u4E00-\u9FA5]";

    }

    /**
     * 过滤数字、汉字、英文
     */
    public static String matcherZNH(String string) {
        // Keeps only ASCII letters, digits and CJK ideographs: "Hi, 你好!" becomes "Hi你好".
        return matcher(string, PatternName.NUM_HANZI_YINWEN);
    }

    /**
     * 过滤数字
     */
    public static String matcherNum(String string) {
        // Keeps digits only: " a1 b2 " becomes "12".
        return matcher(string, PatternName.NUM);
    }


    /**
     * 删除所有匹配patternName的字符并去除首尾空白
     */
    public static String matcher(String string, String patternName) throws PatternSyntaxException {
        // The pattern is compiled on each call; an invalid pattern throws PatternSyntaxException.
        Pattern p = Pattern.compile(patternName);
        Matcher matcher = p.matcher(string);
        string = matcher.replaceAll("").trim();
        return string;
    }
}

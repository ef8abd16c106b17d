/*
 * Checks that a string is exactly eleven ASCII digits and, for such strings, hides the middle four
 * digits.
 */
package com.selsarix.publib.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("SimpleDateFormat")
public class PhoneUtil {

    public static boolean isPhoneNumber(String phoneNumStr) {
        if (TextUtils.isEmpty(phoneNumStr)) {
            return false;
        }

        // The length is checked before the regex, so the pattern only has to confirm that every
        // character is a digit.
        if (phoneNumStr.length() != 11) {
            return false;
        }

        Pattern pattern = Pattern.compile("^[0-9]*$");
        Matcher matcher = pattern.matcher(phoneNumStr);

        return matcher.matches();
    }

    public static String maskPhoneNumber(String phoneNumStr) {
        if (!isPhoneNumber(phoneNumStr)) {
            // Input that fails the check is returned as it is, including null and empty strings.
            return phoneNumStr;
        }

        // For an 11-character input, substring(3) has length 8, so head is substring(0, 3);
        // "13812345678" becomes "138****5678".
        String head = phoneNumStr.substring(0, phoneNumStr.length() - phoneNumStr.substring(3).length());
        String tail = phoneNumStr.substring(7);

        return head + "****" + tail;
    }
}

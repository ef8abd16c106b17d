/*
 * Generates random strings of letters and digits that always contain at least one of each kind.
 */
package com.selsarix.smartscreen.utils;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RandomStringUtil {

    public static String randomAlphanumeric(int count) {
        Random random = new Random();
        StringBuffer buffer = new StringBuffer();
        do {
            buffer.setLength(0);
            for (int i = 0; i < count; i++) {
                if (random.nextBoolean()) {
                    // About half the picks are letters, 65 or 97 ('A' or 'a') plus 0–25; the rest
                    // are a single digit 0–9.
                    buffer.append((char) ((random.nextBoolean() ? 65 : 97) + random.nextInt(26)));
                } else {
                    buffer.append(random.nextInt(10));
                }
            }
        } while (isAllDigitsOrAllLetters(buffer.toString()));
        return buffer.toString();
    }

    /**
     * matches() needs the whole string to fit one branch; for example, "abc" and "123" match, but
     * "ab12" doesn't.
     */
    private static boolean isAllDigitsOrAllLetters(String str) {
        Pattern pattern = Pattern.compile("^([0-9]+)|([A-Za-z]+)$");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }
}

/*
 * Computes an HMAC-SHA256 over the UTF-8 bytes of the data, keyed with the UTF-8 bytes of the
 * secret. It returns the 32-byte result as 64 lowercase hex characters.
 */
package com.obbetia.ai.speech.svs.util;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class HMacSha256 {

    public static String HMACSHA256 (String dataForHMACSHA256, String secret) throws Exception {

        byte[] bytes = secret.getBytes("UTF-8");
        SecretKey key = new SecretKeySpec(bytes, "HmacSHA256");

        Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
        sha256_HMAC.init(key);
        byte[] array = sha256_HMAC.doFinal(dataForHMACSHA256.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte item : array) {
            // OR-ing with 0x100 always gives three hex digits, so substring(1,3) keeps two
            // zero-padded ones: 0x0a becomes "10a", which yields "0a".
            sb.append(Integer.toHexString((item & 0xFF) | 0x100).substring(1,3));
        }
        return sb.toString().toLowerCase();
    }
}

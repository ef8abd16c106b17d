/*
 * Builds an Authorization header value for the "TVS-HMAC-SHA256-BASIC" scheme. It signs the URI
 * followed by the current UTC time, at one-second precision, with HMAC-SHA256 keyed by sk.
 */
package com.obbetia.ai.speech.svs.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SignatureTool {
    public static String getAuthorization(String ak,String sk,String uri) throws Exception {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'",Locale.CHINA);
        // Etc/GMT has zero offset, which matches the literal 'Z' in the pattern.
        TimeZone timeZone = TimeZone.getTimeZone("Etc/GMT");
        sdf.setTimeZone(timeZone);
        String dateTime = sdf.format(date);
        // The URI and timestamp are joined with no separator, and the same dateTime is placed in
        // the header so the signature can be checked.
        String toSign = uri + dateTime;
        String hmacsha256Str = HMacSha256.HMACSHA256(toSign, sk);
        return "TVS-HMAC-SHA256-BASIC CredentialKey=" + ak + ", Datetime="
                + dateTime + ", Signature=" + hmacsha256Str;
    }

}

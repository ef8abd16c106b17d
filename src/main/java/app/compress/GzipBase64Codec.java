package app.compress;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipBase64Codec {
    /**
     * Base64-decodes the string and gunzips the result.
     *
     * @param str Base64 text of gzip data
     * @return the decompressed text, or null if empty or on an I/O error
     */
    public static String decompress(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        ByteArrayInputStream bin = null;
        GZIPInputStream gunzip = null;
        ByteArrayOutputStream byteArrayOutputStream = null;

        String decompressedData = null;
        try {
            byte[] bb = Base64.decode(str, Base64.CRLF);
            byteArrayOutputStream = new ByteArrayOutputStream();
            bin = new ByteArrayInputStream(bb);
            gunzip = new GZIPInputStream(bin);
            byte[] buf = new byte[1024];
            int num = -1;
            while ((num = gunzip.read(buf)) != -1) {
                byteArrayOutputStream.write(buf, 0, num);
            }
            byteArrayOutputStream.flush();

            decompressedData = byteArrayOutputStream.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (gunzip != null) {
                    gunzip.close();
                }
                if (bin != null) {
                    bin.close();
                }
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return decompressedData;
    }

    /**
     * Gzips the UTF-8 bytes of the string and Base64-encodes the result.
     *
     * @param str text to compress
     * @return the Base64 text, or null if empty or on an I/O error
     */
    public static String compress(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip;
        String compressedData = null;
        try {
            gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes("utf-8"));
            gzip.close();
            compressedData = Base64.encodeToString(out.toByteArray(), Base64.CRLF);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return compressedData;
    }
}

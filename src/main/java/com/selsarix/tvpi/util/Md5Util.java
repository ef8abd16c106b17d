/*
 * Computes MD5 digests of text or of a file's bytes and renders them as lowercase hex; the file
 * form streams the file through one digest in 64 KB chunks, and the other file methods delegate to
 * it.
 */
package com.selsarix.tvpi.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lowercase hex digits, of a string's UTF-8 bytes or of a file's content. A
 * null input or a file that cannot be read gives "".
 */
public class Md5Util {

    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        // A fresh digest per call, because MessageDigest keeps state and is not safe to share
        // across threads.
        MessageDigest digest = newDigest();
        return toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String md5(File file) {
        // A missing path or a directory yields an empty string instead of a digest.
        if (file == null || !file.isFile()) {
            return "";
        }
        MessageDigest digest = newDigest();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return toHex(digest.digest());
    }

    public static String getFileMd5(File file) {
        return md5(file);
    }

    public static String fileMd5(File file) {
        return md5(file);
    }

    public static String computeMd5(File file) {
        return md5(file);
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // High nibble then low nibble; the mask strips sign extension, so byte 0x0a gives "0a"
            // and byte -1 gives "ff", always two digits per byte.
            builder.append(Character.forDigit((b >> 4) & 0xf, 16));
            builder.append(Character.forDigit(b & 0xf, 16));
        }
        return builder.toString();
    }
}

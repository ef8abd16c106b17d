package com.selsarix.tvpi.util.uri;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * Between file paths and the URIs other apps can open.
 */
public class UriPathResolver {

    public static Uri getImageUriForPath(Context context, String path) {
        return getMediaUriForPath(context, path, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    public static Uri getVideoUriForPath(Context context, String path) {
        return getMediaUriForPath(context, path, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * The media store's URI of the file when it is indexed there; otherwise this app's
     * FileProvider URI for a file of its own, or a file URI.
     */
    private static Uri getMediaUriForPath(Context context, String path, Uri collection) {
        try (Cursor cursor = context.getContentResolver().query(collection,
                new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(collection, cursor.getLong(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isInAppDirectory(context, path)) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".versionProvider", new File(path));
        }
        return Uri.fromFile(new File(path));
    }

    /**
     * The MIME type from the file's extension, or "*&#47;*" when it is unknown.
     */
    public static String getMimeType(String path) {
        String type = null;
        if (!TextUtils.isEmpty(path)) {
            int dot = path.lastIndexOf('.');
            if (dot >= 0 && dot < path.length() - 1) {
                String extension = path.substring(dot + 1).toLowerCase();
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }
        }
        return type == null ? "*/*" : type;
    }

    /**
     * The canonical path of a file URI, or null when it lies in this app's private data folder or
     * cannot be resolved, so that another app's share never hands on the app's own files.
     */
    public static String getPathOutsideAppData(Context context, Uri uri) {
        try {
            String path = new File(uri.getPath()).getCanonicalPath();
            String data = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
            return path.startsWith(data + File.separator) ? null : path;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Whether the file lies under this app's own internal or external folders.
     */
    public static boolean isInAppDirectory(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            String filePath = new File(path).getCanonicalPath();
            File[] roots = {context.getFilesDir().getParentFile(), context.getExternalFilesDir(null) == null
                    ? null : context.getExternalFilesDir(null).getParentFile(), context.getExternalCacheDir()};
            for (File root : roots) {
                if (root != null && filePath.startsWith(root.getCanonicalPath() + File.separator)) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}

package com.selsarix.tvpi.module.homepager;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import com.selsarix.tvpi.module.local.document.page.DocumentMainActivityNew;
import com.selsarix.tvpi.module.share.video.VideoShareHandler;
import com.selsarix.tvpi.util.uri.UriPathResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's own receiver of content shared from other apps: videos go to the video library's
 * import (VideoShareHandler), a document to the document library (extras source_app, file_path).
 * SmartShareHelper keeps it out of the app's own share choosers, so a share never loops back into
 * the app.
 */
public class IntentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String type = intent.getType() == null ? "" : intent.getType();
        Uri referrer = getReferrer();
        if (type.startsWith("video/")) {
            VideoShareHandler.handleVideoIntent(this, intent, referrer, Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction()));
        } else if (type.startsWith("application/") && intent.getParcelableExtra(Intent.EXTRA_STREAM) != null) {
            String path = localPath(intent.getParcelableExtra(Intent.EXTRA_STREAM));
            if (path != null) {
                startActivity(new Intent(this, DocumentMainActivityNew.class)
                        .putExtra("source_app", referrer == null ? "" : referrer.getAuthority())
                        .putExtra("file_path", path));
            }
        }
        finish();
    }

    /**
     * A file URI's own path; other content is copied into the app's files under its shown name.
     */
    private String localPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return UriPathResolver.getPathOutsideAppData(this, uri);
        }
        String name = uri.getLastPathSegment();
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        File dir = new File(getFilesDir(), "share");
        dir.mkdirs();
        File copy = new File(dir, new File(String.valueOf(name)).getName());
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

/*
 * Builds an intent carrying the share type, title and path, and starts this invisible activity
 * with it. In onCreate those extras become a share object, which is handed on for WeChat. Image
 * requests take one branch. Every other type, including video and a missing type, takes the file
 * branch. The activity finishes right after handing the share on.
 */
package com.selsarix.tvpi.module.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

import veldatia.share.api.define.ShareObject;
import veldatia.share.api.define.ShareType;

/**
 * Shares a picture, video or document by its path to WeChat when the system chooser could not be
 * used: a picture through Umeng's image share, a video or document as a WeChat file. It shows
 * nothing and closes once the share is handed on.
 */
public class ShareActivity extends Activity {
    private static final String EXTRA_TYPE = "share_type";
    private static final String EXTRA_TITLE = "share_title";
    private static final String EXTRA_PATH = "share_path";

    public static void startShareImage(Context context, String title, String path) {
        start(context, ShareType.IMAGE, title, path);
    }

    public static void shareImage(Context context, String title, String path) {
        startShareImage(context, title, path);
    }

    public static void startShareVideo(Context context, String title, String path) {
        start(context, ShareType.VIDEO, title, path);
    }

    public static void start(Context context, String title, String path) {
        start(context, ShareType.FILE, title, path);
    }

    public static void shareDocument(Context context, String title, String path) {
        start(context, title, path);
    }

    private static void start(Context context, ShareType type, String title, String path) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_PATH, path);
        // Starting an activity from a context that is not an activity, such as the application,
        // needs a new task, or Android refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ShareObject shareObject = new ShareObject();
        shareObject.title = intent.getStringExtra(EXTRA_TITLE);
        String path = intent.getStringExtra(EXTRA_PATH);
        ShareBase share;
        // Enum constants are singletons, so the identity check on the deserialized extra works.
        // VIDEO, FILE or an absent type all fall to the else branch.
        if (intent.getSerializableExtra(EXTRA_TYPE) == ShareType.IMAGE) {
            share = new UmengImageShare(shareObject);
            // For an image, the path serves as the thumb and the title as the text.
            share.setThumb(path);
            share.setText(shareObject.title);
        } else {
            share = new WeChatFileShare(shareObject);
            share.setUri(path);
        }
        share.share(this, SHARE_MEDIA.WEIXIN);
        finish();
    }
}

// Stand-in for Umeng share's UMImage (com.umeng.socialize), which no registry serves: an image to share,
// from a bitmap, a URL or a drawable resource.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class UMImage {
    private final Context context;
    private final Bitmap bitmap;
    private final String url;
    private final int resId;
    private UMImage thumb;

    public UMImage(Context context, Bitmap bitmap) {
        this(context, bitmap, null, 0);
    }

    public UMImage(Context context, String url) {
        this(context, null, url, 0);
    }

    public UMImage(Context context, int resId) {
        this(context, null, null, resId);
    }

    private UMImage(Context context, Bitmap bitmap, String url, int resId) {
        this.context = context;
        this.bitmap = bitmap;
        this.url = url;
        this.resId = resId;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public UMImage getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }

    /** The bitmap, decoded from the resource when it was given by id; null for a URL. */
    public Bitmap asBitmap() {
        if (bitmap != null) {
            return bitmap;
        }
        return resId != 0 ? BitmapFactory.decodeResource(context.getResources(), resId) : null;
    }
}

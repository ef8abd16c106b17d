/*
 * Base for share actions that collect a payload and then send it with share. Text fields go
 * straight into the ShareObject passed to the constructor, so the caller's object is changed,
 * while the bitmap, thumbnail resource and listener stay on this instance. Each subclass decides
 * which of these it reads.
 */
package com.selsarix.tvpi.module.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

import veldatia.share.api.define.ShareObject;

public abstract class ShareBase {
    protected ShareObject shareObject;
    protected Bitmap image;
    /**
     * Zero means no resource; UmengImageShare only uses it when nonzero.
     */
    protected int thumbResId = 0;
    protected UMShareListener listener;

    public ShareBase(ShareObject shareObject) {
        this.shareObject = shareObject;
    }

    public abstract void share(Activity activity, SHARE_MEDIA wechat);

    public void setDescription(String description) {
        this.shareObject.description = description;
    }

    public void setFrom(String from) {
        this.shareObject.from = from;
    }

    public void setText(String text) {
        this.shareObject.text = text;
    }

    public void setThumb(String thumb) {
        this.shareObject.thumb = thumb;
    }

    public void setTitle(String title) {
        this.shareObject.title = title;
    }

    public void setUri(String uri) {
        this.shareObject.uri = uri;
    }

    public void setUrl(String url) {
        this.shareObject.url = url;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setThumbResId(int resId) {
        this.thumbResId = resId;
    }

    public void putExtra(String key, String value) {
        // The extra map is created on first use; putting an existing key replaces its value.
        if (this.shareObject.extra == null) {
            this.shareObject.extra = new HashMap<>();
        }
        this.shareObject.extra.put(key, value);
    }

    public void setListener(UMShareListener listener) {
        this.listener = listener;
    }
}

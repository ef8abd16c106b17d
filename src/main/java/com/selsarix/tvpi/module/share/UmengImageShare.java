/*
 * Shares text plus one image through ShareAction to the given platform, reporting the result to
 * the listener set on the base. The image is chosen in order: the bitmap, then the thumb string,
 * then the thumbnail resource id, else none.
 */
package com.selsarix.tvpi.module.share;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import veldatia.share.api.define.ShareObject;

public class UmengImageShare extends ShareBase {

    public UmengImageShare(ShareObject shareObject) {
        super(shareObject);
    }

    @Override
    public void share(Activity activity, SHARE_MEDIA wechat) {
        UMImage image;

        // A set bitmap wins over any thumb string and is also reused as its own thumbnail.
        if (this.image != null) {
            Log.d("SmartShare", "share: 1111");
            image = new UMImage(activity, this.image);
            image.setThumb(new UMImage(activity, this.image));
        } else if (!TextUtils.isEmpty(this.shareObject.thumb)) {
            Log.d("SmartShare", "share: 2222");
            image = new UMImage(activity, this.shareObject.thumb);
            image.setThumb(new UMImage(activity, this.shareObject.thumb));
        } else {
            // The resource case sets no separate thumbnail, unlike the two cases above.
            if (this.thumbResId != 0) {
                image = new UMImage(activity, this.thumbResId);
            } else {
                // With no bitmap, no thumb string and resource id 0, null is passed to withMedia
                // as is.
                image = null;
            }
        }

        new ShareAction(activity)
                .setPlatform(wechat)//传入平台
                .withText(this.shareObject.text)
                .withMedia(image)
                .setCallback(this.listener)//回调监听器
                .share();

    }
}

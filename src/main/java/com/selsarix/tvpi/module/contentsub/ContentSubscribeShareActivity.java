/*
 * Shows a subscription's share QR code in a bottom sheet that slides in and out. loadSubscribeData
 * runs on a background thread and takes the SubscribeData either from the launching intent or,
 * failing that, from SubscribeRepository by a sub_id extra. It then builds the share URL and
 * renders it as a QR bitmap. showQrCode switches to the UI thread to display the bitmap and load
 * the subscription icon with Glide. Tapping outside the sheet, pressing the close button or
 * dragging the sheet hidden all end in finish.
 */
package com.selsarix.tvpi.module.contentsub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.selsarix.publib.base.BaseActivity;
import com.selsarix.publib.utils.DisplayUtil;
import com.selsarix.publib.utils.ToastUtil;
import com.selsarix.smartscreen.data.banner.SubscribeData;
import com.selsarix.smartscreen.repository.http.subscribe.SubscribeRepository;
import com.selsarix.tvpi.thread.ThreadUtils;
import com.selsarix.tvpi.util.StatusBarHelper;
import com.selsarix.tvpi.view.CircleBorderTransformation;
import app.h5.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.king.zxing.util.CodeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 订阅号分享信息
 */

public class ContentSubscribeShareActivity extends BaseActivity {

    private ImageView qrCodeView;
    private ImageView logoView;
    /**
     * This default is replaced by subscribeData.sub_id before any URL is built, because
     * loadSubscribeData finishes early when no data is found.
     */
    private String subId = "test";
    /**
     * Filled on the background thread in loadSubscribeData and read later on the UI thread when
     * the logo is loaded.
     */
    private SubscribeData subscribeData;

    /**
     * Plays the slide-down exit animation to mirror the slide-in animation set in onCreate, and
     * applies to every close path, including the no-data case.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.translucent(this);
        StatusBarHelper.setStatusBarLightMode(this);
        overridePendingTransition(R.anim.push_bottom_in, 0);
        setContentView(R.layout.content_subscribe_share);
        // initView must run before loadSubscribeData so that qrCodeView and logoView are assigned
        // before the background task posts the bitmap to them.
        initView();

        loadSubscribeData();
    }

    /**
     * Wraps the data in a Bundle stored under the extra key "data", with the Parcelable inside it
     * under the same key, and loadSubscribeData reads both levels back. Launch failures are only
     * printed, so callers get no error.
     */
    public static void start(Context context, SubscribeData subscribeData){
        Intent intent = new Intent();
        intent.setClass(context, ContentSubscribeShareActivity.class);
        // Starting an activity from a non-Activity context such as an Application requires
        // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("data", subscribeData);
        intent.putExtra("data", bundle);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Produces an https link with a fixed host and fixed m and ct parameters, and carries the
     * in-app link in the applet parameter. appendQueryParameter percent-encodes the app link's
     * ":", "/", "?" and "=", so for sub_id 42 its own sub_id=42 stays inside one query value
     * rather than becoming a parameter of the outer URL.
     */
    private static String buildShareUrl(String subId) {

        Uri.Builder uriBuilder = new Uri.Builder();

        uriBuilder.scheme("https");
        uriBuilder.authority("ccss.tv");
        uriBuilder.appendQueryParameter("m", "fx");
        uriBuilder.appendQueryParameter("ct", "and");
        uriBuilder.appendQueryParameter("applet", buildAppUrl(subId));

        return uriBuilder.build().toString();
    }


    private static String buildAppUrl(String subId){
        return "np://subscribe/index?sub_id=" + subId;
    }

    /**
     * The QR bitmap is built on the calling background thread and only displayed on the UI thread.
     * Its side is 135dp converted to pixels for this screen. Level H is the highest
     * error-correction level, and margin 0 removes the blank border around the code.
     */
    private void showQrCode(String subscribeQrUrl) {
        Log.d("SmartSubscribe", "subscribe share qr url=" + subscribeQrUrl);
        Map<EncodeHintType, Object> hints = new HashMap<>();
        //指定文本的字符编码方式。
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // 指定二维码的纠错级别。
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN,0);

        final Bitmap qrBitmap = CodeUtils.createQRCode(subscribeQrUrl, DisplayUtil.dip2px(this, 135.0F), null, 0.2f, hints);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                qrCodeView.setImageBitmap(qrBitmap);
                // The icon is requested only when its URL is non-empty; otherwise logoView keeps
                // whatever image the layout gave it.
                if (subscribeData != null && !TextUtils.isEmpty(subscribeData.icon)) {
                    RequestBuilder<Drawable> requestBuilder = Glide.with(ContentSubscribeShareActivity.this)
                            .load(subscribeData.icon);
                    // A failed load shows the default logo drawable. DiskCacheStrategy.DATA caches
                    // the downloaded source data rather than the transformed result, and a second
                    // apply adds CircleBorderTransformation with width 2 in white.
                    RequestOptions requestOptions = new RequestOptions()
                            .centerCrop()
                            .error(R.drawable.activity_content_logo_default)
                            .dontAnimate()
                            .circleCrop()
                            .diskCacheStrategy(DiskCacheStrategy.DATA);
                    requestBuilder.apply(requestOptions)
                            .apply(RequestOptions.bitmapTransform(new CircleBorderTransformation(2, Color.WHITE)))
                            .into(logoView);
                }
            }
        });
    }

    /**
     * Every close gesture routes through finish so the exit animation always plays.
     */
    private void initView(){
        findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ((Button) findViewById(R.id.btClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.contentLayout));
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if(newState == BottomSheetBehavior.STATE_HIDDEN){
                    finish();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });


        qrCodeView = findViewById(R.id.qrCode);
        logoView = findViewById(R.id.subLogo);
    }

    /**
     * Runs in the background because the fallback path calls
     * SubscribeRepository.getSubscribeDetailInfo and uses its return value directly. A parcel in
     * the intent takes precedence, and the sub_id extra is consulted only when no parcel yielded
     * data.
     */
    private void loadSubscribeData(){
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                Bundle data = getIntent().getBundleExtra("data");
                if (data != null) {
                    Parcelable share_data = data.getParcelable("data");
                    Log.d("SmartSubscribe", "share data =" + share_data);
                    // The instanceof test rejects any other Parcelable type stored under "data",
                    // so such a parcel falls through to the sub_id fallback.
                    if (share_data != null && share_data instanceof SubscribeData) {
                        subscribeData = (SubscribeData) share_data;
                        subId = subscribeData.sub_id;
                    }
                }
                //获取订阅号ID
                if(subscribeData == null){
                    String sub_id = getIntent().getStringExtra("sub_id");
                    Log.d("SmartSubscribe", "share sub_id =" + sub_id);
                    if (!TextUtils.isEmpty(sub_id)) {
                        subscribeData = SubscribeRepository.getInstance().getSubscribeDetailInfo(sub_id);
                    }
                }
                // With neither source yielding data there is nothing to share, so a toast is shown
                // and the screen closes without building a QR code.
                if(subscribeData == null){
                    ToastUtil.getInstance().showShort("未获取到订阅号信息");
                    finish();
                    return;
                }
                subId = subscribeData.sub_id;
                showQrCode(buildShareUrl(subId));
            }
        });
    }
}

/*
 * A vertical LinearLayout that inflates view_movie_product into itself and shows what the
 * presenter pushes: the membership line, one clickable row per product and the pay QR code.
 * Clicking a row calls presenter.buy, whose answer comes back through showPayQrcode. Pay state and
 * error messages share payStateView, so each overwrites the other.
 */
package com.selsarix.movie.product.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.king.zxing.util.CodeUtils;
import com.selsarix.movie.product.m.entity.ProductAccountInfo;
import com.selsarix.movie.product.m.entity.ProductItem;
import com.selsarix.movie.product.presenter.MovieProductPresenter;
import com.selsarix.movie.web.product.PayQrcodeModel;
import com.selsarix.tvpi.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The movie membership page: the buyer's state, the products, and the QR code of the chosen one.
 */
public class MovieProductView extends LinearLayout {
    private static final int QR_SIZE = 480;

    private final TextView accountView;
    private final LinearLayout productsView;
    private final ImageView qrcodeView;
    private final TextView payStateView;
    private MovieProductPresenter presenter;

    public MovieProductView(Context context) {
        super(context);
        // Inflating into this must come before the findViewById calls, which look up the child
        // views it has just added.
        inflate(context, R.layout.view_movie_product, this);
        setOrientation(VERTICAL);
        accountView = findViewById(R.id.tv_account);
        productsView = findViewById(R.id.product_list);
        qrcodeView = findViewById(R.id.iv_qrcode);
        payStateView = findViewById(R.id.tv_pay_state);
    }

    public void setPresenter(MovieProductPresenter presenter) {
        this.presenter = presenter;
    }

    public void showAccountInfo(ProductAccountInfo info) {
        if (info.vip) {
            // expireTime is in epoch milliseconds and is formatted in the device's default time
            // zone.
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(info.expireTime));
            accountView.setText("会员有效期至 " + date);
        } else {
            accountView.setText("未开通会员");
        }
    }

    public void showProducts(List<ProductItem> products) {
        // Clearing first makes each call replace the rows rather than append to them.
        productsView.removeAllViews();
        for (final ProductItem item : products) {
            TextView row = new TextView(getContext());
            // price is in cents, so a price of 1999 shows as the name followed by ¥19.99.
            row.setText(String.format(Locale.CHINA, "%s  ¥%.2f", item.name, item.price / 100f));
            row.setPadding(0, 24, 0, 24);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter != null) {
                        presenter.buy(item);
                    }
                }
            });
            productsView.addView(row);
        }
    }

    public void showPayQrcode(PayQrcodeModel model) {
        // Encodes qrcodeUrl into a QR_SIZE-pixel bitmap on the calling thread, which must be the
        // UI thread because the views are updated here.
        qrcodeView.setImageBitmap(CodeUtils.createQRCode(model.qrcodeUrl, QR_SIZE));
        qrcodeView.setVisibility(VISIBLE);
        payStateView.setText(model.paid ? "已支付" : "未支付，请扫码支付");
    }

    public void showError(String msg) {
        payStateView.setText(msg);
    }
}

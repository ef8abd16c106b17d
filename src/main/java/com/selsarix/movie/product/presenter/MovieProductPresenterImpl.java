/*
 * Connects MovieProductView to the billing ProductService singleton. The constructor registers the
 * presenter on the view, start issues two independent asynchronous loads for the account info and
 * the product list, and buy requests a pay QR code for one product. Each success goes to the
 * matching view method and each failure message goes to showError, so the last failure to arrive
 * is the one shown.
 */
package com.selsarix.movie.product.presenter;

import android.content.Context;

import com.selsarix.movie.billing.BillingProductService;
import com.selsarix.movie.product.callback.ProductService;
import com.selsarix.movie.product.callback.ResultCallback;
import com.selsarix.movie.product.m.entity.ProductAccountInfo;
import com.selsarix.movie.product.m.entity.ProductEntity;
import com.selsarix.movie.product.m.entity.ProductItem;
import com.selsarix.movie.product.view.MovieProductView;
import com.selsarix.movie.web.product.PayQrcodeModel;

public class MovieProductPresenterImpl implements MovieProductPresenter {
    private final MovieProductView view;
    private final ProductService service;

    public MovieProductPresenterImpl(MovieProductView view, Context context) {
        this.view = view;
        this.service = BillingProductService.getInstance();
        // Registering here lets the product rows call buy; the view checks for a null presenter,
        // so rows clicked before this do nothing.
        view.setPresenter(this);
    }

    @Override
    public void start() {
        service.loadAccountInfo(new ResultCallback<ProductAccountInfo>() {
            @Override
            public void onSuccess(ProductAccountInfo data) {
                view.showAccountInfo(data);
            }

            @Override
            public void onFailed(String msg) {
                view.showError(msg);
            }
        });
        // Not chained to the account load, so the products may appear before or after the account
        // line.
        service.loadProductList(new ResultCallback<ProductEntity>() {
            @Override
            public void onSuccess(ProductEntity data) {
                view.showProducts(data.products);
            }

            @Override
            public void onFailed(String msg) {
                view.showError(msg);
            }
        });
    }

    @Override
    public void buy(ProductItem item) {
        service.createPayQrcode(item, new ResultCallback<PayQrcodeModel>() {
            @Override
            public void onSuccess(PayQrcodeModel data) {
                view.showPayQrcode(data);
            }

            @Override
            public void onFailed(String msg) {
                view.showError(msg);
            }
        });
    }
}

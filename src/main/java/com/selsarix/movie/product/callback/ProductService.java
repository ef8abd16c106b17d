/*
 * Asynchronous product operations: loading the product list, creating a pay QR code for one item,
 * and loading account info, each reporting through a ResultCallback.
 */
package com.selsarix.movie.product.callback;

import com.selsarix.movie.product.m.entity.ProductAccountInfo;
import com.selsarix.movie.product.m.entity.ProductEntity;
import com.selsarix.movie.product.m.entity.ProductItem;
import com.selsarix.movie.web.product.PayQrcodeModel;

public interface ProductService {
    void loadProductList(ResultCallback<ProductEntity> callback);

    void createPayQrcode(ProductItem item, ResultCallback<PayQrcodeModel> callback);

    void loadAccountInfo(ResultCallback<ProductAccountInfo> callback);
}

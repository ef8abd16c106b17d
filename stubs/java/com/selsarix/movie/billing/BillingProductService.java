// Stand-in for the movie membership billing service (products, orders, pay QR codes), which cannot
// be had here. It keeps its products and orders in memory; no order is ever paid, so every
// membership stays unpaid.
package com.selsarix.movie.billing;

import com.selsarix.movie.product.callback.ProductService;
import com.selsarix.movie.product.callback.ResultCallback;
import com.selsarix.movie.product.m.entity.ProductAccountInfo;
import com.selsarix.movie.product.m.entity.ProductEntity;
import com.selsarix.movie.product.m.entity.ProductItem;
import com.selsarix.movie.web.product.PayQrcodeModel;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class BillingProductService implements ProductService {
    private static final BillingProductService INSTANCE = new BillingProductService();

    private final ProductEntity products = new ProductEntity();
    private final Map<String, PayQrcodeModel> orders = new LinkedHashMap<>();

    public static BillingProductService getInstance() {
        return INSTANCE;
    }

    private BillingProductService() {
        products.products.add(product("month", "月度会员", 2500, 31));
        products.products.add(product("quarter", "季度会员", 6800, 92));
        products.products.add(product("year", "年度会员", 24800, 366));
    }

    private static ProductItem product(String id, String name, int price, int days) {
        ProductItem item = new ProductItem();
        item.id = id;
        item.name = name;
        item.price = price;
        item.days = days;
        return item;
    }

    @Override
    public void loadProductList(ResultCallback<ProductEntity> callback) {
        callback.onSuccess(products);
    }

    @Override
    public synchronized void createPayQrcode(ProductItem item, ResultCallback<PayQrcodeModel> callback) {
        if (item == null || !products.products.contains(item)) {
            callback.onFailed("没有这个商品");
            return;
        }
        PayQrcodeModel order = new PayQrcodeModel();
        order.orderId = UUID.randomUUID().toString();
        order.qrcodeUrl = "https://pay.example/order/" + order.orderId + "?product=" + item.id;
        order.paid = false;
        orders.put(order.orderId, order);
        callback.onSuccess(order);
    }

    @Override
    public synchronized void loadAccountInfo(ResultCallback<ProductAccountInfo> callback) {
        ProductAccountInfo info = new ProductAccountInfo();
        for (PayQrcodeModel order : orders.values()) {
            info.vip |= order.paid;
        }
        callback.onSuccess(info);
    }
}

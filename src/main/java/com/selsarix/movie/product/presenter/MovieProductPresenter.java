package com.selsarix.movie.product.presenter;

import com.selsarix.movie.product.m.entity.ProductItem;

/**
 * Loads the movie products and the buyer's membership, and makes the pay QR of a product.
 */
public interface MovieProductPresenter {
    void start();

    void buy(ProductItem item);
}

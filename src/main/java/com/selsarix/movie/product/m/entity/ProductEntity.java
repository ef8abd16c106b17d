package com.selsarix.movie.product.m.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The products on sale.
 */
public class ProductEntity {
    public List<ProductItem> products = new ArrayList<>();
}

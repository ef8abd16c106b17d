package com.selsarix.movie.product.m.entity;

/**
 * One product of the movie membership: its name, its price in cents and how many days it gives.
 */
public class ProductItem {
    public String id;
    public String name;
    public int price;
    public int days;
}

package com.selsarix.movie.product.m.entity;

/**
 * The buyer's membership: whether it is paid up, and until when (ms, 0 when never paid).
 */
public class ProductAccountInfo {
    public String account;
    public boolean vip;
    public long expireTime;
}

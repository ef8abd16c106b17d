package com.selsarix.movie.web.product;

/**
 * An order to pay: the address its QR code holds and whether it has been paid.
 */
public class PayQrcodeModel {
    public String orderId;
    public String qrcodeUrl;
    public boolean paid;
}

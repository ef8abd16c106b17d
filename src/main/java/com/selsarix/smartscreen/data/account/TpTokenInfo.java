/*
 * Serializable holder for a tp_token and its expiry, both kept as strings.
 */
package com.selsarix.smartscreen.data.account;

import java.io.Serializable;

public class TpTokenInfo implements Serializable {
    public String expires_in;
    public String tp_token;
}

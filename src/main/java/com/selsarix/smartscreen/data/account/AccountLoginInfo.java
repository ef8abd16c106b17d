/*
 * Serializable holder for the access and refresh tokens, session id and expiry of one login, all
 * kept as strings.
 */
package com.selsarix.smartscreen.data.account;

import java.io.Serializable;

public class AccountLoginInfo implements Serializable {
    public String access_token;
    public String session_id;
    public String refresh_token;
    public String expires_in;
}

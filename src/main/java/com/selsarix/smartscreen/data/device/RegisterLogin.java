/*
 * Holds the access token, redirect url and lsid from a login reply, and prints them.
 */
package com.selsarix.smartscreen.data.device;

import java.io.Serializable;

public class RegisterLogin implements Serializable {

    public String access_token;
    public String redirect_url;
    public String zpLsid;
	
	@Override
	public String toString() {
		// Quotes each value and prints zpLsid before redirect_url.
		return "RegisterLogin{" +
				"access_token='" + access_token + '\'' +
				", zpLsid='" + zpLsid + '\'' +
				", redirect_url='" + redirect_url + '\'' +
				'}';
	}
}

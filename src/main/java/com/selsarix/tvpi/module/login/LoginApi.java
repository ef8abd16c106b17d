package com.selsarix.tvpi.module.login;

import com.selsarix.smartscreen.data.account.SelsarixUserInfo;
import com.selsarix.smartscreen.data.account.TpTokenInfo;
import com.selsarix.smartscreen.data.device.RegisterLoginResp;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The account server's calls, under ApiEnvProvider's base URL.
 */
interface LoginApi {

    /**
     * Signs in with the phone number; the reply is the user with its access token.
     */
    @POST("/account/v1/login")
    Call<SelsarixUserInfo> login(@Query("mobile") String mobile);

    @GET("/account/v1/user-info")
    Call<SelsarixUserInfo> getUserInfo(@Query("access_token") String accessToken);

    @GET("/account/v1/tp-token")
    Call<TpTokenInfo> getTpToken(@Query("access_token") String accessToken);

    /**
     * Registers this phone on the device channel; data carries its lsid.
     */
    @GET("/account/v1/register-login")
    Call<RegisterLoginResp> registerLogin(@Query("access_token") String accessToken);
}

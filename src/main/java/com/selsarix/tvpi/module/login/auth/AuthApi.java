/*
 * Retrofit endpoint that posts a QR login confirmation, with signed query parameters and a body
 * map, and returns the raw response text.
 */
package com.selsarix.tvpi.module.login.auth;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface AuthApi {
    @POST("/qrlogin/app/put-info")
    public String putInfo(@QueryMap Map<String, String> params, @Body Map<String, String> bodyParams);
}

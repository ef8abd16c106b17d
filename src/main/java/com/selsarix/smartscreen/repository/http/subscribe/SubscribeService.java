/*
 * Declares the Retrofit endpoints for the subscription list, follow change, detail and password
 * lookup; each method takes the signed query map and returns the raw response body as a String.
 */
package com.selsarix.smartscreen.repository.http.subscribe;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

interface SubscribeService {


    @GET("/operation/v1/subscription/list")
    String getSubscribeList(@QueryMap Map<String, String> map);

    @POST("/operation/v1/subscription/follow")
    String changeFollow(@QueryMap Map<String, String> map, @Body Map<String, Object> bodyMap);

    @GET("/operation/v1/subscription/detail")
    String getSubscribeDetail(@QueryMap Map<String, String> map);

    @GET("/operation/v1/subscription/via-pwd")
    String searchByPassword(@QueryMap Map<String, String> map);
}

/*
 * Declares Retrofit endpoints for the home screen: scene controls, tabs and blocks, operation
 * slots, client config, subscriptions, event reporting and a pass lookup. Each method takes its
 * parameters as a query map, and Retrofit rejects a null key or value there.
 */
package com.selsarix.smartscreen.repository.http.home;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * <p> 首页相关接口Api</p>
 */
interface HomeApi {

    /**
     * Without a leading slash, this path and the report path resolve under the base URL's path.
     * The slash-prefixed paths resolve from the host root.
     */
    @GET("operation/v1/mobile/scene-contr-list")
    String getSceneControlList(@QueryMap Map<String, String> params);

    /**
     * 获取首页的标签页与区块
     */
    @GET("/operation/v1/mobile/get-home-page")
    String getHomePages(@QueryMap Map<String, String> params);

    /**
     * 获取首页运营位数据
     */
    @GET("/operation/v1/general/get-operation-data")
    String getOperationData(@QueryMap Map<String, String> params);

    /**
     * 获取客户端配置模块数据
     */
    @GET("/operation/v1/mobile/get-client-config")
    String getClientConfig(@QueryMap Map<String, String> params);

    /**
     * 获取用户关注模块数据
     */
    @GET("/operation/v1/subscription/list")
    String getSubscriptionList(@QueryMap Map<String, String> params);

    /**
     * 上报数据中台
     */
    @POST("datav/v1/app-event/report")
    String reportEvents(@QueryMap Map<String, String> params, @Body CcLogData data);


    @GET("/dotmanager/v1/screen/get-pass")
    String getPass(@QueryMap Map<String, String> params);
}

/*
 * Retrofit interface for two GET endpoints, the channel categories and the channel list; each
 * builds its query from a map and returns the raw body as an Observable.
 */
package com.selsarix.tvpi.module.contentsub.live;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface TVLiveApi {
    @GET("/video/client/tvlive/channel/class")
    Observable<ResponseBody> getChannelClasses(@QueryMap Map<String,Object> requestBody);

    @GET("/video/client/tvlive/channellist")
    Observable<ResponseBody> getChannelList(@QueryMap Map<String,Object> requestBody);
}

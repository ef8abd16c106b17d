/*
 * Declares the cloud, share and device password calls for Retrofit, which builds each request from
 * the annotation's verb and relative path joined to the client's base URL. Every method takes a
 * @QueryMap whose entries become the query string, such as the signed map QueryParamSigner.sign
 * returns; POST methods also send their RequestBody as the body. How the BaseResp and other plain
 * return types are produced depends on the call adapters and converters the client registers.
 */
package app.core.platform.network;

import com.selsarix.smartscreen.data.BaseResp;
import com.selsarix.smartscreen.data.cloud.COSInfo;
import com.selsarix.smartscreen.data.cloud.FilePreDataResp;
import com.selsarix.smartscreen.data.cloud.PersonalSpaceData;
import com.selsarix.smartscreen.data.share.ShareDetailResp;
import com.selsarix.smartscreen.data.share.ShareUrlInfo;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The cloud space endpoints of the app's API. Plain return types block; Observable ones run when
 * subscribed.
 */
public interface ApiService {

    @POST("cloud/v1/token")
    BaseResp<COSInfo> createTmpToken(@QueryMap Map<String, String> query, @Body RequestBody body);

    @GET("cloud/v1/space")
    BaseResp<PersonalSpaceData> getPersonalSpace(@QueryMap Map<String, String> query);

    /**
     * Methods returning ResponseBody hand back the raw bytes unparsed; OkHttp requires that the
     * caller reads or closes such a body so its connection is freed.
     */
    @GET("cloud/v1/status")
    ResponseBody getNetDiskStatus(@QueryMap Map<String, String> query);

    /**
     * Observable methods send nothing until subscribed, and send again on each new subscription;
     * RxSchedulers.applySchedulers moves that work to the IO threads.
     */
    @POST("cloud/v1/file/pre")
    Observable<FilePreDataResp> requestPreData(@QueryMap Map<String, String> query, @Body RequestBody body);

    @POST("cloud/v1/file/delete")
    Observable<BaseResp<String>> deleteFile(@QueryMap Map<String, String> query, @Body RequestBody body);

    @POST("cloud/v1/file/rename")
    ResponseBody renameFile(@QueryMap Map<String, String> query, @Body RequestBody body);

    @POST("cloud/v1/link/update")
    ResponseBody updateLink(@QueryMap Map<String, String> query, @Body RequestBody body);

    @GET("cloud/v1/file/list")
    ResponseBody listFiles(@QueryMap Map<String, String> query);

    @GET("cloud/v1/file/search")
    ResponseBody searchFiles(@QueryMap Map<String, String> query);

    @GET("cloud/v1/file/diff")
    ResponseBody getFileDiff(@QueryMap Map<String, String> query);

    /** Body {mac_addr, password (lowercase MD5)}; the answer's boolean data tells whether it matches. */
    @POST("dotmanager/v1/screen/verify-pass")
    Observable<ResponseBody> verifyDevicePassword(@QueryMap Map<String, String> query, @Body RequestBody body);
    @POST("share/v1/link/create")
    BaseResp<ShareUrlInfo> createShareLink(@QueryMap Map<String, String> query, @Body RequestBody body);

    @POST("share/v1/token/refresh")
    BaseResp<String> refreshToken(@QueryMap Map<String, String> query, @Body RequestBody body);

    @GET("share/v1/detail")
    BaseResp<ShareDetailResp> getShareDetail(@QueryMap Map<String, String> query);

    @POST("share/v1/token/validate")
    BaseResp<String> validateToken(@QueryMap Map<String, String> query, @Body RequestBody body);
}

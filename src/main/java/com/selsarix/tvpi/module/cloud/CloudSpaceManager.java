/*
 * Holds the current user's cloud space: total and remaining volume, bucket details, the disk
 * activation status and a COS client built from a temporary token. queryPersonalSpace fetches
 * space data and, when asked, parses the bucket info and calls refreshTmpToken to rebuild the
 * client. Every path where createToken is set, or where no data came back, marks the manager
 * initialized and wakes threads blocked in waitForInit, either directly or through the refresh
 * already running. buildQueryMap authenticates requests by adding the user's token and id and
 * signing the parameters.
 */
package com.selsarix.tvpi.module.cloud;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.WorkerThread;

import app.core.platform.network.ApiCallback;
import app.core.platform.network.ApiClientHolder;
import app.core.platform.network.RxSchedulers;

import app.context.QueryParamSigner;

import com.selsarix.smartscreen.data.BaseResp;
import com.selsarix.smartscreen.data.account.SelsarixUserInfo;
import com.selsarix.smartscreen.data.cloud.BucketInfo;
import com.selsarix.smartscreen.data.cloud.COSInfo;
import com.selsarix.smartscreen.data.cloud.FilePreDataResp;
import com.selsarix.smartscreen.data.cloud.PersonalSpaceData;
import com.selsarix.tvpi.thread.BackgroundExecutor;
import com.selsarix.tvpi.module.login.LoginManager2;
import com.google.gson.Gson;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class CloudSpaceManager {
    private final Context context;
    private final Gson gson = new Gson();
    /**
     * Becomes true once the first token setup ends, whether or not it succeeded, and nothing here
     * sets it back to false. waitForInit waits on it under lock.
     */
    private volatile boolean initialized = false;
    private CosXmlService cosService;
    /**
     * 1024 * 1024 * 1024 * 20 = 21,474,836,480, kept until a space query returns data. The int
     * product of 1,073,741,824 fits before the multiply by the long 20.
     */
    public AtomicLong remainVolume = new AtomicLong(1024 * 1024 * 1024 * 20L);
    public AtomicLong totalVolume = new AtomicLong(1024 * 1024 * 1024 * 20L);
    /**
     * Monitor for initialized: refreshTmpToken and releaseWaiters notify on it, and waitForInit
     * waits on it.
     */
    private final Object lock = new Object();
    private BucketInfo bucketInfo;
    private NetDiskStatusBean netDiskStatus;
    /**
     * Lets only one token request run at a time through refreshTmpToken.
     */
    private final AtomicBoolean tokenRefreshing = new AtomicBoolean(false);

    public CloudSpaceManager(Context context) {
        this.context = context;
    }

    /**
     * A caller that loses the compareAndSet returns at once without waiting for the running
     * refresh. A failed token request keeps the previous client, but initialized is still set, so
     * waiters are released.
     */
    private void refreshTmpToken() {
        if (!tokenRefreshing.compareAndSet(false, true)) return;
        final BaseResp<COSInfo> response = getResponseFromTempToken();
        Log.d("SmartPre", "createTmpToken = " + response);
        if (response != null) {
            this.cosService = createCosXmlService(response.data);
        }
        synchronized (lock) {
            tokenRefreshing.set(false);
            initialized = true;
            lock.notifyAll();
        }
    }

    /**
     * Sends an empty JSON body with a signed query; any exception is printed and yields null.
     */
    private BaseResp<COSInfo> getResponseFromTempToken() {
        Map<String, Object> rawQueries = null;
        Map<String, String> queryMap = buildQueryMap(rawQueries);
        BaseResp<COSInfo> baseResp = null;
        try {
            baseResp = ApiClientHolder.getInstance()
                    .getApiService()
                    .createTmpToken(queryMap,
                            RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                                    "{}"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseResp;
    }

    /**
     * Returns {total, remaining}. A failed request counts as empty data: waiters are released and
     * the last known volumes, 20 GiB at first, are returned. With createToken false, returned data
     * only updates the volumes and leaves the bucket info and token alone.
     */
    @SuppressLint("CheckResult")
    @WorkerThread
    public long[] queryPersonalSpace(final boolean createToken, String caller) {
        long st = System.currentTimeMillis();
        Log.d("SmartPre", caller + " start createPersonalSpace createToken = " + createToken);
        final Map<String, Object> rawQueries = null;
        final Map<String, String> queryMap = CloudRequestUtils
                .buildPublicQueryMap(rawQueries);
        BaseResp<PersonalSpaceData> baseResp = null;
        try {
            baseResp = ApiClientHolder.getInstance()
                    .getApiService()
                    .getPersonalSpace(queryMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (baseResp == null) {
            baseResp = new BaseResp<>();
        }
        final PersonalSpaceData data = baseResp.data;
        Log.d("SmartPre", "createPersonalSpace data = " + data);
        if (data != null) {
            this.remainVolume.set(data.remain_volume);
            this.totalVolume.set(data.total_volume);
            String spaceId = data.space_id;
            final String bucketInfo = data.bucket_info;
            // The bucket region is needed to build the client, so bucket info is parsed before the
            // token refresh. If parsing fails, waiters are released and the refresh still runs
            // with the earlier bucket info.
            if (!TextUtils.isEmpty(bucketInfo) && createToken) {
                try {
                    this.bucketInfo = gson.fromJson(bucketInfo, BucketInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    // 保护一下, 不管token是否成功, cos初始化都是许要完成的
                    releaseWaiters();
                }
                refreshTmpToken();
            } else if (createToken) {
                releaseWaiters();
            }
        } else {
            releaseWaiters();
        }
        Log.d("SmartPre", "getPersonalSpace: onNext" + totalVolume.get() + " ... " + remainVolume.get());
        Log.d("SmartPre", " end createPersonalSpace success cost = " + (System.currentTimeMillis() - st));
        return new long[]{totalVolume.get(), remainVolume.get()};
    }

    /**
     * Sets initialized under the lock and wakes every waitForInit caller.
     */
    private void releaseWaiters() {
        synchronized (lock) {
            initialized = true;
            lock.notifyAll();
        }
    }

    public CosXmlService getCosService() {
        return cosService;
    }

    /**
     * Caches the status after the first good fetch, which runs on BackgroundExecutor and is
     * awaited for at most 10 seconds. A failed or timed-out call, a non-zero code or a reply
     * without data counts as active and clears the cache, so the next call asks again. Otherwise
     * the disk is active only when is_active equals 1.
     */
    @WorkerThread
    public boolean isNetDiskActive() {
        boolean b = true;
        if (this.netDiskStatus == null) {
            final Future<NetDiskStatusBean> future = BackgroundExecutor.getExecutor().submit(() -> {
                final Map<String, Object> rawQueries = null;
                Map<String, String> queryMap = buildQueryMap(rawQueries);
                Log.d("SmartPre", " queryMap = " + (queryMap == null ? null : queryMap.keySet()));
                final ResponseBody body = ApiClientHolder.getInstance()
                        .getApiService()
                        .getNetDiskStatus(queryMap);
                final NetDiskStatusBean bean;
                try {
                    final String resp = body.string();
                    Log.d("SmartPre", "resp = " + resp);
                    bean = com.alibaba.fastjson.JSON.parseObject(resp, NetDiskStatusBean.class);
                    final int code = bean.code;
                    if (code != 0) {
                        return null;
                    }
                } catch (Exception e) {
                    Log.d("SmartPre", " netdisk err = " + e);
                    e.printStackTrace();
                    return null;
                }
                return bean;
            });
            try {
                this.netDiskStatus = future.get(10, TimeUnit.SECONDS);
            } catch (Exception e) {
                Log.d("SmartPre", " netdisk err = " + e);
                e.printStackTrace();
            }
        }
        Log.d("SmartPre", " mDiskStatusBean => " + this.netDiskStatus);
        if (this.netDiskStatus == null || this.netDiskStatus.data == null) {
            this.netDiskStatus = null;
            return true;
        } else {
            b = this.netDiskStatus.data.is_active == 1;
        }
        return b;
    }

    /**
     * Changes aMap. A non-empty replace_flag moves into the signed query, and total_file_size,
     * file_category and file_keys move into the JSON body. The query is signed before moveParams
     * runs, so only replace_flag is signed, though the body also carries it. The callback runs on
     * the schedulers set by RxSchedulers.applySchedulers.
     */
    public void requestFilePreData(Map<String, Object> aMap, ApiCallback<FilePreDataResp> callback) {
        Map<String, Object> rawQueries = new HashMap<>();
        String replaceFlag = (String) aMap.get("replace_flag");
        if (!TextUtils.isEmpty(replaceFlag)) {
            rawQueries.put("replace_flag", replaceFlag);
            aMap.remove("replace_flag");
        }
        final Map<String, String> queryMap = buildQueryMap(rawQueries);
        moveParams(aMap, rawQueries, new String[]{
                "total_file_size",
                "file_category",
                "file_keys",
        });
        Log.d("SmartPre", "after filter map  = " + rawQueries);
        final String bodyJson = gson.toJson(rawQueries);
        ApiClientHolder.getInstance().getApiService().requestPreData(queryMap,
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyJson))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * Moves only the listed keys that are present and removes them from aMap; a null aMap leaves
     * filteredMap unchanged.
     */
    private Map<String, Object> moveParams(Map<String, Object> aMap,
                                           Map<String, Object> filteredMap,
                                           String[] targetParams) {
        if (aMap == null) {
            Log.d("SmartPre", "reqMap is null");
            return filteredMap;
        }
        for (String k : targetParams) {
            if (aMap.containsKey(k)) {
                filteredMap.put(k, aMap.get(k));
                aMap.remove(k);
            }
        }
        return filteredMap;
    }

    /**
     * The region comes from the parsed bucket info, or the literal "COS_REGION" when none was
     * parsed. Credentials come from the token reply through CosCredentialProvider.
     */
    private CosXmlService createCosXmlService(COSInfo cosInfo) {
        // 存储桶所在地域简称，例如广州地区是 ap-guangzhou
        String region = bucketInfo != null ? bucketInfo.region : "COS_REGION";

        // 创建 CosXmlServiceConfig 对象，根据需要修改默认的配置参数
        Log.d("SmartPre", "createCosXmlService bucket = " + bucketInfo + " cosinfo = " + cosInfo);
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion(region)
                .isHttps(true) // 使用 HTTPS 请求, 默认为 HTTP 请求
                .builder();

        // 使用 CosXmlServiceConfig 对象实例化一个 cosXmlService
        return new CosXmlService(context, serviceConfig, new CosCredentialProvider(cosInfo));
    }

    /**
     * Blocks until initialized is true, rechecking every 3 seconds. An interrupt is logged and the
     * wait goes on, so a thread here cannot leave before some token setup has finished.
     */
    @WorkerThread
    public void waitForInit(String methodName) {
        Log.d("SmartPre", "checkPreCondition  => isInit = " + initialized +
                " ,threadName =  " + Thread.currentThread().getName());
        synchronized (lock) {
            while (!initialized) {
                try {
                    Log.d("SmartPre", "checkPreCondition  => " + methodName);
                    lock.wait(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Log.d("SmartPre", "timeout => " + e);
                }
            }
            Log.d("SmartPre", methodName + " call method in  " + Thread.currentThread().getName());
            if (!initialized) {
                Log.d("SmartPre", methodName + " Must be initialized first !!!" + Thread.currentThread().getName());
            }
        }
    }

    public final BucketInfo getBucketInfo() {
        return bucketInfo;
    }

    /**
     * Copies only String values from the input, then adds the user's access token, open id and
     * mode "personal" and signs the whole map through QueryParamSigner. With no logged-in user,
     * the map goes out unsigned with only the copied values.
     */
    public static Map<String, String> buildQueryMap(final Map<String, Object> unsignedMap) {
        Map<String, String> queryMap = new HashMap<>();
        if (unsignedMap != null) {
            for (Map.Entry<String, Object> entry : unsignedMap.entrySet()) {
                if (entry.getValue() instanceof String)
                    queryMap.put(entry.getKey(), (String) entry.getValue());
            }
        }
        SelsarixUserInfo userInfo = LoginManager2.getInstance().getUserInfo();
        if (userInfo != null) {
            queryMap.put("ak", userInfo.getAccessToken());
            queryMap.put("uid", userInfo.getOpen_id());
            queryMap.put("mode", "personal");
            queryMap = QueryParamSigner.sign(queryMap); // 签名认证
        } else {
            Log.d("SmartPre", "getPublicQueryMap: user info is null !!!");
        }
        return queryMap;
    }

    /**
     * Passing null clears the cached status, so isNetDiskActive fetches it again on its next call.
     */
    public void setNetDiskStatus(NetDiskStatusBean netDiskStatusBean) {
        this.netDiskStatus = netDiskStatusBean;
    }
}

/*
 * Sends a delete request for cloud files and, once the server answers with code 0, removes the
 * matching local records on the file-db thread. The request body is the caller's params map
 * serialized with Gson; dataList is not sent and only decides which local rows are deleted
 * afterwards. Thread switching for the Rx chain comes from RxSchedulers.applySchedulers, and
 * results reach the caller through callback's onSuccessWithUri or onError.
 */
package com.selsarix.tvpi.module.cloud;

import android.util.Log;

import app.core.platform.network.ApiCallback;
import app.core.platform.network.RxSchedulers;
import app.core.platform.network.ApiClientHolder;

import com.selsarix.smartscreen.data.BaseResp;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.smartscreen.network.exception.ApiException;
import com.selsarix.tvpi.util.ListUtils;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

public class FileDeleter {

    private final Gson gson = new Gson();

    public void deleteRemoteFiles(List<FileData> dataList,
                                  Map<String, Object> params,
                                  CloudService.Callback2<String> callback) {

        // Shared query parameters from CloudRequestUtils, built with a null argument.
        Map<String, String> query = CloudRequestUtils.buildPublicQueryMap(null);

        String bodyJson = gson.toJson(params);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), bodyJson);

        ApiClientHolder.getInstance().getApiService().deleteFile(query, body)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallback<BaseResp<String>>() {

                    @Override
                    public void onNext(@NotNull BaseResp result) {
                        Log.d("SmartDel", "remove file result = " + result);
                        // The success branch, which also deletes local rows, runs only when
                        // callback is set and code is 0; any other code is turned into an
                        // ApiException carrying the server's code and msg.
                        if (callback != null && result.code == 0) {
                            try {
                                // Hands back the whole response re-serialized as JSON; if the
                                // callback itself throws, the exception goes to its onError and
                                // the local delete below still runs.
                                callback.onSuccessWithUri(gson.toJson(result), null);
                            } catch (Exception e) {
                                callback.onError(e);
                            }

                            if (!ListUtils.isEmpty(dataList)) {
                                try {
                                    // One item is deleted by its fileId, more than one through
                                    // removeFiles with the whole list; both are queued rather than
                                    // run inline.
                                    if (dataList.size() == 1) {
                                        Log.d("SmartDel", "del data = " + dataList);
                                        FileData fileData = dataList.get(0);
                                        FileDbHelper.deleteFileById(fileData.fileId, true);
                                    } else {
                                        FileDbHelper.deleteFiles(dataList, true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (callback != null) {
                            callback.onError(new ApiException(result.code, result.msg));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Network or conversion failures arrive here and are passed to callback
                        // unchanged.
                        Log.d("SmartDel", "delete file failed = " + throwable);
                        if (callback != null) {
                            callback.onError(throwable);
                        }
                    }
                });
    }


}

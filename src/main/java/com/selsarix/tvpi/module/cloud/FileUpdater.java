/*
 * Renames a cloud document or retitles a saved link, then writes the result into the local record.
 * updateFileName accepts only DOC and URL records, then does the work with blocking calls inside a
 * background task: it builds the display name, URL-encodes it, posts it through renameFile or
 * updateLink, and parses the reply with fastjson. On code 0 it changes the passed FileData in
 * place, saves it inline through FileDbHelper and adds it to the recent list before calling back.
 * The callback is invoked from inside that background task.
 */
package com.selsarix.tvpi.module.cloud;

import android.text.TextUtils;
import android.util.Log;

import app.storage.RecentManager;
import app.core.platform.network.ApiClientHolder;
import app.core.platform.network.ApiService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.smartscreen.network.exception.ApiException;
import com.selsarix.tvpi.thread.ThreadUtils;
import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class FileUpdater {

    private final Gson gson = new Gson();

    public void updateFileName(FileData fileData, String newFileName,
                               CloudService.Callback2<FileData> callback) {
        // A null record or any other category returns without touching callback, so the caller
        // gets neither success nor error.
        if (fileData == null) {
            return;
        }
        Log.d("SmartUpdate", "data fc = " + fileData);
        if (fileData.getFileCategory() != FileCategory.DOC &&
                fileData.getFileCategory() != FileCategory.URL) {
            Log.d("SmartUpdate", "unsupported update file name or metadata title");
            return;
        }

        ThreadUtils.runInBackground(() -> {
            Map<String, String> query = CloudRequestUtils.buildPublicQueryMap(null);
            String suffix = "";
            if (!TextUtils.isEmpty(fileData.suffix)){
                suffix = fileData.suffix;
            }
            // The stored suffix is appended only for DOC, as stored with nothing inserted, e.g.
            // newFileName "report" with suffix ".pdf" gives "report.pdf", while a URL record keeps
            // "report".
            String display_name = newFileName + (fileData.getFileCategory() == FileCategory.DOC ? suffix : "");
            // Any '+' left by the encoder, which is how form-style encoding writes a space,
            // becomes "%20", e.g. "my doc" is sent as "my%20doc".
            String encoded_name = CloudRequestUtils.urlEncode(display_name).replaceAll("\\+", "%20");
            ApiService api = ApiClientHolder.getInstance().getApiService();
            // Stays null when the chosen call throws; that case is reported below as a rename
            // failure with code -1.
            ResponseBody body = null;
            if (fileData.getFileCategory() == FileCategory.URL) {
                CloudMetaData data = new CloudMetaData(fileData.file_key, encoded_name);
                String json = gson.toJson(data);
                Log.d("SmartUpdate", "url body => " + json);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
                try {
                    body = api.updateLink(query, requestBody);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (fileData.getFileCategory() == FileCategory.DOC) {
                RenameData data = new RenameData(fileData.file_key, encoded_name);
                String json = gson.toJson(data);
                Log.d("SmartUpdate", "doc body => " + json);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
                try {
                    body = api.renameFile(query, requestBody);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (body == null) {
                Log.d("SmartUpdate", "mResponseBody = null ");
                if (callback != null) {
                    callback.onError(new ApiException(-1, "重命名失败"));
                }
                return;
            }

            try {
                // Reads the whole reply as text, which also consumes the response body.
                String result = body.string();
                Log.d("SmartUpdate", "result => " + result);
                JSONObject json = JSON.parseObject(result);
                int code = json.getIntValue("code");
                String msg = json.getString("msg");

                if (code == 0) {
                    String newKey = "";
                    // A missing data object or new_file_key is caught here, so the rename still
                    // counts as a success and the old file_key is kept.
                    try {
                        JSONObject dataJson = json.getJSONObject("data");
                        newKey = dataJson.getString("new_file_key");
                        String oldKey = dataJson.getString("file_key");
                        Log.d("SmartUpdate", "newKey => " + newKey + " ,oldKey =" + oldKey);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("SmartUpdate", "" + e);
                    }
                    // URL records take the bare newFileName as title and keep their md5-based
                    // fileName; DOC records get display_name as both title and fileName.
                    fileData.title = fileData.getFileCategory() != FileCategory.URL ?
                            display_name : newFileName;
                    if (fileData.getFileCategory() != FileCategory.URL) {
                        fileData.fileName = display_name;
                    }
                    if (!TextUtils.isEmpty(newKey)) {
                        // 更新key
                        fileData.file_key = newKey;
                    }
                    fileData.syncState = 1;
                    // Saved inline, since this already runs in the background task, so the row is
                    // written before addRecentUsed and the callback run.
                    FileDbHelper.saveFile(fileData, false);
                    RecentManager.addRecentUsed(fileData);
                    if (callback != null) {
                        callback.onSuccessWithUri(fileData, null);
                    }
                } else if (callback != null) {
                    callback.onError(new ApiException(code, msg));
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }
    
}

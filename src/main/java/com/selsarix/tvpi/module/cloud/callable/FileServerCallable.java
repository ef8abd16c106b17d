/*
 * Fetches one page of a category's cloud file list, optionally filtered by extensions, and parses
 * the reply's data object into a FileList. Pages count from 0 here, and hasNext is derived from
 * the reply's total. When an unfiltered request returns no entries, local rows of that category
 * with sync state 1 or 0 are deleted first. Failures return a FileList flagged isNetError instead
 * of null.
 */
package com.selsarix.tvpi.module.cloud.callable;

import android.text.TextUtils;
import android.util.Log;

import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.smartscreen.data.cloud.FileList;
import com.selsarix.tvpi.module.cloud.CloudRequestUtils;
import com.selsarix.tvpi.module.cloud.db.CloudDbManager;
import com.selsarix.tvpi.util.ListUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.core.platform.network.ApiClientHolder;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 请求服务器获取云空间列表
 */
public class FileServerCallable implements Callable<FileList> {

    private String category;
    private int pageIndex;
    private int pageSize;
    private String exts;

    public FileServerCallable(String category, int pageIndex, int pageSize, String exts) {
        this.category = category;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.exts = exts;
    }

    /**
     * 移除本地的脏数据
     */
    private void removeJunkData() {
        // Rows with any other sync state, such as 2, are left in place.
        List<FileData> dataList = CloudDbManager.getInstance().listFilesBySyncStates(category, 1, 0);
        Log.d("why_test", "find junk data size = " + (dataList != null ? dataList.size() : 0));
        if (!ListUtils.isEmpty(dataList)) {
            CloudDbManager.getInstance().removeFiles(dataList);
        }
    }

    @Override
    public FileList call() {
        Log.d("why_test", "FileServerCallable: start");

        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("file_category", category);
        queryMap.put("page_index", pageIndex);
        queryMap.put("page_size", pageSize);
        if (!TextUtils.isEmpty(exts)) {
            queryMap.put("exts", exts);
        }
        Map<String, String> publicQueryMap = CloudRequestUtils.buildPublicQueryMap(queryMap);

        ResponseBody body = ApiClientHolder.getInstance().getApiService().listFiles(publicQueryMap);


        // Starts as an empty list, so the catch block has an object to flag even when the body
        // cannot be read.
        FileList fileList = new FileList();
        try {
            String response = body.string();
            Log.d("why_test", "response: " + response);
            JSONObject object = new JSONObject(response);
            JSONObject data = object.getJSONObject("data");
            Gson gson = new Gson();
            fileList = gson.fromJson(data.toString(), FileList.class);

            if (fileList != null) {
                // The exts check stops a filtered, empty result from deleting local rows of the
                // whole category. This check runs on any page index, not only the first.
                if (ListUtils.isEmpty(fileList.list) && TextUtils.isEmpty(exts)) {
                    removeJunkData();
                }
                // Zero-based: pageIndex 0 of size 20 with a total of 45 covers 20 rows, so hasNext
                // is true, while pageIndex 2 covers 60 and gives false.
                fileList.hasNext = (pageIndex + 1) * pageSize < fileList.total;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("why_test", "e: " + e);
            // If parsing had already replaced fileList, the flag goes on the parsed object.
            fileList.isNetError = true;
        }
        return fileList;
    }

}

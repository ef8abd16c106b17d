/*
 * Runs one keyword search of the cloud file list for a category and turns the reply's data object
 * into a FileList. The constructor fixes the page size at 60 and treats page 0 as page 1, so pages
 * count from 1. call builds the query, sends it through the shared API service, parses the reply
 * with Gson and sets hasNext. Any failure while reading or parsing gives null rather than an
 * exception.
 */
package com.selsarix.tvpi.module.cloud.callable;

import android.text.TextUtils;
import android.util.Log;

import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileList;
import com.selsarix.tvpi.module.cloud.CloudRequestUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import app.core.platform.network.ApiClientHolder;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class CloudSearchCallable implements Callable<FileList> {

    private String category;
    private String keyword;
    private int pageIndex;
    private int pageSize;

    public CloudSearchCallable(String category, String keyword, int pageIndex) {
        this.category = category;
        this.keyword = keyword;
        // Pages start at 1 here, so a caller passing 0 gets the first page.
        this.pageIndex = pageIndex == 0 ? 1 : pageIndex;
        this.pageSize = 60;
    }

    @Override
    public FileList call() {
        Log.d("why_test", "CloudDataCallable: start");

        Map<String, Object> queryMap = new HashMap<>();
        boolean isURl = TextUtils.equals(category, FileCategory.URL.category_name);
        queryMap.put("keyword", keyword);
        queryMap.put("page_index", pageIndex);
        queryMap.put("page_size", pageSize);
        // Entries of the URL category are matched on their title, and every other category on its
        // file name.
        queryMap.put("match_keys", isURl ? "title" : "filename");
        queryMap.put("file_category", category);
        Map<String, String> publicQueryMap = CloudRequestUtils.buildPublicQueryMap(queryMap);
        Log.d("FileSearchCallable", "queryMap: " + publicQueryMap);

        ResponseBody body = ApiClientHolder.getInstance().getApiService().searchFiles(publicQueryMap);

        FileList fileList = null;
        try {
            // A null body throws inside the try, so it also ends in a null result.
            String response = body.string();

            Log.d("FileSearchCallable", "response: " + response);
            JSONObject object = new JSONObject(response);
            JSONObject data = object.getJSONObject("data");
            Gson gson = new Gson();
            fileList = gson.fromJson(data.toString(), FileList.class);
            if (fileList != null) {
                // With 1-based pages, page 2 of size 60 has covered 120 rows, so a total of 130
                // gives hasNext true, while page 3 reaches 180 and gives false.
                fileList.hasNext = pageIndex * pageSize < fileList.total;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("FileSearchCallable", "e: " + e);
        }
        return fileList;
    }
}

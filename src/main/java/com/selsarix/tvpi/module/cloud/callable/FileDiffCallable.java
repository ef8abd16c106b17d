/*
 * Pulls the server's change list for one category since timeFrom, page by page, applies it to the
 * local database and collects every changed entry. call starts fetchDiffPage, which requests a
 * page, parses its details into adds, ups and dels, stamps each entry with its diff type and
 * metadata, and recurses for the next page. resultList, failed and pageIndex are instance state
 * shared by every recursion level. A second call on the same instance therefore starts from the
 * advanced page and keeps the earlier entries. The caller receives the entries together with the
 * time_to marker.
 */
package com.selsarix.tvpi.module.cloud.callable;

import android.util.Log;

import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.smartscreen.data.cloud.FileDataDiff;
import com.selsarix.smartscreen.data.cloud.FileMetaData;
import com.selsarix.tvpi.module.cloud.CloudRequestUtils;
import com.selsarix.tvpi.module.cloud.db.CloudDbManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.core.platform.network.ApiClientHolder;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 请求指定page_index,page_size 获取接口的返回data，将其结果解析。
 * 如果返回结果有下一页，则递归调用该方法请求下一页内容
 * 全部获取完成之后，将dataList返回
 */
public class FileDiffCallable implements Callable<FileDiffResult> {

    private String category;
    private int pageIndex;
    private int pageSize;
    private long timeFrom;
    private Gson gson;
    /**
     * Set by any page whose request or parsing throws and never cleared, so the outermost frame
     * returns null even when other pages succeeded.
     */
    private boolean failed;
    /**
     * Gathers entries from every page in arrival order, with adds before ups before dels within
     * each page.
     */
    List<FileData> resultList;

    public FileDiffCallable(String category, int pageIndex, int pageSize, long timeFrom) {
        this.category = category;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.timeFrom = timeFrom;
        gson = new Gson();
        resultList = new ArrayList<>();
    }

    /**
     * Fetches page pageIndex, counting from 0, and recurses while rows remain. Example: pageSize
     * 20 with total 45 fetches pages 0, 1 and 2, since 20 and 40 are below 45 and 60 is not.
     * Returns null when no page yielded an entry or when any page failed.
     */
    private FileDiffResult fetchDiffPage() {
        Log.d("FileSync", category + ",getDiffList: page_index = " + pageIndex + "  page_size = " + pageSize);
        // Stays 0 when the reply's code is not 0 or parsing fails early, and a result built with 0
        // uses the current clock time instead.
        long timeTo = 0;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("file_category", "" + category);
        paramsMap.put("page_index", "" + pageIndex);
        paramsMap.put("page_size", "" + pageSize);
        paramsMap.put("time_from", "" + timeFrom);
        Map<String, String> queryMap = CloudRequestUtils.buildPublicQueryMap(paramsMap);
        ResponseBody body = ApiClientHolder.getInstance().getApiService().getFileDiff(queryMap);
        try {
            String response = body.string();
            Log.d("FileSync", "call: " + response);
            JSONObject object = new JSONObject(response);
            // A nonzero code is not counted as a failure: nothing is applied, no next page is
            // requested and failed stays false.
            if (object.getInt("code") == 0) {
                JSONObject dataObject = object.getJSONObject("data");
                int total = dataObject.getInt("total");

                JSONObject details = dataObject.getJSONObject("details");

                //更新 time_to
                timeTo = dataObject.getLong("time_to");

                FileDataDiff data = gson.fromJson(details.toString(), FileDataDiff.class);
                applyDiff(data);
                Log.d("FileSync", category + " ,total = " + total);
                // pageIndex is a field, so incrementing it makes the nested call fetch the next
                // page. The nested result is dropped, and its entries and any failure reach this
                // frame through resultList and failed.
                if ((pageIndex + 1) * pageSize < total) {
                    //递归请求 下一页内容
                    pageIndex++;
                    fetchDiffPage();
                }
            }
        } catch (Exception e) {
            failed = true;
            e.printStackTrace();
        }

        FileDiffResult fileDiffResult = null;

        // Every frame runs this check, but call returns only the outermost frame's value, whose
        // time_to comes from the page that frame fetched.
        if (!resultList.isEmpty() && !failed) {
            fileDiffResult = new FileDiffResult();
            fileDiffResult.dataList = resultList;
            fileDiffResult.time_to = (timeTo == 0 ? System.currentTimeMillis() : timeTo);
        }

        return fileDiffResult;
    }

    @Override
    public FileDiffResult call() {
        Log.d("FileSync", "FileCheckCallable: start");

        FileDiffResult fileDiffResult = fetchDiffPage();

        return fileDiffResult;
    }

    private void applyDiff(FileDataDiff dataList) {
        // A details object that parses to null adds nothing, and missing or empty lists are
        // skipped.
        if (dataList == null) return;

        if (dataList.adds != null && !dataList.adds.isEmpty()) {
            processAdds(dataList.adds);
        }
        if (dataList.ups != null && !dataList.ups.isEmpty()) {
            processUps(dataList.ups);
        }
        if (dataList.dels != null && !dataList.dels.isEmpty()) {
            processDels(dataList.dels);
        }
    }

    /**
     * 处理新增的数据
     */
    private void processAdds(List<FileData> adds) {
        for (FileData add : adds) {
            fillFileMeta(add, 1);
            CloudDbManager.getInstance().findFileById(add.fileId);
        }
        resultList.addAll(adds);
        Log.d("FileSync", "processAdds " + category + " adds = " + adds);
    }

    /**
     * 处理dels列表
     */
    private void processDels(List<FileData> dels) {
        for(FileData del : dels){
            fillFileMeta(del, 3);
            // Local rows are matched by the fileId that fillFileMeta has just copied from the
            // metadata, so an entry without metadata searches for an empty id.
            FileData fileData = CloudDbManager.getInstance().findFileById(del.fileId);
            Log.d("AAA","processDels = "+fileData);
            if(fileData!= null){
                CloudDbManager.getInstance().removeFile(fileData);
            }
        }

        // Deleted entries go into the result whether or not a local row existed.
        resultList.addAll(dels);
        Log.d("FileSync", "processDels " + category + " dels = " + dels);
    }

    /**
     * 处理ups列表
     */
    private void processUps(List<FileData> ups) {
        for(FileData add : ups){
            fillFileMeta(add, 2);
            FileData fileData = CloudDbManager.getInstance().findFileById(add.fileId);
            if (fileData != null) {
                // Only a strictly newer addTime replaces the found row's key, title and name,
                // while equal times keep the local values.
                if(add.addTime > fileData.addTime){
                    fileData.file_key = add.file_key;
                    fileData.title = add.title;
                    fileData.fileName = add.fileName;
                }
            }
        }
        resultList.addAll(ups);
        Log.d("FileSync", "processUps " + category + " ups = " + ups);
    }


    // diffType: 1 新增, 2 更新, 3 删除
    private void fillFileMeta(FileData fileData, int diffType){
        fileData.diff_type = diffType;
        FileMetaData fileMetaData = fileData.getMetaData();
        // Missing metadata leaves addTime at 0 and empty strings for name, id and title rather
        // than null.
        fileData.addTime = fileMetaData == null ? 0:fileMetaData.addtime;
        fileData.fileName = fileMetaData == null ? "":fileMetaData.filename;
        fileData.fileId = fileMetaData == null ? "" : fileMetaData.fileid;
        fileData.title = fileMetaData == null ? "" : fileMetaData.title;
        // The category comes from this callable, not from the reply.
        fileData.fileCategory = category;
    }
}

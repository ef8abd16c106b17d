/*
 * Reads the local rows of one category whose sync state is 2, to be run as a task on an executor
 * thread.
 */
package com.selsarix.tvpi.module.cloud.callable;

import android.util.Log;

import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.tvpi.module.cloud.db.CloudDbManager;

import java.util.List;
import java.util.concurrent.Callable;

public class FileDbQueryCallable implements Callable<List<FileData>> {

    private String category;
    private boolean isServerDataEmpty;

    public FileDbQueryCallable(String category,boolean isServerDataEmpty){
        this.category = category;
        this.isServerDataEmpty = isServerDataEmpty;
    }
    @Override
    public List<FileData> call() throws Exception {
        Log.e("FileDBCallable",Thread.currentThread().getName()+" FileDBCallable start isServerDataEmpty = "+isServerDataEmpty);
        // Whatever the manager returns goes straight to the caller, with no filtering or copying
        // here.
        List<FileData> dataList = CloudDbManager.getInstance().listFilesBySyncState(category, 2);
        Log.d("FileDBCallable", "call: dataList = " + dataList);
        return dataList;
    }
}

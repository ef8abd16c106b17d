/*
 * Loads one category's cloud files page by page and collects them into a single list published
 * through LiveData. A page-0 request resets the list, and later pages are fetched only while the
 * previous response was a full page. When showLoading is set, the loading, finished and error
 * states go to the inherited loadStateLiveData. sendFiles hands a list to the cloud manager's
 * share call.
 */
package com.selsarix.tvpi.module.cloud.file;

import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.tvpi.base.mvvm.BaseViewModel;
import com.selsarix.tvpi.module.cloud.CallbackUtils;
import com.selsarix.tvpi.module.cloud.CloudManagerFactory;
import com.selsarix.tvpi.module.cloud.CloudService;

import java.util.ArrayList;
import java.util.List;

public class FileViewModel extends BaseViewModel {

    private MutableLiveData<List<FileData>> filesLiveData;
    private List<FileData> items;
    public boolean hasMore;
    public int currentPage;

    public FileViewModel(){

        new MutableLiveData<>();
        filesLiveData = new MutableLiveData<>();
        items = new ArrayList<>();
        hasMore = false;
        currentPage = 0;
    }

    @Override
    protected void onCleared() {
        super.onCleared();

    }

    /**
     * Same as the full overload with an empty path key.
     */
    public LiveData<List<FileData>> loadFiles(FileCategory category, int page, int pageSize, boolean showLoading, boolean hasFolder) {
           return loadFiles(category, page, pageSize, "", showLoading, hasFolder);
    }

    public LiveData<List<FileData>> loadFiles(FileCategory category, int page, int pageSize, String pathKey,  boolean showLoading, boolean hasFolder) {
        // Page 0 clears the list before the hasMore check, so a refresh always fetches.
        if(page == 0){
            items.clear();
        }
        // A later page with hasMore false returns the current LiveData without a request. Because
        // hasMore starts false, asking for page 1 before any page-0 load also returns without
        // fetching.
        if(page > 0 && !hasMore){
            return  filesLiveData;
        }
        CloudManagerFactory.getDefault().searchFiles(category.category_name, page, pageSize, pathKey, hasFolder, new CloudService.Callback2(){

            @Override
            public void onSuccessWithUri(Object o, Uri uri) {
                onFilesLoaded((List<FileData>)o, uri);
            }

            @Override
            public void onStart() {
                if(showLoading){
                    loadStateLiveData.setValue(LoadState.LOADING);
                }
            }

            // A null or empty result leaves items and currentPage unchanged but still republishes
            // the same list instance.
            public void onFilesLoaded(List<FileData> data, Uri nextUri) {
                if(data != null){
                    Log.d("FileViewModel", "onSuccess: "+data.size());
                }
                if(data != null && !data.isEmpty()){
                    items.addAll(data);
                    currentPage = page;
                }
                filesLiveData.setValue(items);

                if(showLoading){
                    loadStateLiveData.setValue(LoadState.LOAD_FINISH);
                }

                // Example: with pageSize 20, 20 results give true and 13 give false. It is set
                // after setValue, so observers notified during that call see the previous value.
                hasMore = data!= null && !data.isEmpty() && data.size()>= pageSize;
                Log.d("FileViewModel", "onSuccess: hasMore: "+hasMore);
            }

            @Override
            public void onError(Throwable e) {
                if(showLoading){
                    loadStateLiveData.setValue(LoadState.LOAD_ERROR);
                }
            }

            // The remaining callbacks pass this callback and their arguments on to CallbackUtils
            // helpers.
            @Override
            public void onSuccess(Object o) {
                CallbackUtils.notifyComplete(this, o);
            }

            @Override
            public void onFinish(Object o) {
                CallbackUtils.notifySuccess(this, o);
            }

            @Override
            public void onProgress(long current, long total) {
                CallbackUtils.notifyProgress(this, current, total);
            }
        });

        // Returns the same LiveData instance on every call; the callback publishes results to it.
        return filesLiveData;

    }

    public void sendFiles(List<FileData> items, CloudService.Callback2<String> callback) {

        CloudManagerFactory.getDefault().shareFiles(items, callback);
    }

}

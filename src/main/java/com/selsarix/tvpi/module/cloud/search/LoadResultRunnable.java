/*
 * Applies one delivered search page to FileSearchViewModel on the main thread. It ends the loading
 * state, copies the result list, and updates the results, page number, hasMore and currentPage in
 * one pass.
 */
package com.selsarix.tvpi.module.cloud.search;

import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.tvpi.base.mvvm.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

class LoadResultRunnable implements Runnable {
  final int pageNumber;
  final CloudLoadCallback callback;
  final boolean hasMore;
  final List list;

  LoadResultRunnable(CloudLoadCallback callback, List list, boolean hasMore, int pageNumber) {
    this.callback = callback;
    this.list = list;
    this.hasMore = hasMore;
    this.pageNumber = pageNumber;
  }

  @Override
  public void run() {
    callback.viewModel.loadStateLiveData.setValue(BaseViewModel.LoadState.LOAD_FINISH);
    // Copies the list so the appended blank item never changes the caller's list; a null list
    // becomes an empty one.
    List results = list == null ? new ArrayList() :
        new ArrayList(list);
    // On the last page a blank FileData is appended as an end row, which SearchResultAdapter draws
    // with SearchEmptyHolder when its category is UNKNOWN. An empty last page gets no blank item.
    if (!hasMore) {
      // 添加空项获得自定义样式
      if (results.size() > 0) {
        results.add(new FileData());
      }
    }
    callback.viewModel.resultsLiveData.setValue(results);
    callback.viewModel.pageNumberLiveData.setValue(pageNumber);
    callback.viewModel.hasMore = hasMore;
    // currentPage takes the page that was requested, while pageNumberLiveData above takes the
    // number the loader reported.
    callback.viewModel.currentPage = callback.page;
  }
}

/*
 * Carries the result of one page request back to the search view model, posting it as a
 * LoadResultRunnable to the main thread, where the LiveData updates run.
 */
package com.selsarix.tvpi.module.cloud.search;

import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.tvpi.thread.MainThreadExecutor;
import com.selsarix.tvpi.module.cloud.filesync.PagedFileListCallback;

import java.util.List;

class CloudLoadCallback implements PagedFileListCallback {
  /**
   * The page that was requested; the runnable copies it into the view model's currentPage when
   * results arrive.
   */
  final int page;
  final FileSearchViewModel viewModel;

  CloudLoadCallback(FileSearchViewModel viewModel, int page) {
    this.viewModel = viewModel;
    this.page = page;
  }

  @Override
  public void onPageLoaded(List<FileData> results, int number, boolean hasMore) {
    // Moves off the calling thread because LoadResultRunnable calls LiveData.setValue, which must
    // run on the main thread.
    MainThreadExecutor.post
        (new LoadResultRunnable(this, results, hasMore, number));
  }

}

/*
 * Drives the file search screen. searchNew and loadNextPage go through loadPage to the default
 * cloud manager, and CloudLoadCallback with LoadResultRunnable later write results, page number,
 * hasMore and currentPage back on the main thread. Search history for each pageTag is stored as a
 * JSON string list in FileSharedPrefs and mirrored into searchRecordsLiveData, which every history
 * method reloads or overwrites. Sharing and opening a file branch on its FileCategory. Images,
 * documents and links are shared directly, while a video without a local path first goes through a
 * sync dialog, an upload and a progress dialog.
 */
package com.selsarix.tvpi.module.cloud.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.selsarix.publib.utils.ToastUtil;
import com.selsarix.publib.views.CommonDialog;
import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.smartscreen.data.local.WebRecordBean;
import com.selsarix.smartscreen.utils.DebugLog;
import com.selsarix.tvpi.base.mvvm.BaseViewModel;
import com.selsarix.tvpi.thread.MainThreadExecutor;
import com.selsarix.tvpi.module.cloud.CloudManagerFactory;
import com.selsarix.tvpi.module.cloud.CloudService;
import com.selsarix.tvpi.module.cloud.LoggingCallback;
import com.selsarix.tvpi.module.cloud.album.list.VideoActivity;
import com.selsarix.tvpi.module.cloud.album.preview.AlbumPreviewActivity;
import com.selsarix.tvpi.module.cloud.filecache.FileSharedPrefs;
import com.selsarix.tvpi.module.local.document.page.DocumentMainActivityNew;
import com.selsarix.tvpi.module.local.document.page.DocumentPlayerActivity;
import com.selsarix.tvpi.module.share.ShareActivity;
import com.selsarix.tvpi.module.share.SmartShareHelper;
import com.selsarix.tvpi.module.web.SmartBrowserSearchActivityNew;
import com.selsarix.tvpi.util.uri.UriPathResolver;
import com.selsarix.tvpi.view.AlbumDownloadDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.context.AppContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 文件搜索页的业务逻辑：分页搜索、搜索历史、分享和打开文件
 */
public class FileSearchViewModel extends BaseViewModel {
  /**
   * Mirrors the stored history for whichever pageTag was read last, because getSearchRecords
   * refreshes it from prefs on every call.
   */
  private final MutableLiveData<List<String>> searchRecordsLiveData = new MutableLiveData<>();
  /**
   * Holds only the latest delivered page, plus a possible blank end item, not the accumulated
   * list. It is package-visible so LoadResultRunnable can set it.
   */
  final MutableLiveData<List<FileData>> resultsLiveData = new MutableLiveData<>();
  /**
   * The page number that the cloud callback reported for the latest delivered page.
   */
  final MutableLiveData<Integer> pageNumberLiveData = new MutableLiveData<>();
  private AlbumDownloadDialog downloadDialog;
  private CommonDialog syncDialog;

  // 0新搜索，1载入
  private int loadMode = 0;
  /**
   * The last page whose results were delivered, taken from the callback's requested page;
   * loadNextPage asks for currentPage + 1.
   */
  int currentPage = 0;
  /**
   * Starts false, so loadNextPage does nothing until a delivered page reports more results.
   */
  boolean hasMore = false;

  /**
   * 搜索历史
   */
  public LiveData<List<String>> getSearchRecords(String pageTag) {
    // The key includes pageTag, so each search screen keeps its own history. A missing or empty
    // string yields a null list rather than an empty one.
    String json = FileSharedPrefs.getString(AppContext.getContext(), "FileSearchRecord_" + pageTag);
    List<String> data = TextUtils.isEmpty(json) ? null :
        (List<String>) new Gson()
            .fromJson(json, new TypeToken<List<String>>() {
            }.getType());
    // setValue must run on the main thread, so every history method must be called from it.
    searchRecordsLiveData.setValue(data);
    return searchRecordsLiveData;
  }

  /**
   * 查询结果
   */
  public LiveData<List<FileData>> getResults() {
    return resultsLiveData;
  }

  /**
   * 发起新搜索
   */
  public void searchNew(String pageTag, String key) {
    // Set before the request starts; the result callback never changes loadMode.
    loadMode = 0;
    loadPage(pageTag, key, 1);
  }

  /**
   * 加载下一页
   */
  public void loadNextPage(String pageTag, String key) {
    // Uses the flag from the last delivered page; for example, after page 2 arrived with hasMore
    // true, this requests page 3.
    if (hasMore) {
      loadMode = 1;
      loadPage(pageTag, key, this.currentPage + 1);
    }
  }

  /**
   * 未同步到智屏先同步提示框
   */
  private void showSyncConfirm(Context context, FileData fileData) {
    // Only the right button (isLeftButton false) has handling code here; it closes this dialog,
    // shows the progress dialog and starts the upload.
    syncDialog = new CommonDialog(context, "请同步后再分享", "取消", "开始同步", new CommonDialog.OnButtonClickListener() {
      @Override
      public void onButtonClick(boolean isLeftButton, View view) {
        if (isLeftButton == false) {
          syncDialog.dismiss();
          showDownloadDialog(context, fileData);
          // Both upload callbacks post to the main thread before they touch the dialog or start a
          // share.
          CloudManagerFactory.getDefault().uploadFileAsync(fileData, new LoggingCallback<List<FileData>>() {
            @Override
            public void onFinish(final List<FileData> data) {
              super.onFinish(data);
              MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                  // Shares the first FileData returned by the upload rather than the original
                  // fileData, which had no path.
                  if (data != null && !data.isEmpty() && data.get(0) != null) { //同步成功直接分享
                    VideoActivity.shareFile(context, data.get(0));
                  }
                  // The progress dialog closes whether or not a file came back; the isShowing
                  // check skips a dialog already closed by its cancel button.
                  if (downloadDialog != null && downloadDialog.isShowing()) {
                    downloadDialog.dismiss();
                  }
                }
              });
            }

            @Override
            public void onError(Throwable e) {
              super.onError(e);
              MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                  if (downloadDialog != null && downloadDialog.isShowing()) {
                    downloadDialog.dismiss();
                  }
                }
              });
            }
          });
        }
      }
    });
    syncDialog.show();
  }

  /**
   * 记录搜索历史
   */
  public void saveSearchRecord(String pageTag, String key) {
    // Reloads from prefs through getSearchRecords, so the list edited here is newly parsed by
    // Gson, or a new empty list when nothing is stored.
    List<String> lastRecords = getSearchRecords(pageTag).getValue();
    if (lastRecords == null) {
      lastRecords = new ArrayList<>();
    }
    Iterator<String> in = lastRecords.iterator();
    while (in.hasNext()) { // 去掉重复的搜索词，提前到前面
      String temp = in.next();
      if (TextUtils.equals(key, temp)) {
        in.remove();
      }
    }
    // Example: with [a, b, c] stored and key b, the removal above and this insert give [b, a, c].
    lastRecords.add(0, key);
    List<String> newRecords = lastRecords;
    // Keeps at most 10 entries; with 10 stored and a new key the list reaches 11, and the last
    // (oldest) entry is dropped.
    if (lastRecords.size() > 10) {
      newRecords = new ArrayList<>(lastRecords
          .subList(0, 10));
    }
    String json = new Gson()
        .toJson(newRecords);
    FileSharedPrefs
        .putString(AppContext.getContext(), "FileSearchRecord_" + pageTag, json);
    searchRecordsLiveData.setValue(newRecords); // update cache
  }

  /**
   * Replaces the downloadDialog field, which the upload callbacks in showSyncConfirm later
   * dismiss.
   */
  private void showDownloadDialog(Context context, FileData fileData) {
    downloadDialog = new AlbumDownloadDialog(context, "云端下载中", "",
        "取消", new AlbumDownloadDialog.ActionListener() {
      @Override
      public void onAction() {
        // Cancel aborts the upload task for this file's fileId, then closes the dialog.
        CloudManagerFactory.getDefault().cancelUploadTask(fileData.fileId);
        downloadDialog.dismiss();
      }
    });
    downloadDialog.show();
  }

  /**
   * 删除单个搜索历史
   */
  public void deleteSearchRecord(String pageTag, String key) {
    // Works on a newly parsed list, as saveSearchRecord does; a missing or empty history leaves
    // prefs and the LiveData unchanged.
    List<String> lastRecords = getSearchRecords(pageTag).getValue();
    if (lastRecords == null || lastRecords.isEmpty()) {
      Log.d("FileSearch", "deleteSearchRecord: list is empty");
      return;
    }
    // Removes only the first matching entry, and the break right after the removal ends the
    // for-each loop before it iterates over the changed list.
    for (String record : lastRecords) {
      if (TextUtils.equals(record, key)) {
        lastRecords.remove(record);
        String json = new Gson()
            .toJson(lastRecords);
        FileSharedPrefs
            .putString(AppContext.getContext(), "FileSearchRecord_" + pageTag, json);
        break;
      }
    }
    // Published even when no entry matched, so observers get the reloaded list in either case.
    searchRecordsLiveData.setValue(lastRecords); // update cache
  }

  /**
   * 清空所有搜索历史
   */
  public void clearSearchRecords(String pageTag) {
    // Removes the key instead of storing an empty list, so a later getSearchRecords yields null,
    // which matches the null set here.
    FileSharedPrefs.removePref(AppContext.getContext(), "FileSearchRecord_" + pageTag);
    searchRecordsLiveData.setValue(null);
  }

  /**
   * 0新搜索，1载入
   */
  public int getLoadMode() {
    return loadMode;
  }

  public void shareFile(Context context, FileData fileData) {
    if (fileData == null) {
      Log.d("FileSearch", "data is null .");
      return;
    }
    // A null category ends the method without sharing anything.
    FileCategory cate = FileCategory.getFileCategory(fileData.fileCategory);
    DebugLog.debug("FileSearch", "share cate = " + cate);
    if (cate == null) {
      return;
    }
    switch (cate) {
      case IMAGE: {
        // An image without a local path is not shared.
        if (!TextUtils.isEmpty(fileData.path)) {
          // First shares through a URI resolved from the path; on any exception it falls back to
          // ShareActivity with the raw path.
          try {
            SmartShareHelper.shareImage(context, UriPathResolver.getImageUriForPath(context, fileData.path));
          } catch (Exception e) {
            e.printStackTrace();
            ShareActivity.shareImage(context, "", fileData.path);
          }
        }
      }
      break;
      case URL: {
        String url = fileData.webUrl;
        // A link is shared only when WebRecordBean.validUrl accepts it; otherwise nothing happens.
        if (WebRecordBean.validUrl(url)) {
          SmartShareHelper.shareWeb(context, url);
        }
      }
      break;
      case DOC: {
        try {
          // The size check runs before either share route, and an oversized file shows a toast and
          // returns. The catch repeats the check because the exception may come from the check
          // itself.
          if (!DocumentMainActivityNew.isFileSizeAllowed(context, fileData.path)) {
            ToastUtil.getInstance().showShort("文件超过10M，暂不支持");
            return;
          }
          SmartShareHelper.shareFile(context, fileData.path);
        } catch (Exception e) {
          e.printStackTrace();
          if (!DocumentMainActivityNew.isFileSizeAllowed(context, fileData.path)) {
            ToastUtil.getInstance().showShort("文件超过10M，暂不支持");
            return;
          }
          ShareActivity.shareDocument(context, fileData.fileName, fileData.path);
        }
      }
      break;
      case VIDEO: {
        // A video with a non-empty path is shared at once.
        if (!TextUtils.isEmpty(fileData.path)) {
          VideoActivity.shareFile(context, fileData);
        } else { //未同步的视频先同步后再分享
          showSyncConfirm(context, fileData);
        }
      }
      break;
      default:
        DebugLog.debug("FileSearch", "unsupported category .");
        break;
    }
  }

  public MutableLiveData<Integer> getPageNumber() {
    return pageNumberLiveData;
  }

  private void loadPage(String pageTag, String key, int page) {
    // Only the first page sets the loading state; later pages load without it, and
    // LoadResultRunnable sets LOAD_FINISH for every page.
    if (page == 1) {
      loadStateLiveData.setValue(LoadState.LOADING);
    }
    // The callback carries the requested page, so the result can update currentPage when it
    // arrives.
    CloudManagerFactory
        .getDefault()
        .requestFileAction(pageTag, key, page, new CloudLoadCallback(this, page));
  }

  /**
   * Passes the files and the callback straight to the default cloud manager's shareFiles.
   */
  public void requestFileKeys(List<FileData> files, CloudService.Callback2<String> callback) {
    CloudManagerFactory.getDefault().shareFiles(files, callback);
  }

  public void openFile(Context context, FileData file) {
    if (file == null) {
      return;
    }
    // Unlike shareFile, this switches on getFileCategory() and does no path or size check; each
    // category hands off to its own screen or push call.
    switch (file.getFileCategory()) {
      case IMAGE:
        AlbumPreviewActivity.pushImageToTv(context, file);
        break;
      case VIDEO:
        AlbumPreviewActivity.pushVideoToTv(context, file);
        break;
      case DOC:
        DocumentPlayerActivity.start(context, file.path, file.fileName, file.fileId, file.file_key);
        break;
      case URL:
        SmartBrowserSearchActivityNew.openWebFile(file);
        break;
      default:
        DebugLog.debug("FileSearch", "unsupported category .");
        break;
    }
  }

  /**
   * Delegates to the default cloud manager's renameFile with newName; the result goes to the given
   * callback.
   */
  public void fetchFileInfo(FileData fileData, String newName, CloudService.Callback2<FileData> callback) {
    CloudManagerFactory.getDefault().renameFile(fileData, newName, callback);
  }
}

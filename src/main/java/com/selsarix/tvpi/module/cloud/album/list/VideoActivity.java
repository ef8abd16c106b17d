/*
 * Video flavour of AlbumActivity. onDismiss shares the one checked video when it has a local path,
 * and otherwise asks the user to sync first. Confirming shows a progress dialog and starts
 * uploadFileAsync. When that finishes, the first returned FileData is shared and the first checked
 * row is refreshed, while an error only closes the dialog. bindBottomViews imports shared videos
 * as ImageActivity does for images, but with type "video" and the VIDEODATA extra, and it catches
 * exceptions from the database write.
 */
package com.selsarix.tvpi.module.cloud.album.list;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.selsarix.publib.utils.ToastUtil;
import com.selsarix.publib.views.CommonDialog;
import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.tvpi.module.cloud.CloudManagerFactory;
import com.selsarix.tvpi.module.cloud.LoggingCallback;
import com.selsarix.tvpi.module.cloud.db.CloudDbManager;
import com.selsarix.tvpi.module.cloud.file.FileViewModel;
import com.selsarix.tvpi.module.login.LoginManager2;
import com.selsarix.tvpi.module.share.ShareActivity;
import com.selsarix.tvpi.module.share.SmartShareHelper;
import com.selsarix.tvpi.thread.MainThreadExecutor;
import com.selsarix.tvpi.thread.ThreadUtils;
import com.selsarix.tvpi.util.uri.UriPathResolver;
import com.selsarix.tvpi.view.AlbumDownloadDialog;
import com.google.gson.Gson;

import java.util.List;

public class VideoActivity extends AlbumActivity<FileViewModel> {
    /**
     * Both dialogs are kept in fields because their own button callbacks dismiss them;
     * progressDialog is also closed from the upload callbacks.
     */
    CommonDialog syncDialog;
    AlbumDownloadDialog progressDialog;
    /**
     * Holds the single checked item from the last onDismiss that had exactly one selection.
     */
    FileData selectedFile;
    /**
     * Returns the index of the first checked item. It returns 0 when collectedDatas is null or nothing is
     * checked, so row 0 is refreshed in that case.
     */
    private int hideFloatShowBottom() {
        int index = 0;
        if(collectedDatas!=null){
            for (int i = 0; i < collectedDatas.size(); i++) {
                if(collectedDatas.get(i).isCheck){
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    @Override
    public void onDismiss(){
        super.onDismiss();
        if(checkedDatas!=null&&checkedDatas.size()==1){
            selectedFile = checkedDatas.get(0);
            if(selectedFile!=null){
                // A local path means the video can be shared at once; without one, the file has to
                // be synced before sharing.
                if (!TextUtils.isEmpty(selectedFile.path)) {
                    shareFile(this,selectedFile);
                }else {
                    showSyncDialog(selectedFile);
                }
            }
        }else {
            Log.d(TAG2,"shareItemView: 设计只支持单个文件分享");
        }
    }

    @Override
    protected FileCategory createCategory() {
        return FileCategory.VIDEO;
    }

    @Override
    protected void bindBottomViews() {
        super.bindBottomViews();
        // Without a logged-in user, no shared videos are imported and autoLoad is left as it was.
        if(LoginManager2.getInstance().getUserInfo()==null){
            return;
        }
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null && extras.getBoolean("fromShare")){
                Log.d(TAG2, "processExtraData: from share....");
                String type = extras.getString("type");
                if(!TextUtils.isEmpty(type)&&type.equalsIgnoreCase("video")
                ){
                    pendingDatas.clear();
                    pendingDatas.addAll(extras.getParcelableArrayList("VIDEODATA"));
                    ToastUtil.getInstance().showShort("视频添加成功");
                    // Exceptions from marking the items or from the database write are caught and
                    // printed, so a failed insert does not crash the background thread.
                    ThreadUtils.runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                for(FileData data:pendingDatas){
                                    data.syncState = 2;
                                }
                                CloudDbManager.getInstance().addFiles(pendingDatas);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }
        autoLoad = getIntent().getBooleanExtra("from_collect_guide",false);
    }

    /**
     * Static so that the upload callback and other callers can reuse it. It first tries the system
     * share with a content URI. On any exception it falls back to ShareActivity, using the last
     * path segment as the name, so "/sdcard/DCIM/a.mp4" gives "a.mp4". A path of "/" splits into
     * an empty array and leaves the name null, and any failure in the fallback is caught and
     * printed.
     */
    public static void shareFile(Context context,FileData fileData){
        try {
            SmartShareHelper.shareVideo(context, UriPathResolver.getVideoUriForPath(context, fileData.path));
        }catch (Exception e){
            e.printStackTrace();
            try{
                String[] file = fileData.path.split("/");
                String fileName = null;
                if (file!=null&&file.length>0){
                    fileName = file[file.length - 1];
                }
                Log.d(TAG2, "startShare: " + new Gson().toJson(fileData));
                Log.d(TAG2, "startShare: " + fileName );
                ShareActivity.startShareVideo(context, fileName, fileData.path);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Only the confirm button (cancel false) does anything here. It closes this dialog, shows the
     * progress dialog before starting the upload so the callbacks have a dialog to dismiss, and
     * then calls uploadFileAsync.
     */
    private void showSyncDialog(FileData fileData) {

        syncDialog = new CommonDialog(this, "请同步后再分享", "取消", "开始同步",
                new CommonDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(boolean cancel, View v) {
                        if (!cancel) {
                            syncDialog.dismiss();
                            showDownloadDialog(fileData);
                            CloudManagerFactory.getDefault().uploadFileAsync(fileData, new LoggingCallback<List<FileData>>() {
                                @Override
                                public void onFinish(List<FileData> files) {
                                    super.onFinish(files);
                                    // The result is posted to the main thread before the dialog or
                                    // the adapter is touched.
                                    MainThreadExecutor.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only the first returned file is shared; a null or
                                            // empty result skips sharing and the refresh, but
                                            // still closes the progress dialog.
                                            if(files!=null&&!files.isEmpty()&&files.get(0)!=null){
                                                Log.d(TAG2, "downloadFinsh: "+files.get(0));
                                                shareFile(VideoActivity.this,files.get(0));
                                                // Refreshes the row of the first checked item so
                                                // that it rebinds with the updated data.
                                                int index = hideFloatShowBottom();
                                                Log.d(TAG2, "downloadFinsh: refresh position: "+index);
                                                adapter.notifyItemChanged(index);
                                            }
                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onProgress(long current, long sum) {
                                    super.onProgress(current, sum);

                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    MainThreadExecutor.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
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
     * The dialog's cancel action cancels the upload task for this fileId and closes the dialog.
     */
    private void showDownloadDialog(FileData fileData) {
        progressDialog = new AlbumDownloadDialog(VideoActivity.this
                , "云端下载中", "", "取消", new AlbumDownloadDialog.ActionListener() {
            @Override
            public void onAction() {
                CloudManagerFactory.getDefault().cancelUploadTask(fileData.fileId);
                progressDialog.dismiss();
            }
        });
        progressDialog.show();
    }
}

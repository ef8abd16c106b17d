/*
 * Image flavour of AlbumActivity: the category is IMAGE, and onDismiss shares the one checked
 * image. bindBottomViews takes images passed in through a share intent, replaces pendingDatas with
 * them, shows a toast and writes them to the cloud database on a background thread, each marked
 * with syncState 2. autoLoad comes from the from_collect_guide extra.
 */
package com.selsarix.tvpi.module.cloud.album.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.selsarix.publib.utils.ToastUtil;
import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.tvpi.module.cloud.db.CloudDbManager;
import com.selsarix.tvpi.module.cloud.file.FileViewModel;
import com.selsarix.tvpi.module.login.LoginManager2;
import com.selsarix.tvpi.module.share.ShareActivity;
import com.selsarix.tvpi.module.share.SmartShareHelper;
import com.selsarix.tvpi.thread.ThreadUtils;
import com.selsarix.tvpi.util.uri.UriPathResolver;

public class ImageActivity extends AlbumActivity<FileViewModel> {


    @Override
    public void onDismiss(){
        super.onDismiss();
        // Sharing happens only when exactly one item is checked, and only if it has a non-empty
        // local path; any other count is just logged.
        if(checkedDatas!=null&&checkedDatas.size()==1){
            FileData selectedFile = checkedDatas.get(0);
            if (selectedFile != null && !TextUtils.isEmpty(selectedFile.path)) {
                // If resolving the content URI or the system share throws, it falls back to
                // ShareActivity with an empty name and the raw file path.
                try {
                    SmartShareHelper.shareImage(this, UriPathResolver.getImageUriForPath(this, selectedFile.path));
                }catch (Exception e){
                    e.printStackTrace();
                    ShareActivity.startShareImage(this, "", selectedFile.path);
                }
            }
        }else {
            Log.d(TAG2,"shareItemView: 设计只支持单个文件分享");
        }
    }

    @Override
    protected FileCategory createCategory() {
        return FileCategory.IMAGE;
    }

    @Override
    protected void bindBottomViews() {
        super.bindBottomViews();
        // With no logged-in user, this returns before the share extras are read and before
        // autoLoad is assigned.
        if(LoginManager2.getInstance().getUserInfo()==null){
            return;
        }
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null && extras.getBoolean("fromShare")){
                Log.d(TAG2, "processExtraData: from share....");
                String type = extras.getString("type");
                // Accepts only a share whose type equals "picture", ignoring case, and reads its
                // list from the IMAGEDATA extra.
                if(!TextUtils.isEmpty(type)&&type.equalsIgnoreCase("picture")
                ){
                    pendingDatas.clear();
                    pendingDatas.addAll(extras.getParcelableArrayList("IMAGEDATA"));
                    ToastUtil.getInstance().showShort("图片添加成功");
                    // The database write runs off the main thread, and each pending item is marked
                    // with syncState 2 before being added.
                    ThreadUtils.runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            for(FileData data:pendingDatas){
                                data.syncState = 2;
                            }
                            CloudDbManager.getInstance().addFiles(pendingDatas);
                        }
                    });
                }
            }
        }
        autoLoad = getIntent().getBooleanExtra("from_collect_guide",false);

    }

}

/*
 * Manual test screen: each button drives the cloud service, the local databases or the sync
 * helper, using the category picked in the radio group, which starts as IMAGE. onCreate sets the
 * layout, re-saves the stored web records, wires the radio group, takes the TENCENT manager and
 * only then calls initView. It also runs two RxJava demos whose results are only logged.
 */
package com.selsarix.tvpi.module.cloud;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;

import app.core.platform.network.ApiCallback;
import app.core.platform.network.RxSchedulers;
import app.context.AppContext;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.alibaba.fastjson.JSONObject;
import com.selsarix.publib.base.BaseActivity;
import com.selsarix.smartscreen.data.cloud.CloudData;
import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.smartscreen.data.local.VideoData;
import com.selsarix.smartscreen.utils.PrefsUtil;
import com.selsarix.tvpi.thread.ThreadUtils;
import com.selsarix.tvpi.module.cloud.db.CloudDbManager;
import com.selsarix.tvpi.module.cloud.filesync.FileSyncHelper;
import com.selsarix.tvpi.module.local.utils.LocalMediaHelper;
import com.selsarix.tvpi.module.web.util.WebRecordUtil;
import com.selsarix.tvpi.util.NetUtils2;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * 云端接口调用测试界面
 */
public class CloudTestActivity extends BaseActivity {
    /**
     * Set in onCreate before initView; read by the storage and file-list handlers.
     */
    private CloudService manager;
    private RadioGroup radioGroup;
    long lastTime;
    /**
     * Read at click time by several handlers, so each action uses the category selected at that
     * moment.
     */
    private String category = FileCategory.IMAGE.category_name;

    private void initView() {
        findViewById(ResourceIds.close_local_db).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Releases both the local media database and the cloud database.
                LocalMediaHelper.getInstance().releaseDatabase();
                CloudDbManager.getInstance().releaseDb();
            }
        });


        findViewById(ResourceIds.clear_db).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ThreadUtils.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        // Runs off the main thread; keeps only entries whose category name equals
                        // the current category, skips entries with no category, and removes just
                        // those. A null list does nothing.
                        List<CloudData> list = LocalMediaHelper.getInstance().getCloudDataList();
                        if (list != null) {
                            List<CloudData> cloudList = new ArrayList<>();
                            for (CloudData data : list) {
                                if (data.getFileCategory() != null && TextUtils.equals(data.getFileCategory().category_name, category)) {
                                    cloudList.add(data);
                                }
                            }
                            Log.d("AAA", "cloudList = " + cloudList);
                            LocalMediaHelper.getInstance().removeCloudDataList(cloudList);
                        }
                    }
                });
            }
        });


        findViewById(ResourceIds.clear_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the time stored under the category name to 0 and clears FileSyncHelper's
                // sync times.
                PrefsUtil.putLong(AppContext.getContext(), category, 0L);
                FileSyncHelper.getInstance().clearSyncTimes();
            }
        });

        findViewById(ResourceIds.getFileList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestFileList();
            }
        });

        findViewById(ResourceIds.preDownloadSignedUrl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The try covers only handing the task to ThreadUtils; an exception thrown inside
                // run is not caught here.
                try {
                    ThreadUtils.runInBackground(new Runnable() {

                        @Override
                        public void run() {
                            // Arrays.toString prints null for a null array instead of throwing.
                            Log.e("CloudTestActivity", "size = " + Arrays.toString(manager.getStorageUsage()));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("CloudTestActivity", "e = " + e.toString());
                }
            }
        });

        findViewById(ResourceIds.pause).setOnClickListener( view -> {
            Log.d("TAG", "last time = " +  lastTime);
            // Logs lastTime now, then posts LastValueLogTask, given this activity, to run on the
            // main thread 1500 ms later.
            ThreadUtils.runOnMainThreadDelayed(1500, new LastValueLogTask(this));
        });

        findViewById(ResourceIds.clear_local_db).setOnClickListener(view -> {
            ThreadUtils threadUtils = new ThreadUtils();
            // Clears every file in CloudDbManager away from the main thread.
            threadUtils.runInBackground(() -> CloudDbManager.getInstance().clearAllFiles());
        });

        findViewById(ResourceIds.file_diff).setOnClickListener( view -> {
            // Syncs the currently selected category through FileSyncHelper.syncFromDiffServer.
            FileSyncHelper.getInstance().syncFromDiffServer(category);
        });
    }

    private  void requestFileList() {
        // Asks for up to 60 files of the current category from offset 0, with an empty sortBy and
        // sortAsc false; results and errors are only logged.
        manager.searchFiles(category, 0, 60, "", false, new CloudService.Callback2<List<FileData>>() {
            @Override
            public void onSuccessWithUri(List<FileData> result, Uri uri) {
                onListLoaded(result, uri);
            }

            public void onListLoaded(List<FileData> data, Uri uri) {
                Log.d("CloudTestActivity", "list str = " + data);
            }

            @Override
            public void onSuccess(List<FileData> de) {
                CallbackUtils.notifyComplete(this, de);
            }

            @Override
            public void onError(Throwable e) {
                Log.d("CloudTestActivity", "list str onFail = " + e);

            }

            @Override
            public void onFinish(List<FileData> o) {
                CallbackUtils.notifySuccess(this, o);
            }


            @Override
            public void onProgress(long total, long complete) {


            }

            @Override
            public void onStart() {
                CallbackUtils.notifyStart(this);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.actvity_cloud_test);
        // Reads the web records with the application context and saves them back through this
        // activity.
        WebRecordUtil.saveWebRecords(this, WebRecordUtil.getWebRecords(getApplicationContext()));

        radioGroup = (RadioGroup) findViewById(ResourceIds.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps each radio id to a category; an unlisted id leaves category unchanged. The
                // image branch also logs every collected video.
                if (i == ResourceIds.img_cate) {
                    category = FileCategory.IMAGE.category_name;
                    List<VideoData> collectVideoList = LocalMediaHelper.getInstance().getCollectVideoList();
                    for (VideoData vd : collectVideoList) {
                        Log.e("mj", "VD = " + vd);
                    }
                } else if (i == ResourceIds.video_cate) {
                    category = FileCategory.VIDEO.category_name;
                } else if (i == ResourceIds.doc_cate) {
                    category = FileCategory.DOC.category_name;
                } else if (i == ResourceIds.url_cate) {
                    category = FileCategory.URL.category_name;
                }
            }
        });

        manager = CloudManagerFactory.getManager(CloudManagerFactory.ICloudType.TENCENT);
        initView();
        // The try catches only errors raised while building and subscribing; later stream errors
        // go to onError.
        try {
            // Builds a JSON string with code and msg fields and emits it once through
            // RxSchedulers.applySchedulers into ApiCallback; onError and onNext call super before
            // logging.
            JSONObject object = new JSONObject();
            object.put("code", "40001");
            object.put("msg", "error");
            Observable.just(object.toJSONString()).compose(RxSchedulers.applySchedulers()).subscribe(new ApiCallback<Object>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    Log.d("AAA", "e----->" + e);
                }

                @Override
                public void onNext(Object o) {
                    super.onNext(o);
                    Log.d("AAA", "----->" + o);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logs whether NetUtils2 reports a network connection.
        Log.d("AAA", "is = " + NetUtils2.isNetworkConnected(AppContext.getContext()));
        // zip waits for both delayed values, so "18 -->  name sss" is logged once, about 5 seconds
        // after subscribing; delay runs on RxJava's computation scheduler, so the log happens off
        // the main thread.
        Observable.zip(Observable.just(18).delay(3, TimeUnit.SECONDS), Observable.just("name sss").delay(5, TimeUnit.SECONDS), new BiFunction<Integer, String, String>() {
            @NotNull
            @Override
            public String apply(@NotNull Integer integer, @NotNull String s) throws Exception {
                return integer + " -->  " + s;
            }
        }).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                Log.d("AAA", "ssss=======>" + s);
            }
        }, new Consumer<Throwable>() {
            // Supplying an error consumer, even an empty one, keeps errors from becoming
            // OnErrorNotImplementedException sent to the global RxJava handler.
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }


}

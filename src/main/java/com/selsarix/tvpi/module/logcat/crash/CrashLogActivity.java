/*
 * Lists saved crash log files, newest first. onCreate asks for the storage write permission and
 * then binds the views. If it is granted, startScan queues scanTask, which copies
 * CrashLogManager's file list into fileList, sorts it and shows it through ScanFileAdapter with a
 * status message. If it is denied, the activity shows a toast and finishes. scanTask uses the
 * views set in initUI, and onDestroy removes any scan still queued.
 */
package com.selsarix.tvpi.module.logcat.crash;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.res.ResourceIds;

import com.selsarix.publib.base.BaseActivity;
import com.selsarix.publib.utils.ToastUtil;
import com.selsarix.tvpi.thread.ThreadUtils;
import com.selsarix.tvpi.module.logcat.ScanFileAdapter;
import com.selsarix.tvpi.util.StatusBarHelper;
import com.selsarix.tvpi.util.permission.PermissionCallback;
import com.selsarix.tvpi.util.permission.PermissionsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CrashLogActivity extends BaseActivity {
    private static String TAG = "SmartCrash";

    private ProgressBar progressBar;
    private TextView statusText;

    private RecyclerView recyclerView;
    private ScanFileAdapter adapter;

    /**
     * Working copy of the manager's files; cleared and refilled on each scan.
     */
    private List<File> fileList = new ArrayList<>();

    private Runnable scanTask = new Runnable() {

        @Override
        public void run() {
            // getCrashLogFiles returns the manager's own list, so it is copied into fileList
            // before sorting; the manager's list keeps its order.
            List<File> files = CrashLogManager.getCrashLogFiles();
            fileList.clear();
            if (files != null) {
                fileList.addAll(files);
                sortFiles(fileList);
            }
            //切换到主线程
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (fileList.isEmpty()) {
                        statusText.setText("暂无闪退日志");
                    } else {
                        statusText.setText("扫描完成，闪退异常记录列表");
                    }
                    // The adapter gets its own copy, so a later scan that clears fileList does not
                    // change the rows already shown.
                    adapter.setFiles(new ArrayList<>(fileList));
                    recyclerView.setAdapter(adapter);
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    };

    private void initUI() {
        statusText = findViewById(ResourceIds.scanTv);
        progressBar = findViewById(ResourceIds.scanProgressbar);
        recyclerView = findViewById(ResourceIds.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ScanFileAdapter(this);

        //返回键
        ImageView back = findViewById(ResourceIds.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void checkPermission() {
        PermissionsUtil.getInstance().requestPermissions(this, new PermissionCallback() {
            @Override
            public void onGranted(String[] permissionsGranted) {
                Log.d(TAG, "permissionGranted");
                startScan();
            }

            @Override
            public void onDenied(String[] permissionsDeniend) {
                Log.d(TAG, "permissionDenied");
                ToastUtil.getInstance().showShort("未获取到文件读写权限");
                finish();
            }
        }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});

    }

    private void startScan() {
        // Removing before posting keeps at most one scan queued, even if permission is granted
        // more than once.
        ThreadUtils.removeFromMainThread(scanTask);
        ThreadUtils.postToMainThread(scanTask);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.translucent(this);
        StatusBarHelper.setStatusBarLightMode(this);
        setContentView(LayoutRes.activity_crash_log);

        // checkPermission runs before initUI, and scanTask uses the views that initUI sets.
        checkPermission();

        initUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a scan still queued so it does not run against a destroyed activity.
        ThreadUtils.removeFromMainThread(scanTask);
    }

    /**
     * Sorts the list it is given in place and returns that same list.
     */
    private List<File> sortFiles(List<File> files) {
        // File compares by pathname. For files in one folder named crash_yyyyMMdd-HHmmss.log,
        // reverse order puts the latest first. A suffixed name such as crash_<stamp>_1.log sorts
        // before crash_<stamp>.log because '_' is greater than '.'.
        Collections.sort(files, Collections.reverseOrder());
        return files;
    }
}

package com.selsarix.tvpi.module.local.document.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selsarix.publib.base.BaseActivity;
import com.selsarix.publib.utils.ToastUtil;
import com.selsarix.smartscreen.connect.ConnectManager;
import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.tvpi.R;
import com.selsarix.tvpi.module.local.document.DocumentUtils;
import com.selsarix.tvpi.module.local.document.FormatEnum;
import com.selsarix.tvpi.thread.MainThreadExecutor;

import java.io.File;

import app.content.ContentManager;
import veldatia.channel.iot.ss.channel.im.IMMessage;
import veldatia.channel.iot.ss.channel.im.IMMessageCallback;

/**
 * Shows one document and pushes it to the connected TV, with the TV's progress and result. Opened
 * from the library (request code 1), a recent row or the search; it hands file_id, file_name and
 * isDel back to the library.
 */
public class DocumentPlayerActivity extends BaseActivity {

    private static final String CLIENT_MEDIA_PLAYER = "ss-clientID-UniversalMediaPlayer";

    private String path;
    private String name;
    private String fileId;
    private String key;
    private TextView stateView;
    /** Set and read by DocumentLoadCallback, the callback of a file this screen waits for. */
    boolean isLoading;
    String currentFileName;

    public static void start(Context context, String path, String name, String fileId, String key) {
        start(context, path, new File(path).length(), name, key, fileId, "");
    }

    public static void start(Context context, String path, long size, String name, String key, String fileId, String source) {
        Intent intent = new Intent(context, DocumentPlayerActivity.class);
        intent.putExtra("file_path", path);
        intent.putExtra("file_size", String.valueOf(size));
        intent.putExtra("file_name", name);
        intent.putExtra("file_id", fileId);
        intent.putExtra("file_key", key);
        intent.putExtra("source_page", source);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Pushes without opening the screen.
     */
    public static void pushDocumentToTv(Context context, String path, String name, String fileId, String key) {
        push(path, name, fileId, key, null);
    }

    /**
     * Sends the file to the TV's media player and records it as recently pushed; false (with a
     * toast) when the file is missing or empty or no TV is connected.
     */
    private static boolean push(String path, String name, String fileId, String key, IMMessageCallback callback) {
        File file = new File(TextUtils.isEmpty(path) ? "" : path);
        if (!file.isFile()) {
            ToastUtil.getInstance().showLong("文件不存在");
            return false;
        }
        if (file.length() <= 0) {
            ToastUtil.getInstance().showLong("文件已损坏");
            return false;
        }
        if (!ConnectManager.getInstance().isConnected()) {
            ToastUtil.getInstance().showLong("请先连接电视");
            return false;
        }
        String title = TextUtils.isEmpty(name) ? file.getName() : name;
        FormatEnum format = FormatEnum.getFormat(DocumentUtils.getSuffix(path));
        ConnectManager.getInstance().sendDocMessage(title, file, format.type, CLIENT_MEDIA_PLAYER, callback);

        FileData data = new FileData();
        data.fileCategory = FileCategory.DOC.category_name;
        data.path = path;
        data.fileName = title;
        data.title = title;
        data.fileId = fileId;
        data.file_key = key;
        data.size = file.length();
        data.suffix = DocumentUtils.getSuffix(path);
        data.format = format.type;
        data.lastPushTime = System.currentTimeMillis();
        ContentManager.addRecent(data);
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_player);
        Intent intent = getIntent();
        path = intent.getStringExtra("file_path");
        name = intent.getStringExtra("file_name");
        fileId = intent.getStringExtra("file_id");
        key = intent.getStringExtra("file_key");
        if (TextUtils.isEmpty(name)) {
            name = DocumentUtils.getFileName(path);
        }
        long size = 0;
        try {
            size = Long.parseLong(intent.getStringExtra("file_size"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText(name);
        ((ImageView) findViewById(R.id.doc_iv)).setImageResource(FormatEnum.getFormat(DocumentUtils.getSuffix(path)).icon);
        ((TextView) findViewById(R.id.doc_txt)).setText(Formatter.formatFileSize(this, size));
        stateView = findViewById(R.id.doc_player_state);
        findViewById(R.id.doc_player_push).setOnClickListener(v -> pushToTv());
        pushToTv();
    }

    private void pushToTv() {
        stateView.setText("");
        push(path, name, fileId, key, new IMMessageCallback() {
            @Override
            public void onStart(IMMessage message) {
                showState("正在投屏");
            }

            @Override
            public void onProgress(IMMessage message, int progress) {
                showState("正在投屏 " + progress + "%");
            }

            @Override
            public void onEnd(IMMessage message, int code, String info) {
                showState(code == 0 ? "投屏成功" : "投屏失败 " + (info == null ? "" : info));
            }
        });
    }

    private void showState(String text) {
        MainThreadExecutor.runOnUiThread(() -> stateView.setText(text));
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra("file_id", fileId);
        data.putExtra("file_name", name);
        data.putExtra("isDel", false);
        setResult(RESULT_OK, data);
        super.finish();
    }
}

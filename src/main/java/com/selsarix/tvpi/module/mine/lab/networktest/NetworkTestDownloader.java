/*
 * Streams one URL into a file in the app cache folder on HomeIOThread and reports progress,
 * success or failure through the listener from that background thread. cancelled is shared between
 * the caller's thread and the download. download() clears it before queueing the work, cancel()
 * sets it, and the loop checks it after each read. Both failure paths report
 * ResultEnum.ERROR_CUSTOM carrying a message.
 */
package com.selsarix.tvpi.module.mine.lab.networktest;

import com.selsarix.tvpi.module.io.HomeIOThread;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.context.AppContext;

/**
 * Downloads one file into the cache folder for the network test, on the home IO thread; the
 * listener is called on that thread. cancel() stops a download that is running.
 */
public class NetworkTestDownloader {

    public interface OnDownloadListener {
        void onDownloadSuccess(String filePath);

        void onDownloading(int progress);

        void onDownloadFailed(String filePath, ResultEnum result);
    }

    /**
     * volatile, so a cancel() from another thread is seen by the loop on the IO thread.
     */
    private volatile boolean cancelled;

    public void download(final String url, final String fileName, final OnDownloadListener listener) {
        cancelled = false;
        // An existing cache file of the same name is overwritten.
        final File file = new File(AppContext.getContext().getCacheDir(), fileName);
        HomeIOThread.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    // getContentLength returns -1 when the server sends no length, and then no
                    // progress is reported.
                    long total = conn.getContentLength();
                    long done = 0;
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            // Checked after each read and before the write, so up to one buffer is
                            // read past a cancel. The listener then gets the cancel message
                            // instead of success.
                            if (cancelled) {
                                fail(listener, file, "已取消");
                                return;
                            }
                            out.write(buf, 0, n);
                            done += n;
                            if (total > 0) {
                                // done is a long, so done * 100 cannot overflow int; 4096 of 16384
                                // bytes gives 25.
                                listener.onDownloading((int) (done * 100 / total));
                            }
                        }
                    }
                    // Reached only after both streams are closed, so the file is complete on disk
                    // when its path is reported.
                    listener.onDownloadSuccess(file.getAbsolutePath());
                } catch (Exception e) {
                    // Any exception, whether from connecting, reading or writing, becomes one
                    // failure call.
                    fail(listener, file, "下载失败：" + e.getMessage());
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    private void fail(OnDownloadListener listener, File file, String msg) {
        ResultEnum result = ResultEnum.ERROR_CUSTOM;
        result.setMsg(msg);
        listener.onDownloadFailed(file.getAbsolutePath(), result);
    }

    public void cancel() {
        cancelled = true;
    }
}

/*
 * Shows the full text of the file named by the "path" intent extra. onCreate binds the views and
 * calls loadLog, which sets up the back button and reads the file on an IO thread into logBuilder.
 * It then hands off to the UI thread to show the text and hide the progress bar. logBuilder is
 * shared by the two threads: it is created in onCreate before loadLog starts, written only by the
 * reader, and read only after reading has ended.
 */
package com.selsarix.tvpi.module.logcat;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.res.LayoutRes;
import app.res.ResourceIds;

import com.selsarix.publib.base.BaseActivity;
import com.selsarix.tvpi.util.StatusBarHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import veldatia.channel.iot.utils.ThreadManager;

public class ShowLogActivity extends BaseActivity {

    private ProgressBar progressBar;
    private TextView contentText;

    /**
     * Created in onCreate before loadLog runs, because readLogFile appends to it without a null
     * check.
     */
    private StringBuilder logBuilder;

    private void loadLog(String path) {
        //返回键
        ImageView back = findViewById(ResourceIds.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ThreadManager.getInstance().ioThread(new Runnable() {
            @Override
            public void run() {
                // This read blocks, so it runs on the IO thread; the UI step below is queued only
                // after it returns, so the text is complete when shown.
                readLogFile(path);
                //切换到主线程
                ThreadManager.getInstance().uiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The read can finish after the user has left; returning here avoids
                        // touching views of a finishing or destroyed activity.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        // If the file could not be opened or read, this shows whatever was
                        // collected before the error, which may be empty text.
                        contentText.setText(logBuilder.toString());
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.translucent(this);
        StatusBarHelper.setStatusBarLightMode(this);
        setContentView(LayoutRes.activity_show_log);
        contentText = findViewById(ResourceIds.content);
        progressBar = findViewById(ResourceIds.mLogProgressBar);
        String path = getIntent().getStringExtra("path");
        logBuilder = new StringBuilder();
        loadLog(path);
    }

    private void readLogFile(String path) {
        File file = new File(path);
        FileInputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        String line = "";
        try {
            inputStream = new FileInputStream(file);
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            // readLine strips line endings, so each line gets "\n" again; a last line with no
            // newline in the file still ends with one here.
            while ((line = bufferedReader.readLine()) != null) {
                logBuilder.append(line);
                logBuilder.append("\n");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the BufferedReader also closes the reader and stream it wraps; the
                // stream is closed directly only when the reader chain was not built, for example
                // when the stream opened but the reader failed.
                if (bufferedReader != null) {
                    bufferedReader.close();
                } else if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

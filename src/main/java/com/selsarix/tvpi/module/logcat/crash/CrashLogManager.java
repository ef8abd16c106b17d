/*
 * Writes crash reports as UTF-8 .log files in a crash folder and keeps a process-wide list of
 * those files. loadExistingLogs should run first: it resolves logDir and fills the list from that
 * folder while the list is empty. recordCrash then builds a report with the time, device and app
 * details and the stack traces, and writes it under a free timestamp name. writeCrashFile adds
 * each file it writes to the list. getCrashLogFiles returns that live list, which CrashLogActivity
 * reads.
 */
package com.selsarix.tvpi.module.logcat.crash;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.selsarix.smartscreen.constant.AppConfig;
import com.selsarix.smartscreen.utils.LogUtils;
import com.selsarix.tvpi.util.permission.PermissionsUtil;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CrashLogManager {

    private static final String TAG = "SmartCrash";

    /**
     * Static and shared. Files loaded from disk come first, in listFiles order, which is not
     * sorted, and each newly written file is added after them.
     */
    private static List<File> crashLogFiles = new ArrayList<>();
    /**
     * Null until loadExistingLogs sets it; after that it stays the same for the process.
     */
    private static String logDir;

    /**
     * This pattern compares as text in the same order as time, which the newest-first sort depends
     * on. Two crashes in the same second share this stamp, so recordCrash adds a numeric suffix
     * to the later name.
     */
    private final static SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
    private final static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    public static void recordCrash(Throwable exception) {
        String stamp = fileNameFormat.format(new Date());
        String fileName = "crash_" + stamp + ".log";
        // Checks the disk only. If crash_<stamp>.log exists it tries crash_<stamp>_1.log, then _2,
        // and so on, until it finds a name that is free.
        for (int i = 1; new File(logDir, fileName).exists(); i++) {
            fileName = "crash_" + stamp + "_" + i + ".log";
        }
        writeCrashFile(fileName, buildCrashReport(exception));
    }

    public static void loadExistingLogs(Context context) {
        if (logDir == null) {
            logDir = getLogDir(context);
        }
        // The folder is listed only while the list is empty. Once files are loaded or a crash is
        // recorded, later calls do not rescan; an empty folder is rescanned on the next call.
        if (crashLogFiles.isEmpty()) {
            File logFileDir = new File(logDir);
            File[] files = logFileDir.listFiles();
            if (files != null && files.length > 0) {
                // This count includes entries that are not .log files, which the loop below skips.
                Log.d(TAG, "find crash log size=" + files.length);
                for (File file : files) {
                    if (file.getName().endsWith(".log")) {
                        crashLogFiles.add(file);
                    }
                }
            }
        }
    }

    private static void writeCrashFile(String fileName, String crashInfo) {
        Log.d(TAG, "save crash log, fileName="+fileName);
        File file = new File(logDir, fileName);
        OutputStreamWriter outputStreamWriter = null;
        BufferedWriter bufferedWriter = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            // Append is false, so an existing file with this name would be truncated; the unique
            // name from recordCrash normally makes it a new file.
            outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file, false), StandardCharsets.UTF_8.name());
            bufferedWriter = new BufferedWriter(outputStreamWriter);
            bufferedWriter.append(crashInfo);
            bufferedWriter.append("\r\n");
            bufferedWriter.flush();
            // Added only after the write and flush succeed. After an exception the file may exist
            // on disk but is left out of the list until a later rescan.
            crashLogFiles.add(file);
        } catch (Exception e) {
            LogUtils.logException(TAG, "save crash log error", e);
            e.printStackTrace();
        } finally {
            // Closing the BufferedWriter also closes the OutputStreamWriter, so the second close
            // does nothing; both calls ignore failures.
            closeQuietly(bufferedWriter);
            closeQuietly(outputStreamWriter);
        }
        if (crashLogFiles.size() > 20) {
            Log.d(TAG, "delete old crash log : " + crashLogFiles.get(0).getAbsolutePath());
        }
    }

    /**
     * Builds three CRLF-ended header lines for time, device and app details, then a "堆栈信息" line
     * followed by the traces.
     */
    private static String buildCrashReport(Throwable exception) {
        StringBuilder crashInfo = new StringBuilder();
        crashInfo.append("时间：")
                .append(timeFormat.format(Calendar.getInstance().getTime())).append("\r\n")
                .append("设备信息：").append(AppConfig.getDeviceInfo().brand).append("-").append(AppConfig.getDeviceInfo().model).append("-").append(AppConfig.getDeviceInfo().device).append("-")
                .append("Android").append(AppConfig.getDeviceInfo().androidVersion).append("\r\n")
                .append("版本信息：").append(AppConfig.getAppInfo().versionCode).append("-").append(AppConfig.getAppInfo().versionName).append("-")
                .append(AppConfig.getAppInfo().buildChannel).append("-").append("debug:").append(AppConfig.getAppInfo().debug).append("\r\n");
        Writer mWriter = new StringWriter();
        PrintWriter mPrintWriter = new PrintWriter(mWriter);
        // printStackTrace already includes the "Caused by" chain. The loop then prints each cause
        // again as its own trace, so for A caused by B caused by C the text holds A's trace, then
        // B's, then C's.
        exception.printStackTrace(mPrintWriter);
        Throwable mThrowable = exception.getCause();
        while (mThrowable != null) {
            mThrowable.printStackTrace(mPrintWriter);
            mThrowable = mThrowable.getCause();
        }
        crashInfo.append("堆栈信息:\r\n").append(mWriter.toString());

        try {
            // The report text was already copied into crashInfo, so closing here does not affect
            // it.
            mWriter.close();
            mPrintWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return crashInfo.toString();
    }

    /**
     * Close failures are ignored so they cannot replace the outcome of the write.
     */
    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {

        }
    }

    public static String getLogDir(Context context) {
        String path = null;
        // The permission result is only logged; the folder choice below depends only on whether
        // external storage is mounted.
        Log.d(TAG, "has write external storage permission=" + PermissionsUtil.getInstance().hasPermissions(context, new String[]{
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        }));
        // When storage is mounted, the folder is smartscreen_crash under the external storage
        // root; otherwise it is smartscreen_crash under the app's internal files folder.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "smartscreen_crash";
        } else {
            path = context.getFilesDir().getAbsolutePath() + File.separator + "smartscreen_crash";
        }
        File dir = new File(path);
        if (!dir.exists()) {
            // The result of mkdirs is only logged; the path is returned either way.
            boolean mkdirs = dir.mkdirs();
            Log.d(TAG, "create crash log dir ret=" + mkdirs + ", path=" + path);
        }
        return path;
    }

    /**
     * Returns the live list rather than a copy, so a caller that changes it changes this class's
     * state.
     */
    public static List<File> getCrashLogFiles() {
        return crashLogFiles;
    }
}

/*
 * Turns video URIs shared into the app into FileData records and opens the video screen with them.
 * handleVideoIntent needs a signed-in user, reads one or several EXTRA_STREAM URIs and passes each
 * to buildFileData. That method resolves a real file path (MediaStore DATA column, a
 * UriPathResolver fallback, or FileProvider's path mapping) and fills in the id, duration, MD5 and
 * thumbnail. URIs that don't lead to an existing non-empty file are dropped. If any remain, the
 * source app is reported and startVideoActivity launches VideoActivity; all methods are static and
 * share no state.
 */
package com.selsarix.tvpi.module.share.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.tvpi.module.cloud.album.list.VideoActivity;
import com.selsarix.tvpi.module.log.LogDispatcher;
import com.selsarix.tvpi.module.log.LogParams;
import com.selsarix.tvpi.util.Md5Util;
import com.selsarix.tvpi.util.uri.UriPathResolver;

import app.service.ServiceFactory;
import app.service.api.AccountApi;
import app.context.AppContext;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class VideoShareHandler {

    /**
     * Returns true once at least one file was built and the launch was attempted. Returns false
     * when no user is signed in, nothing usable was shared, or an exception escapes. isMultp
     * decides whether EXTRA_STREAM is read as a list or as a single Uri; the uri argument is used
     * only for its authority in the report.
     */
    public static boolean handleVideoIntent(Context context, Intent intent, Uri uri, boolean isMultp) {
        try {
            AccountApi accountApi = ServiceFactory.getService(AccountApi.class);
            // Nothing is parsed for a signed-out user.
            if (accountApi.getCurrentUser() == null) return false;
            List<FileData> data = null;
            if (isMultp) {
                ArrayList<Uri> stringArrayListExtra = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                if (stringArrayListExtra != null)
                    data = new ArrayList<>(stringArrayListExtra.size());

                for (Uri uri1 : stringArrayListExtra) {
                    FileData fileData = buildFileData(context, uri1);
                    if (fileData != null) data.add(fileData);
                }
            } else {
                data = new ArrayList<>(1);
                Uri uri1 = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                FileData fileData = buildFileData(context, uri1);
                if (fileData != null) data.add(fileData);
            }
            // An empty list ends in false without launching, e.g. two shared URIs that neither
            // resolve to an existing file.
            if (data != null && !data.isEmpty()) {
                if (uri != null) {
                    // The authority of the caller's URI serves as the source-app name in the
                    // report.
                    String appName = uri.getAuthority();
                    Log.d("IntentActivity", "handleVideoIntent: appName: " + appName);
                    if (!TextUtils.isEmpty(appName)) {
                        reportContentAdded(data.size(), appName);
                    }
                }
                // startVideoActivity reports true even when the launch itself throws, so any
                // non-empty list leads to true here.
                boolean result = startVideoActivity(context, data);
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Scans installed providers for the one whose authority matches the URI. If its class name
     * equals FileProvider's (ignoring case), reflection calls FileProvider's getPathStrategy and
     * then PathStrategy.getFileForUri to map the URI back to an absolute file. Returns null if
     * nothing matches, the provider is another class, or reflection fails.
     */
    private static String getFileProviderPath(Context context, Uri uri) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // The authority alone doesn't say which class serves it, so every package's provider
            // list is loaded.
            List<PackageInfo> installedPackages = packageManager.getInstalledPackages(PackageManager.GET_PROVIDERS);
            if (installedPackages != null) {
                String fileProviderName = FileProvider.class.getName();
                for (PackageInfo packageInfo : installedPackages) {
                    ProviderInfo[] providers = packageInfo.providers;
                    if (providers != null) {
                        for (ProviderInfo provider : providers) {
                            if (uri.getAuthority().equals(provider.authority)) {
                                if (provider.name.equalsIgnoreCase(fileProviderName)) {
                                    // Resolve the file through FileProvider's internal path strategy
                                    try {
                                        Class[] inputParams = new Class[2];
                                        inputParams[0] = Context.class;
                                        inputParams[1] = String.class;
                                        Method getPathStrategy = FileProvider.class.getDeclaredMethod("getPathStrategy", inputParams);
                                        getPathStrategy.setAccessible(true);
                                        // The receiver is null, so getPathStrategy is called
                                        // statically; it is given the authority so it reads that
                                        // provider's path configuration.
                                        Object invoke = getPathStrategy.invoke(null, context, uri.getAuthority());
                                        if (invoke != null) {
                                            String pathStrategyStringName = FileProvider.class.getName() + "$PathStrategy";
                                            Class<?> pathStrategy = Class.forName(pathStrategyStringName);
                                            Method getFileForUri = pathStrategy.getDeclaredMethod("getFileForUri", Uri.class);
                                            getFileForUri.setAccessible(true);
                                            Object invokeObject = getFileForUri.invoke(invoke, uri);
                                            if (invokeObject instanceof File) {
                                                String filePath = ((File) invokeObject).getAbsolutePath();
                                                Log.d("IntentActivity", "getFileProviderUriToPath, uri=" + uri + ", path=" + filePath);
                                                return filePath;
                                            }
                                        }
                                    } catch (NoSuchMethodException e) {
                                        e.printStackTrace();
                                    } catch (InvocationTargetException e) {
                                        e.printStackTrace();
                                    } catch (IllegalAccessException e) {
                                        e.printStackTrace();
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The first authority match ends the scan of this package's
                                // providers, FileProvider or not; the outer loop still moves on to
                                // later packages.
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the MediaStore _ID from the URI's first row. For a non-Activity context, a null
     * cursor, a missing column or an empty cursor it returns the current time in milliseconds, so
     * the id is then a timestamp rather than a row id.
     */
    private static long getVideoId(Context context, Uri uri) {
        if (context instanceof Activity) {
            String[] proj = {MediaStore.Video.Media._ID};
            Cursor cursor = ((Activity) context).getContentResolver().query(uri, proj, null, null, null);
            if (cursor == null) return System.currentTimeMillis();
            try {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                // The result of moveToFirst is not checked; on an empty cursor getLong throws and
                // the catch returns the timestamp.
                cursor.moveToFirst();
                return cursor.getLong(columnIndex);
            } catch (Exception e) {
                e.printStackTrace();
                return System.currentTimeMillis();
            } finally {
                // Runs on every path once the cursor is non-null, including both early returns.
                cursor.close();
            }
        }
        return System.currentTimeMillis();
    }

    /**
     * Returns the file path for a media URI. Returns null for a non-Activity context, and the
     * URI's own path when the query yields no cursor, unless that path lies in the app's own data.
     */
    private static String getVideoPath(Context context, Uri uri) {
        if (context instanceof Activity) {
            String[] proj = {MediaStore.Video.Media.DATA};
            // managedQuery ties this cursor to the Activity's lifecycle.
            Cursor cursor = ((Activity) context).managedQuery(uri, proj, null, null, null);
            if (cursor == null) return UriPathResolver.getPathOutsideAppData(context, uri);
            try {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                cursor.moveToFirst();
                return cursor.getString(column_index);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure to read the DATA column, such as a missing column or an empty
                // result, falls back to FileProvider resolution, which may itself return null.
                return getFileProviderPath(context, uri);
            }
        }
        return null;
    }


    /**
     * Builds one record, or returns null when the resolved path doesn't name an existing non-empty
     * file or when anything throws. The id and duration are computed before that existence check.
     */
    private static FileData buildFileData(Context context, Uri uri) {
        try {
            FileData fileData = new FileData();
            String videoPath = getVideoPath((Activity) context, uri);
            Log.d("IntentActivity", "video uri : " + uri);
            Log.d("IntentActivity", "video real path : " + videoPath);
            fileData.fileCategory = FileCategory.VIDEO.category_name;
            fileData.id = getVideoId(context, uri);
            fileData.path = videoPath == null ? uri.toString() : videoPath;
            // Yields 0 when the path can't be read as media.
            fileData.duration = getVideoDuration(fileData.path);
            File file = new File(fileData.path);
            if (!file.exists() || file.length() == 0) {
                return null;
            }
            // A fresh random fileId makes each share distinct even for the same file. The MD5
            // reads the whole file.
            fileData.fileId = UUID.randomUUID().toString();
            fileData.md5 = Md5Util.fileMd5(file);
            fileData.fileName = file.getName();
            fileData.title = file.getName();
            fileData.size = file.length();
            fileData.addTime = System.currentTimeMillis();
            String[] proj = {
                    MediaStore.Video.Thumbnails.DATA,
                    MediaStore.Video.Thumbnails.VIDEO_ID
            };
            // Looks up a thumbnail by the video id through the application context. When no row
            // matches, as with a timestamp id, cover stays unset.
            Cursor cursor = AppContext.getContext().getContentResolver().query(
                    MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                    proj,
                    MediaStore.Video.Thumbnails.VIDEO_ID + "=" + fileData.id, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                fileData.cover = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
            }
            if (cursor != null) {
                cursor.close();
            }
            return fileData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Puts the list in the bundle under "VIDEODATA" with fromShare and type "video". The cast
     * needs an ArrayList of Parcelable items, which handleVideoIntent always supplies. Returns
     * true whether or not the launch succeeds; only the bundle step can throw out of here.
     */
    private static boolean startVideoActivity(Context context, List<FileData> data) throws Exception {
        Intent intent = new Intent(context, VideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromShare", true);
        bundle.putParcelableArrayList("VIDEODATA", (ArrayList<? extends Parcelable>) data);
        bundle.putString("type", "video");
        intent.putExtras(bundle);
        // Android requires NEW_TASK when an activity is started from a non-Activity context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            // The launch event is logged only if startActivity did not throw.
            LogParams params = LogParams.create();
            params.put("applet_id", "com.selsarix.smart.myvideo");
            params.put("applet_name", "\u89c6\u9891");
            LogDispatcher.log("applet_launch", params.getParams());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns the duration metadata in milliseconds, or 0 when the path can't be opened or the key
     * is absent. An absent key makes parseInt throw on null. The finally block releases the
     * retriever on every path.
     */
    private static int getVideoDuration(String path) {
        int duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            Log.d("IntentActivity", "getVideoDuration error : " + e.toString());
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.d("IntentActivity", "getVideoDuration path=" + path + ", duration=" + duration);
        return duration;
    }


    /**
     * Logs one event with the number of shared videos and the source app name.
     */
    private static void reportContentAdded(int size, String appName) {
        LogParams params = LogParams.create();
        params.put("content_type", "video");
        params.put("content_count", String.valueOf(size));
        params.put("content_source_app", appName);
        if (params != null) {
            LogDispatcher.log("content_bank_add_content_success", params.getParams());
        }
    }
}

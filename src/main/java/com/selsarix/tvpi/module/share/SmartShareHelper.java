/*
 * Static helpers that share a local file, a web link, a video or an image through the system
 * chooser. Each call builds an ACTION_SEND intent, wraps it in a chooser that leaves out this
 * app's IntentActivity, and starts it. The file, video and image variants also grant read and
 * write access on the shared URI to every package that resolves the chooser intent before starting
 * it. No state is kept between calls, so they can be made in any order.
 */
package com.selsarix.tvpi.module.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.selsarix.tvpi.module.homepager.IntentActivity;
import com.selsarix.tvpi.util.uri.UriPathResolver;

import java.io.File;
import java.util.List;

public class SmartShareHelper {
    /**
     * 文件分享
     */

    public static void shareFile(Context context, String file) {
        Log.d("SmartShareOut", "shareFile : " + file);
        // A null context or an empty path returns quietly, so the caller sees no chooser and no
        // error.
        if (context == null || TextUtils.isEmpty(file)) {
            return;
        }
        //放宽VM策略,避免file://的Uri被检测
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder =
                    new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }

        // The MIME type comes from the path through the resolver and becomes the intent type,
        // which decides which targets the chooser lists.
        String mimetype = UriPathResolver.getMimeType(file);
        Log.i("SmartShareOut", "shareFile getMimeType: " + mimetype + "--path:" +file);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        //设置分享文件的类型
        shareIntent.setType(mimetype);
        Uri uri = null;
        //应用内文件使用fileprovider,否则直接使用file uri
        if( UriPathResolver.isInAppDirectory(context, file) ){
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".versionProvider", new File(file));
        }else{
            uri = Uri.fromFile(new File(file));
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // The array names only IntentActivity of this package, so the app cannot be picked as a
        // target of its own share.
        ComponentName[] exclude = new ComponentName[]{new ComponentName(context.getPackageName(), IntentActivity.class.getName())};
        shareIntent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, exclude);


        //分享
        Intent chooserIntent = Intent.createChooser(shareIntent, "请选择合适的分享方式");
        // The chooser reads the exclusion list from the chooser intent itself, so it is set here
        // as well as on the inner intent.
        chooserIntent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, exclude);
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws,
        // so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                |Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // MATCH_DEFAULT_ONLY returns only activities that accept the DEFAULT category, the same
        // set startActivity can launch.
        List<ResolveInfo> info = context.getPackageManager().queryIntentActivities(chooserIntent, PackageManager.MATCH_DEFAULT_ONLY);
        Log.d("SmartShareOut", "exclude cn : " + exclude);
        for (ResolveInfo resolveInfo : info) {
            String packageName = resolveInfo.activityInfo.packageName;
            // Each resolved package gets read and write access to the URI before the chooser
            // starts.
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Log.d("SmartShareOut", "resolveInfo : " + packageName + "/" + resolveInfo.activityInfo.name);
        }
        context.startActivity(chooserIntent);
    }

    /**
     * Shares the URL as plain text in EXTRA_TEXT; since no stream URI is sent, no permissions are
     * granted and no packages are queried.
     */
    public static void shareWeb(Context context, String url) {
        Log.i("SmartShareOut", "shareWeb : " + url);
        // A null context or an empty URL returns without starting anything.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, url);
        shareIntent.setType("text/plain");
        ComponentName[] exclude = new ComponentName[]{new ComponentName(context.getPackageName(), IntentActivity.class.getName())};
        shareIntent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, exclude);
        //分享页面
        Intent chooserIntent = Intent.createChooser(shareIntent, "请选择合适的分享方式");
        chooserIntent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, exclude);
        if (!(context instanceof Activity)) {
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(chooserIntent);
    }

    /**
     * 视频分享
     */
    public static void shareVideo( Context context, Uri uri) {
        Log.i("SmartShareOut", "shareVideo : " + uri);
        // A null context or a null URI returns without starting anything.
        if (context == null || uri == null) {
            return;
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("video/*");
        ComponentName[] exclude = new ComponentName[]{new ComponentName(context.getPackageName(), IntentActivity.class.getName())};
        shareIntent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, exclude);


        //分享
        Intent chooserIntent = Intent.createChooser(shareIntent, "请选择合适的分享方式");
        chooserIntent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, exclude);
        if (!(context instanceof Activity)) {
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                |Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        List<ResolveInfo> info = context.getPackageManager().queryIntentActivities(chooserIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : info) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        context.startActivity(chooserIntent);
    }

    public static void shareImage( Context context,Uri uri) {
        Log.i("SmartShareOut", "shareImage : " + uri);
        if (context == null || uri == null) {
            return;
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/*");
        ComponentName[] exclude = new ComponentName[]{new ComponentName(context.getPackageName(), IntentActivity.class.getName())};
        shareIntent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, exclude);
        //分享
        Intent chooserIntent = Intent.createChooser(shareIntent, "请选择合适的分享方式");
        chooserIntent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, exclude);
        if (!(context instanceof Activity)) {
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                |Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        List<ResolveInfo> info = context.getPackageManager().queryIntentActivities(chooserIntent, PackageManager.MATCH_DEFAULT_ONLY);
        // Grants read and write access to each package resolved for the chooser intent.
        for (ResolveInfo resolveInfo : info) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        context.startActivity(chooserIntent);
    }

}

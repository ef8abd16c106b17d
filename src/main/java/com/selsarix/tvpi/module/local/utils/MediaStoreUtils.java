/*
 * Scans local storage for videos, images and documents and delivers each result to a
 * ResultCallback through MainThreadExecutor. loadMedia and loadDocuments wrap the work in a
 * runnable passed to ThreadUtils.runInBackground; MediaScanRunnable routes IMAGE to scanImages and
 * VIDEO to scanVideos, which read MediaStore rows and keep only entries whose file exists and is
 * non-empty. DocumentScanRunnable calls scanDocuments, which walks the storage root and configured
 * folders on disk, groups matches by DocumentConfig.Source and sorts every group newest first.
 * Each scan builds its own list or map, so calls share no state beyond the singleton instance.
 */
package com.selsarix.tvpi.module.local.utils;

import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.smartscreen.utils.PrefsUtil;
import com.selsarix.tvpi.module.local.document.DocumentConfig;
import com.selsarix.tvpi.module.local.document.DocumentUtils;
import com.selsarix.tvpi.module.local.document.FormatEnum;
import com.selsarix.tvpi.thread.MainThreadExecutor;
import com.selsarix.tvpi.thread.ThreadUtils;
import app.context.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MediaStoreUtils {
    private static MediaStoreUtils instance;

    /**
     * Lazily creates the single shared instance; synchronized so concurrent first calls cannot
     * create two.
     */
    public static synchronized MediaStoreUtils getInstance(){
        if (instance == null){
            instance = new MediaStoreUtils();
        }
        return instance;
    }

    /**
     * 扫描视频
     * @param callback 加载完成回调
     */
    private void scanVideos(ResultCallback<List<FileData>> callback){
        // Reads videos newest added first. A row is kept only if its path is non-null, the file
        // exists with a non-zero length and the stored duration is above zero; each kept row gets
        // a fresh random fileId plus the file's name and modification time. An exception ends the
        // loop but the rows gathered so far are still posted, so the callback is posted once on
        // every path.
        String[] projection = new String[] {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.MIME_TYPE,
        };

        String[] kindProjection = new String[]{
                MediaStore.Video.Thumbnails.DATA,
                MediaStore.Video.Thumbnails.VIDEO_ID
        };

        List<FileData> videos = new ArrayList<>();

        try (Cursor cursor = AppContext.getContext().getContentResolver()
                .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection ,null,null,
                MediaStore.Video.Media.DATE_ADDED + " desc")){
            // A null cursor posts the empty list and returns from inside the try.
            if (cursor == null){
                MainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(videos);
                    }
                });
                return;
            }
            while (cursor.moveToNext()){
                FileData video = new FileData();
                video.fileCategory = FileCategory.VIDEO.category_name;
                video.id = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                video.path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                video.title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                video.duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                video.size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));

                if (video.path == null){
                    continue;
                }
                File file = new File(video.path);
                if (!file.exists() || file.length() == 0L){
                    continue;
                }
                video.fileId = UUID.randomUUID().toString();
                video.fileName = file.getName();
                video.addTime = file.lastModified();

                // One extra thumbnail query per video, filtered by its id; the first thumbnail
                // row's file path becomes the cover, and with no row the cover stays unset.
                Cursor kindCursor = AppContext.getContext().getContentResolver()
                        .query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, kindProjection
                                , MediaStore.Video.Thumbnails.VIDEO_ID + "=" + video.id,
                        null, null);
                if (kindCursor != null && kindCursor.moveToFirst()){
                    video.cover = kindCursor.getString(kindCursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
                }
                if (kindCursor != null) {
                    kindCursor.close();
                }

                // Duration is checked after the thumbnail query, so a video with zero duration
                // still costs that query before being dropped.
                if (video.duration > 0){
                    videos.add(video);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        MainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onResult(videos);
            }
        });
    }

    /**
     * 加载文档
     */
    public void loadDocuments(FileCategory category, ResultCallback<Map<DocumentConfig.Source,List<FileData>>> callback){
        // Nothing is returned here; the map reaches the caller through callback.onResult once
        // scanDocuments finishes.
        ThreadUtils.runInBackground(new DocumentScanRunnable(category, callback));
    }

    /**
     * 扫描图片
     * @param callback 扫描完成回调
     */
    private void scanImages(ResultCallback<List<FileData>> callback){
        // Same filtering as scanVideos, but ordered by date taken, with no duration check and no
        // thumbnail lookup: the image path itself becomes the cover.
        String[] projection = new String[] {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.SIZE,
        };

        List<FileData> images = new ArrayList<>();
        try (Cursor cursor = AppContext.getContext().getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection ,null,null,
                MediaStore.Images.Media.DATE_TAKEN + " desc")){
            if (cursor == null){
                MainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(images);
                    }
                });
                return;
            }
            while (cursor.moveToNext()){
                FileData image = new FileData();
                image.fileCategory = FileCategory.IMAGE.category_name;
                image.id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                image.path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                image.title = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.TITLE));
                image.size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));

                if (image.path == null){
                    continue;
                }
                File file = new File(image.path);
                if (!file.exists() || file.length() == 0L){
                    continue;
                }
                image.fileId = UUID.randomUUID().toString();
                image.fileName = file.getName();
                image.addTime = file.lastModified();

                // Lowercasing first makes the match case-insensitive, so a path ending in .PDF is
                // dropped as well.
                if (image.path.toLowerCase().endsWith(".pdf")){
                    continue;
                }
                image.cover = image.path;
                images.add(image);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        MainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onResult(images);
            }
        });
    }

    /**
     * 加载视频或图片
     * @param category 分类（{@link FileCategory#IMAGE}、{@link FileCategory#VIDEO}）
     */
    public void loadMedia(FileCategory category, ResultCallback<List<FileData>> callback){
        // Nothing is returned here; the list reaches the caller through callback.onResult, and
        // only for IMAGE or VIDEO.
        ThreadUtils.runInBackground(new MediaScanRunnable(category, callback));
    }

    /**
     * onStart defaults to doing nothing and, within this class, only the document scan calls it;
     * onResult receives the finished result.
     */
    public interface ResultCallback<T> {
        /**
         * 开始加载
         */
        default void onStart(){

        }

        /**
         * 返回结果
         * @param result 结果
         */
         void onResult(T result);
    }

    private class DocumentScanRunnable implements Runnable{

        ResultCallback<Map<DocumentConfig.Source,List<FileData>>> callback;

        public DocumentScanRunnable(FileCategory category, ResultCallback<Map<DocumentConfig.Source,List<FileData>>> callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            scanDocuments(callback);
        }
    }

    private class MediaScanRunnable implements Runnable{
        FileCategory category;
        ResultCallback<List<FileData>> callback;

        public MediaScanRunnable(FileCategory category, ResultCallback<List<FileData>> callback) {
            this.category = category;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Any other value, such as DOC, runs neither scan.
            switch (category){
                case IMAGE:
                    scanImages(callback);
                    break;
                case VIDEO:
                    scanVideos(callback);
                    break;
                default:
                    break;
            }
        }
    }

    // 加载文档
    private void scanDocuments(ResultCallback<Map<DocumentConfig.Source,List<FileData>>> callback){
        // onStart is called here, before any disk access, on the thread running the scan.
        if (callback != null){
            callback.onStart();
        }
        Map<DocumentConfig.Source, List<FileData>> documents = new HashMap<>();

        try {
            // 1.根目录下文档扫描
            documents.put(DocumentConfig.Source.ALL,scanRootPath());

            // 2.指定目录下文档扫描
            List<String> scanPaths = PrefsUtil.<String>getSerializableList(AppContext.getContext(), "doc_scan_path");
            // A path saved in prefs and also in sourcePaths is scanned once.
            if (scanPaths == null){
                scanPaths = new ArrayList<>();
            }
            // Paths saved in prefs keep their order and configured source paths not already
            // present are appended; for example prefs [A] with sourcePaths [A, B] scans A then B.
            for (String sourcePath : DocumentConfig.sourcePaths) {
                if (!scanPaths.contains(sourcePath)) {
                    scanPaths.add(sourcePath);
                }
            }
            // Every path's files are appended to the ALL list, which starts with the root-level
            // documents, and also filed under the path's own source. When two paths resolve to the
            // same source, the second path's files are appended to the first path's list, so that
            // source holds both.
            for (String path : scanPaths) {
                DocumentConfig.Source source = DocumentConfig.getSourceByPath(path);
                List<FileData> documentsBySource = scanLocalPath(path);
                documents.get(DocumentConfig.Source.ALL).addAll(documentsBySource);

                if (!DocumentConfig.Source.ALL.equals(source)){
                    if (documents.containsKey(source)){
                        documents.get(source).addAll(documentsBySource);
                    }else {
                        documents.put(source, documentsBySource);
                    }
                }
            }

            // Sorting happens after all paths are merged, so each group, ALL included, is newest
            // first across every folder. An exception before this point leaves the map partly
            // filled and possibly unsorted, and it is still posted.
            for (List<FileData> files : documents.values()) {
                sortByAddTime(files);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 恢复主线程,返回结果
        MainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onResult(documents);
            }
        });
    }

    /**
     * 扫描指定目录下文档
     * @param path 指定的文档目录（相对根目录路径）
     */
    private List<FileData> scanLocalPath(String path){
        // Builds the folder as DocumentUtils.rootPath, a slash and the given relative path, for
        // example a root of /storage and path Docs gives /storage/Docs, then recurses through it.
        Log.i("MediaStoreUtils", "scanLocalPathFiles: start :"+path);

        List<FileData> files = new ArrayList<>();
        File root = new File(DocumentUtils.rootPath+"/"+path);
        scanFile(root,files, DocumentConfig.getSourceByPath(path));

        Log.i("MediaStoreUtils", "scanLocalPathFiles: end :"+path+"---size:"+files.size());
        return files;
    }

    /**
     * 添加支持格式的文档
     * @param file 文档源文件
     * @param documents 文档列表容器
     */
    public void addDocument(File file, List<FileData> documents, DocumentConfig.Source source){
        // A file is added only when its suffix maps to a format in DocumentConfig.supportedFormats
        // and its length is above zero; title and fileName both hold the bare file name, and the
        // path is absolute.
        String path = file.getAbsolutePath();
        String suffix = DocumentUtils.getSuffix(path);
        FormatEnum format = FormatEnum.getFormat(suffix);
        // 只添加支持的格式
        if (DocumentConfig.supportedFormats.contains(format)){
            long size = file.length();
            if (size <= 0){
                return;
            }

            FileData document = new FileData();
            document.fileCategory = FileCategory.DOC.category_name;
            document.title = file.getName();
            document.path = path;
            document.size = size;

            document.fileId = UUID.randomUUID().toString();
            document.fileName = file.getName();
            document.addTime = file.lastModified();

            document.suffix = suffix;
            document.format = format.type;

            documents.add(document);
        }
    }

    /**
     * 扫描根目录下文档
     */
    private List<FileData> scanRootPath(){
        Log.i("MediaStoreUtils", "scanRootPathFile: start.");

        List<FileData> list = new ArrayList<>();
        try {
            // Only direct children of the root are looked at, not subfolders. If listFiles gives
            // null, the loop throws, the catch ends the scan and an empty list is returned.
            File rootFile = new File(DocumentUtils.rootPath);
            File[] files = rootFile.listFiles();
            for (File file : files) {
                if (file.isDirectory() || !file.exists()) {
                    continue;
                }
                DocumentConfig.Source source = DocumentConfig.Source.ALL;
                addDocument(file,list,source);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        Log.i("MediaStoreUtils", "scanRootPathFile: end, size:"+list.size());
        return list;
    }

    // 加载指定文档
    /**
     * 递归扫描文件夹文档文件
     * @param file 文档源文件
     * @param files 文档结果容器
     */
    private void scanFile(File file, List<FileData> files, DocumentConfig.Source source){
        // Exceptions are caught inside each recursive call, so a failing entry is skipped while
        // its siblings are still scanned.
        try {
            if (!file.exists()){
                Log.i("MediaStoreUtils", "scanFile: file is not exists!!!");
                return;
            }
            // 文件夹
            if (file.isDirectory()) {
                // The match is a substring test on the whole absolute path, so any folder whose
                // path contains emojimsg, for example one named emojimsg_old, is skipped with
                // everything under it.
                if (file.getAbsolutePath().contains("emojimsg")){//跳过emojimsg目录
                    return;
                }
                File[] fileList = file.listFiles();
                if (fileList != null) {
                    for (File tmp : fileList) {
                        scanFile(tmp, files,source);
                    }
                }
            } else {
                addDocument(file,files,source);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 按新增时间降序排序
    private void sortByAddTime(List<FileData> list){
        Collections.sort(list, new Comparator<FileData>() {
            @Override
            public int compare(FileData o1, FileData o2) {
                // Arguments are swapped to sort descending by addTime: items with times 5 and 9
                // come out as 9 then 5; Long.compare avoids the overflow a subtraction could hit.
                return Long.compare(o2.addTime, o1.addTime);
            }
        });
    }
}

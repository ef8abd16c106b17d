/*
 * Keeps two in-memory views of local media, each backed by a Room database named
 * "ss_local_media_record". One is a MediaStore scan of pictures and videos grouped by bucket name;
 * the other is the user's collected pictures, videos and documents. One shared instance owns every
 * list, and a ReentrantLock taken with a five-second tryLock guards most reads and writes. Many
 * database writes are queued on background threads through ThreadUtils. initAndMoveData builds the
 * database and loads the collected rows, and on the first run it also moves old preference data
 * into Room and copies collected rows to CloudDbManager. startLoad and reloadMedia run
 * LoadMediaTask, which scans MediaStore, sorts the results and posts LocalAlbumLoadEvent.
 */
package com.selsarix.tvpi.module.local.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.context.AppContext;

import com.selsarix.content.internal.recent.PushCallback;
import com.selsarix.smartscreen.data.cloud.CloudData;
import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.smartscreen.data.local.DocumentData;
import com.selsarix.smartscreen.data.local.ImageData;
import com.selsarix.smartscreen.data.local.MediaData;
import com.selsarix.smartscreen.data.local.VideoData;
import com.selsarix.smartscreen.data.local.WebRecordBean;
import com.selsarix.smartscreen.utils.DebugLog;
import com.selsarix.smartscreen.utils.PrefsUtil;
import com.selsarix.tvpi.thread.ThreadUtils;
import com.selsarix.tvpi.event.LocalAlbumLoadEvent;
import com.selsarix.tvpi.module.cloud.db.CloudDbManager;
import com.selsarix.tvpi.module.local.room.MediaDataDb;
import com.selsarix.tvpi.module.web.util.WebRecordUtil;
import com.selsarix.tvpi.util.Md5Util;
import com.google.gson.Gson;

import java.io.File;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class LocalMediaHelper {

    /**
     * Static and null until initDatabase builds it. Most methods use it without a null check, so
     * initAndMoveData (or initDatabase) has to run first.
     */
    private static MediaDataDb database;
    /**
     * Created lazily by the synchronized getInstance, so every caller shares the same lists and
     * lock.
     */
    private static LocalMediaHelper instance;
    /**
     * Merged, sorted scan result built by sortMediaList. After sorting, the same list object is
     * also stored in bucketMediaMap under "所有照片".
     */
    private List<MediaData> allMediaList = new LinkedList<>();
    /**
     * Pictures found by cachePicture. Only entries with a bucket name, an existing non-empty file
     * and a path not ending in .pdf are added.
     */
    private List<ImageData> imageList = new LinkedList<>();
    /**
     * Collected pictures with the most recently collected at index 0. Kept in step with
     * image_record rows by imageInsert, removeImageData and filterImageData.
     */
    private List<ImageData> collectedImages = new LinkedList<>();
    /**
     * Videos found by cacheVideo. Only entries with a positive duration and a bucket name are
     * added.
     */
    public List<VideoData> videoList = new LinkedList<>();
    private List<VideoData> collectedVideos = new LinkedList<>();
    /**
     * Bucket names in the order the scan first met them. sortMediaList then inserts "所有照片" at
     * index 0.
     */
    private List<String> bucketNames = new LinkedList<>();
    /**
     * Maps a bucket name to its scanned media. cachePicture and cacheVideo create each list when
     * they first see the bucket.
     */
    private ConcurrentHashMap<String, List<MediaData>> bucketMediaMap = new ConcurrentHashMap<>();
    private List<DocumentData> collectedDocuments = new LinkedList<>();
    /**
     * Keyed by file_key. removeCloudDataList removes entries from it under the lock.
     */
    private Map<String, CloudData> cloudDataMap = new LinkedHashMap<>();
    /**
     * Rebuilt from WebRecordUtil on every getWebRecordList call.
     */
    private List<WebRecordBean> webRecords = new LinkedList<>();
    /**
     * Every use goes through tryLock with a five-second wait. On timeout, the operation is skipped
     * and only an error is logged. unlockSafely releases it only when the current thread holds it.
     */
    private ReentrantLock lock = new ReentrantLock();
    /**
     * Used by moveSpToDb to convert the older document class into DocumentData through a JSON
     * round trip.
     */
    private Gson gson=new Gson();


    /**
     * Set to true just before LoadMediaTask is queued. It goes back to false when the task ends or
     * when clearCache runs, so a second startLoad or reloadMedia in that window returns early.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * Existing picture and video rows get addTime 0 here. fillMediaData later treats 0 as
     * "unknown" and falls back to the current time for lastCollectTime.
     */
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {

            database.execSQL("ALTER TABLE image_record "
                    + "ADD COLUMN addTime INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE video_record "
                    + "ADD COLUMN addTime INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * Adds md5 and lastPushTime and creates document_record. It then rebuilds image_record and
     * video_record by copy, drop and rename, so that their only unique index is on path.
     */
    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            //图片数据库新增md5属性
            database.execSQL("ALTER TABLE image_record "
                    + "ADD COLUMN md5 TEXT");
            //视频数据库新增md5属性
            database.execSQL("ALTER TABLE video_record "
                    + "ADD COLUMN md5 TEXT");
            //新建文档数据库
            database.execSQL("CREATE TABLE IF NOT EXISTS `document_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentID` INTEGER NOT NULL, `tittle` TEXT, `size` INTEGER NOT NULL, `takeTime` INTEGER, `path` TEXT, `uri` TEXT, `addTime` INTEGER NOT NULL, `md5` TEXT, `isCheck` INTEGER NOT NULL, `lastPushTime` INTEGER NOT NULL, `suffix` TEXT, `format` TEXT)");
            // With this unique index on path, no two document rows can share a path.
            // addDocumentData also checks by path before inserting.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_document_record_path` ON `document_record` (`path`)");
            //图片、视频数据库新增lastPushTime属性
            database.execSQL("ALTER TABLE image_record "
                    + "ADD COLUMN lastPushTime INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE video_record "
                    + "ADD COLUMN lastPushTime INTEGER NOT NULL DEFAULT 0");
            //重建image_record表，只保留path唯一索引
            database.execSQL("CREATE TABLE IF NOT EXISTS `image_record_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentID` INTEGER NOT NULL, `tittle` TEXT, `size` INTEGER NOT NULL, `takeTime` INTEGER, `path` TEXT, `uri` TEXT, `addTime` INTEGER NOT NULL, `md5` TEXT, `isCheck` INTEGER NOT NULL, `lastPushTime` INTEGER NOT NULL, `resolution` TEXT, `thumb` TEXT, `bucketName` TEXT)");
            // The SELECT names each column of the version-2 table, so image_record must already
            // have every one of them. A missing column makes this statement fail and Room abort
            // the migration.
            database.execSQL("INSERT INTO image_record_new "
                    + "(id, parentID,tittle, size,takeTime,path,uri,addTime,md5,isCheck,lastPushTime,resolution,thumb,bucketName) SELECT id, parentID,tittle, size,takeTime,path,uri,addTime,md5,isCheck,lastPushTime,resolution,thumb,bucketName FROM image_record");
            // Dropping the old table also drops its indexes. That is why the path index is created
            // again after the rename, under the name Room derives for it.
            database.execSQL("DROP TABLE image_record");
            database.execSQL("ALTER TABLE image_record_new RENAME TO image_record");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_image_record_path` ON `image_record` (`path`)");
            //重建video_record表，只保留path唯一索引
            database.execSQL("CREATE TABLE IF NOT EXISTS `video_record_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentID` INTEGER NOT NULL, `tittle` TEXT, `size` INTEGER NOT NULL, `takeTime` INTEGER, `path` TEXT, `uri` TEXT, `addTime` INTEGER NOT NULL, `md5` TEXT, `isCheck` INTEGER NOT NULL, `lastPushTime` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `resolution` TEXT, `bucketName` TEXT, `thumbnailPath` TEXT)");
            // Same copy-by-column-list step as for pictures. The old video_record must already
            // have duration, resolution, bucketName and thumbnailPath.
            database.execSQL("INSERT INTO video_record_new "
                    + "(id, parentID,tittle, size,takeTime,path,uri,addTime,md5,isCheck,lastPushTime,duration,resolution,bucketName,thumbnailPath) SELECT id, parentID,tittle, size,takeTime,path,uri,addTime,md5,isCheck,lastPushTime,duration,resolution,bucketName,thumbnailPath FROM video_record");
            database.execSQL("DROP TABLE video_record");
            database.execSQL("ALTER TABLE video_record_new RENAME TO video_record");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_video_record_path` ON `video_record` (`path`)");

        }
    };
    /**
     * Adds lastCollectTime (default 0), fileName and fileId to the three local tables, and creates
     * cloud_record with a unique index on file_key.
     */
    private static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull @NotNull SupportSQLiteDatabase database) {
            //图片、视频、文档数据库新增lastCollectTime属性
            database.execSQL("ALTER TABLE image_record ADD COLUMN lastCollectTime INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE video_record ADD COLUMN lastCollectTime INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE document_record ADD COLUMN lastCollectTime INTEGER NOT NULL DEFAULT 0");
            //图片、视频、文档数据库新增fileName属性
            database.execSQL("ALTER TABLE image_record ADD COLUMN fileName TEXT");
            database.execSQL("ALTER TABLE video_record ADD COLUMN fileName TEXT");
            database.execSQL("ALTER TABLE document_record ADD COLUMN fileName TEXT");
            //图片、视频、文档数据库新增fileId属性
            database.execSQL("ALTER TABLE image_record ADD COLUMN fileId TEXT");
            database.execSQL("ALTER TABLE video_record ADD COLUMN fileId TEXT");
            database.execSQL("ALTER TABLE document_record ADD COLUMN fileId TEXT");
            //新增云端数据库
            database.execSQL("CREATE TABLE IF NOT EXISTS `cloud_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentID` INTEGER NOT NULL, `tittle` TEXT, `size` INTEGER NOT NULL, `takeTime` INTEGER, `path` TEXT, `uri` TEXT, `addTime` INTEGER NOT NULL, `md5` TEXT, `fileName` TEXT, `fileId` TEXT, `isCheck` INTEGER NOT NULL, `lastPushTime` INTEGER NOT NULL, `lastCollectTime` INTEGER NOT NULL, `file_key` TEXT, `file_size` INTEGER NOT NULL, `file_type` INTEGER NOT NULL, `content_type` TEXT, `create_time` TEXT, `creator` TEXT, `item_count` INTEGER NOT NULL, `space_id` TEXT, `meta_data` TEXT, `fileCategory` TEXT, `diff_type` INTEGER NOT NULL, `contentSize` INTEGER NOT NULL)");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cloud_record_file_key` ON `cloud_record` (`file_key`)");
        }
    };
    /**
     * Adds syncState (default 0), cloudPath and extra to all four tables, then moves the cloud
     * table's unique key from file_key to fileId.
     */
    private static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(@NonNull @NotNull SupportSQLiteDatabase database) {
            //图片、视频、文档、云端数据库新增syncState属性
            database.execSQL("ALTER TABLE image_record ADD COLUMN syncState INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE video_record ADD COLUMN syncState INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE document_record ADD COLUMN syncState INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE cloud_record ADD COLUMN syncState INTEGER NOT NULL DEFAULT 0");

            //图片、视频、文档、云端数据库新增cloudPath属性
            database.execSQL("ALTER TABLE image_record ADD COLUMN cloudPath TEXT");
            database.execSQL("ALTER TABLE video_record ADD COLUMN cloudPath TEXT");
            database.execSQL("ALTER TABLE document_record ADD COLUMN cloudPath TEXT");
            database.execSQL("ALTER TABLE cloud_record ADD COLUMN cloudPath TEXT");

            //图片、视频、文档、云端数据库新增Extra属性
            database.execSQL("ALTER TABLE image_record ADD COLUMN extra TEXT");
            database.execSQL("ALTER TABLE video_record ADD COLUMN extra TEXT");
            database.execSQL("ALTER TABLE document_record ADD COLUMN extra TEXT");
            database.execSQL("ALTER TABLE cloud_record ADD COLUMN extra TEXT");

            //云端数据库使用fileId作为唯一键
            database.execSQL("DROP INDEX index_cloud_record_file_key");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cloud_record_fileId` ON `cloud_record` (`fileId`)");
        }
    };

    /**
     * Synchronized, so two threads calling at the same time cannot create two instances with
     * separate lists and locks.
     */
    public static synchronized LocalMediaHelper getInstance() {
        if (instance == null) {
            instance = new LocalMediaHelper();
        }
        return instance;
    }

    /**
     * Sets up only what the field initialisers hold. The database is opened later by initDatabase.
     */
    private LocalMediaHelper() {
        new PushCallback() {
            @Override
            public void onFilePushed(FileData fileData) {

            }
        };
    }

    /**
     * Does nothing once database is set. The four migrations chain Room from schema 1 up to 5.
     * Multi-instance invalidation lets other processes that open the same database see its table
     * changes.
     */
    private void initDatabase() {
        if (database == null) {
            database = Room.databaseBuilder(AppContext.getContext(),
                    MediaDataDb.class, "ss_local_media_record")
                    .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5)
                    .enableMultiInstanceInvalidation()
                    .build();
        }
    }

    //把sp中的数据迁移到room中
    private void moveSpToDb() {
        // Pictures and videos are inserted synchronously on the calling thread, and documents go
        // through addDocumentData. An exception in the picture or video part skips the rest of
        // that part, including the key removal. Documents sit in a separate try, so they are still
        // moved.
        Log.d("LocalMediaHelper", "moveSpToDb: ");
        try {
            // Raw list cast. Each element is cast to ImageData inside the loop, so a wrong element
            // type throws there and is caught below.
            List imageDataList = (List<ImageData>) PrefsUtil.getSerializable(AppContext.getContext(), "KEY_COLLECTED_MEDIA_DATA_IMAGE");
            if (imageDataList != null) {
                Log.d("LocalMediaHelper", "moveSpToDb: imageDataList size = " + imageDataList.size());
                for (Object data : imageDataList) {
                    Log.d("LocalMediaHelper", "addImageData: ");
                    // Runs the insert on this thread rather than queuing it, so the Room queries
                    // in initAndMoveData already see the row. The current time becomes
                    // lastCollectTime, and also addTime when the path is not yet collected.
                    imageInsert((ImageData) data, System.currentTimeMillis()).run();
                }
                // Both keys are removed once the picture list has been handled, even though only
                // the first one is read here.
                PrefsUtil.remove(AppContext.getContext(), "KEY_COLLECTED_MEDIA_DATA_IMAGE");
                PrefsUtil.remove(AppContext.getContext(), "KEY_COLLECTED_MEDIA_DATA");
            }
            List videoDataList = (List<VideoData>) PrefsUtil.getSerializable(AppContext.getContext(), "KEY_COLLECTED_MEDIA_DATA_VIDEO");
            if (videoDataList != null) {
                Log.d("LocalMediaHelper", "moveSpToDb: videoDataList size = " + videoDataList.size());
                for (Object data : videoDataList) {
                    Log.d("LocalMediaHelper", "addVideoData: ");
                    // addVideoData also runs its insert synchronously. videoInsert catches only
                    // InterruptedException, so any other exception ends the video loop here.
                    addVideoData((VideoData) data);
                }
                PrefsUtil.remove(AppContext.getContext(), "KEY_COLLECTED_MEDIA_DATA_VIDEO");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Old document records are stored under a different DocumentData class, read as a
            // serializable list.
            List<com.selsarix.publib.data.local.DocumentData> documentList = PrefsUtil.<com.selsarix.publib.data.local.DocumentData>getSerializableList(AppContext.getContext(), "doc_play_record");
            if (documentList != null) {
                Log.d("LocalMediaHelper", "moveSpToDb: documentList = " + documentList.size());
                for (com.selsarix.publib.data.local.DocumentData docData : documentList) {
                    // Each document has its own try, so one bad record is logged and skipped while
                    // the rest still move. The preference key is removed after the loop either
                    // way.
                    try {
                        // Converts by serialising to JSON and back, so fields with matching names
                        // carry over to the new class.
                        DocumentData documentData = gson.fromJson(gson.toJson(docData), DocumentData.class);
                        // The old record kept its location in url. addDocumentData relies on path
                        // for its lookup and file checks.
                        documentData.path = documentData.url;
                        // Both times start as now. addDocumentData replaces addTime with the
                        // stored row's value when the same fileId is already recorded.
                        documentData.addTime = documentData.lastCollectTime = System.currentTimeMillis();
                        Log.e("LocalMediaHelper", "documentData= " + docData);
                        addDocumentData(documentData);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("LocalMediaHelper", "addOldDocData Exception= " + e.toString());
                    }
                }
                PrefsUtil.remove(AppContext.getContext(), "doc_play_record");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the collected lists from the rows stored in Room.
     */
    private void loadCollectedData() {
        // On timeout, the collected lists keep whatever they held before.
        try {
            if (lock.tryLock(5, TimeUnit.SECONDS)) {
                try {
                    // Each list is cleared and refilled in place, so the list objects stay the
                    // same and only their contents follow the current rows.
                    collectedImages.clear();
                    collectedImages.addAll(database.mediaDao().getAllImages());
                    collectedVideos.clear();
                    collectedVideos.addAll(database.mediaDao().getAllVideos());
                    collectedDocuments.clear();
                    collectedDocuments.addAll(database.mediaDao().getAllDocuments());
                } finally {
                    this.unlockSafely();
                }
            } else {
                Log.e("LocalMediaHelper", "cannot loadCollectedData, cause cannot get lock");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checking isHeldByCurrentThread avoids IllegalMonitorStateException when the lock is not held
     * by this thread. Each call releases one hold of the reentrant lock.
     */
    private void unlockSafely() {
        try {
            if (lock.isHeldByCurrentThread()) {
                lock.unlock();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects allMediaList to be empty on entry. LoadMediaTask only calls this after seeing it
     * empty, and clearCache empties it.
     */
    private synchronized void sortMediaList() {
        try {
            if (lock.tryLock(5, TimeUnit.SECONDS)) {
                try {
                    if (imageList.size() > 0) {
                        // Sorting each type first leaves imageList and videoList ordered for
                        // getImageList and getVideoList. The merged list is sorted again below, so
                        // its order depends only on the final sort.
                        Collections.sort(imageList);
                        allMediaList.addAll(imageList);
                    }
                    if (videoList.size() > 0) {
                        Collections.sort(videoList);
                        allMediaList.addAll(videoList);
                    }
                    // removeNullMedia returns a new ArrayList, so allMediaList points to a new
                    // object from here on. That same object is then stored in the map.
                    allMediaList = removeNullMedia(allMediaList);
                    Collections.sort(allMediaList);
                    bucketMediaMap.put("所有照片", allMediaList);
                    // The combined bucket goes first, ahead of the scan-order bucket names.
                    bucketNames.add(0, "所有照片");
                } finally {
                    this.unlockSafely();
                }
            } else {
                Log.e("LocalMediaHelper", "cannot sortMediaList, cause cannot get lock");
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a snapshot list taken without the lock. The elements are the same objects the helper
     * holds. The same holds for getMediaList and getVideoList.
     */
    public List<ImageData> getImageList() {
        return new ArrayList<>(imageList);
    }

    public List<MediaData> getMediaList() {
        return new ArrayList<>(allMediaList);
    }

    public List<VideoData> getVideoList() {
        return new ArrayList<>(videoList);
    }

    /**
     * Returns true at the first non-empty category, checked in the order pictures, videos,
     * documents, web records. Each collected getter prunes entries whose files are gone and queues
     * database deletes. getWebRecordList reads preferences, so this is best called off the main
     * thread.
     */
    public boolean hasCollectedData() {
        List<ImageData> imageList = getInstance().getCollectImageList();
        if (imageList != null && !imageList.isEmpty()) {
            DebugLog.debug("LocalMediaHelper", "image list size" + imageList.size());
            return true;
        }
        List<VideoData> videoList = getInstance().getCollectVideoList();
        if (videoList != null && !videoList.isEmpty()) {
            DebugLog.debug("LocalMediaHelper", "video list size" + videoList.size());
            return true;
        }
        List<DocumentData> docList = getInstance().getCollectDocumentList();
        if (docList != null && !docList.isEmpty()) {
            DebugLog.debug("LocalMediaHelper", "doc list size" + docList.size());
            return true;
        }
        List<WebRecordBean> urlList = getInstance().getWebRecordList();
        if (urlList != null && !urlList.isEmpty()) {
            DebugLog.debug("LocalMediaHelper", "url list size" + urlList.size());
            return true;
        }
        return false;
    }

    @WorkerThread
    public void initAndMoveData() {
        // Runs on every call, so the collected lists are loaded from Room even when the one-time
        // move has already happened.
        initDatabase();
        loadCollectedData();
        // The "has_moved_data" flag makes the move run once per install. The flag is set at the
        // end even if some steps threw, because each step catches its own exceptions.
        if (PrefsUtil.getBoolean(AppContext.getContext(), "has_moved_data", false)) {
            return;
        } else {
            Log.d("moveToFileDB", "initAndMove: start move data to new db !!!");
        }
        // Does nothing here, since the database was already built above.
        initDatabase();
        try {
            // Must come before the Room queries below. Pictures, videos and documents from
            // preferences are inserted synchronously here, so the queries already see them.
            moveSpToDb();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Reads every picture row, including those just moved from preferences, and copies it
            // to CloudDbManager. The Room rows themselves are kept.
            moveImageToFileDB(database.mediaDao().getAllImages());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Copies every video row to CloudDbManager and keeps it in Room.
            moveVideoToFileDB(database.mediaDao().getAllVideos());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Document rows are copied and then all deleted from Room. collectedDocuments in
            // memory still holds whatever was loaded or added before this point.
            moveDocumentToFileDB(database.mediaDao().getAllDocuments());
            database.mediaDao().deleteAllDocuments();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Web records come from preferences, not Room. moveUrlToFileDB writes the list back to
            // preferences after copying it.
            List<WebRecordBean> webRecordList = getWebRecordList();
            moveUrlToFileDB(webRecordList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PrefsUtil.putBoolean(AppContext.getContext(), "has_moved_data", true);
        Log.d("moveToFileDB", "initAndMove: end");
    }

    /**
     * The caller holds the lock. An entry with an empty path is kept untouched. A missing file is
     * dropped from memory now and its row deletion is queued. Existing files get their missing
     * fields filled and an update queued every time, whether or not anything changed.
     */
    private void filterVideoData(boolean synInMainThread) {
        Iterator<VideoData> iterator = collectedVideos.iterator();
        while (iterator.hasNext()) {
            final VideoData video = iterator.next();
            if (!TextUtils.isEmpty(video.path)) {
                final File file = new File(video.path);
                if (!file.exists()) {
                    iterator.remove();
                    // 不存在的数据需要删除
                    ThreadUtils.runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            database.mediaDao().deleteVideo(video);
                        }
                    });
                } else {
                    ThreadUtils.runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            fillMediaData(video, file);
                            database.mediaDao().updateVideo(video);
                        }
                    });
                }
            }
        }
    }

    /**
     * Copies each document to CloudDbManager as DOC with syncState 2, the same value every move
     * method sets. A record whose file no longer exists is skipped. A record with an empty path is
     * copied without fillMediaData, so its md5 or fileId may stay empty.
     */
    private void moveDocumentToFileDB(List<DocumentData> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            Log.d("moveToFileDB", "moveDocumentToFileDB: dataList is empty !!!");
            return;
        } else {
            Log.d("moveToFileDB", "moveDocumentToFileDB: dataList.size = " + dataList.size());
        }
        for (DocumentData data : dataList) {
            if (!TextUtils.isEmpty(data.path)) {
                File file = new File(data.path);
                if (file.exists()) {
                    // Fills missing md5, fileName, fileId and lastCollectTime on the in-memory
                    // object only. The Room row is not updated here.
                    fillMediaData(data, file);
                } else {
                    //文件不存在，不处理
                    continue;
                }
            }
            Log.d("moveToFileDB", "moveDocumentToFileDB: " + data);
            FileData fileData = new FileData();
            fileData.fileCategory=FileCategory.DOC.category_name;
            // cloudPath becomes the FileData file_key.
            fileData.file_key =data.cloudPath;
            fileData.fileId =data.fileId;
            fileData.title=data.tittle;
            fileData.size=data.size;
            fileData.path =data.path;
            fileData.addTime= data.addTime;
            fileData.md5=data.md5;
            fileData.fileName=data.fileName;
            fileData.fileId=data.fileId;
            fileData.syncState=2;

            // Only documents carry suffix and format over.
            fileData.suffix = data.suffix;
            fileData.format = data.format;
            CloudDbManager.getInstance().addFile(fileData);
        }
    }

    /**
     * Same rules as moveDocumentToFileDB but tagged IMAGE. Missing files are skipped and empty
     * paths are copied unfilled.
     */
    private void moveImageToFileDB(List<ImageData> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            Log.d("moveToFileDB", "moveImageToFileDB: dataList is empty !!!");
            return;
        } else {
            Log.d("moveToFileDB", "moveImageToFileDB: dataList.size = " + dataList.size());
        }
        for (ImageData data : dataList) {
            Log.d("moveToFileDB", "moveImageToFileDB: " + data);
            if (!TextUtils.isEmpty(data.path)) {
                File file = new File(data.path);
                if (file.exists()) {
                    fillMediaData(data, file);
                } else {
                    //文件不存在，不处理
                    continue;
                }
            }
            FileData fileData = new FileData();
            fileData.fileCategory=FileCategory.IMAGE.category_name;
            fileData.file_key =data.cloudPath;
            fileData.fileId =data.fileId;
            fileData.title=data.tittle;
            fileData.size=data.size;
            fileData.path =data.path;
            fileData.addTime= data.addTime;
            fileData.md5=data.md5;
            fileData.fileName=data.fileName;
            fileData.fileId=data.fileId;
            fileData.syncState=2;

            CloudDbManager.getInstance().addFile(fileData);
        }
    }

    /**
     * Same copy rules, tagged URL, and it also carries content, webUrl and mainUrl. After the
     * loop, the whole list is saved back through WebRecordUtil, including skipped records and any
     * fields fillMediaData filled.
     */
    private void moveUrlToFileDB(List<WebRecordBean> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            Log.d("moveToFileDB", "moveUrlToFileDB: dataList is empty !!!");
            return;
        } else {
            Log.d("moveToFileDB", "moveUrlToFileDB: dataList.size = " + dataList.size());
        }
        for (WebRecordBean data : dataList) {
            if (!TextUtils.isEmpty(data.path)) {
                File file = new File(data.path);
                if (file.exists()) {
                    fillMediaData(data, file);
                } else {
                    //文件不存在，不处理
                    continue;
                }
            }
            Log.d("moveToFileDB", "moveUrlToFileDB: " + data);
            FileData fileData = new FileData();
            fileData.fileCategory=FileCategory.URL.category_name;
            fileData.file_key =data.cloudPath;
            fileData.fileId =data.fileId;
            fileData.title=data.tittle;
            fileData.size=data.size;
            fileData.path =data.path;
            fileData.addTime= data.addTime;
            fileData.md5=data.md5;
            fileData.fileName=data.fileName;
            fileData.fileId=data.fileId;
            fileData.syncState=2;

            fileData.content=data.content;
            fileData.webUrl=data.webUrl;
            fileData.mainUrl=data.mainUrl;
            CloudDbManager.getInstance().addFile(fileData);
        }
        WebRecordUtil.saveWebRecords(AppContext.getContext(), dataList);
    }

    /**
     * Same copy rules, tagged VIDEO, and it also carries the duration.
     */
    private void moveVideoToFileDB(List<VideoData> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            Log.d("moveToFileDB", "moveVideoToFileDB: dataList is empty !!!");
            return;
        } else {
            Log.d("moveToFileDB", "moveVideoToFileDB: dataList.size = " + dataList.size());
        }
        for (VideoData data : dataList) {
            if (!TextUtils.isEmpty(data.path)) {
                File file = new File(data.path);
                if (file.exists()) {
                    fillMediaData(data, file);
                } else {
                    //文件不存在，不处理
                    continue;
                }
            }
            Log.d("moveToFileDB", "moveVideoToFileDB: " + data);
            FileData fileData = new FileData();
            fileData.fileCategory=FileCategory.VIDEO.category_name;
            fileData.file_key =data.cloudPath;
            fileData.fileId =data.fileId;
            fileData.title=data.tittle;
            fileData.size=data.size;
            fileData.path =data.path;
            fileData.addTime= data.addTime;
            fileData.md5=data.md5;
            fileData.fileName=data.fileName;
            fileData.fileId=data.fileId;
            fileData.syncState=2;
            fileData.duration = data.duration;
            CloudDbManager.getInstance().addFile(fileData);
        }
    }

    /**
     * The map itself is a new copy. The lists inside are the live ones, including allMediaList
     * under "所有照片".
     */
    public ConcurrentHashMap<String, List<MediaData>> getBucketMediaMap() {
        return new ConcurrentHashMap<>(bucketMediaMap);
    }

    /**
     * Same pruning as filterVideoData, except that the queued update runs only when fillMediaData
     * reports a change.
     */
    private void filterImageData(boolean synInMainThread) {
        Iterator<ImageData> iterator = collectedImages.iterator();
        while (iterator.hasNext()) {
            final ImageData image = iterator.next();
            if (!TextUtils.isEmpty(image.path)) {
                final File file = new File(image.path);
                if (file.exists()) {
                    ThreadUtils.runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            if (fillMediaData(image, file)) {
                                database.mediaDao().updateImage(image);
                            }
                        }
                    });
                } else {
                    //需要删除不存在的数据
                    iterator.remove();
                    Log.d("LocalMediaHelper", "getCollectImageList: remove not exist data !!!");
                    ThreadUtils.runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            database.mediaDao().deleteImage(image);
                        }
                    });
                }
            }
        }
    }

    /**
     * Scans MediaStore videos, newest DATE_ADDED first, into videoList and bucketMediaMap while
     * holding the lock. Returning on a null cursor still passes through the finally block, which
     * releases the lock.
     */
    private void cacheVideo(Context context) {
        Cursor cursor = null;
        try {
            if (lock.tryLock(5, TimeUnit.SECONDS)) {
                try {
                    String[] projection = new String[]{
                            MediaStore.Video.Media._ID,
                            MediaStore.Video.Media.DATA,
                            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                            MediaStore.Video.Media.TITLE,
                            MediaStore.Video.Media.DURATION,
                            MediaStore.Video.Media.SIZE,
                            MediaStore.Video.Media.MIME_TYPE,
                            MediaStore.Video.Media.RESOLUTION,
                            MediaStore.Video.Media.DATE_TAKEN
                    };
                    // Used for a second query per video that looks up its thumbnail by video id.
                    String[] thumProjection = {
                            MediaStore.Video.Thumbnails.DATA,
                            MediaStore.Video.Thumbnails.VIDEO_ID
                    };
                    cursor = context.getContentResolver()
                            .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                                    MediaStore.Video.Media.DATE_ADDED + " desc");
                    if (cursor == null) {
                        return;
                    }
                    while (cursor.moveToNext()) {
                        VideoData video = new VideoData();
                        // Each column is looked up by name, so the order of the projection array
                        // does not matter.
                        video.id = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                        video.path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                        video.fileName = video.getFileName();
                        video.bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                        video.tittle = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                        video.duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                        video.size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));

                        video.resolution = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION));
                        long takenData = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
                        // java.sql.Date wraps the millisecond value read from the cursor.
                        video.takeTime = new Date(takenData);
                        // When no thumbnail row exists, thumbnailPath stays unset. Only the first
                        // matching row is read.
                        Cursor thumbCursor = context.getContentResolver().query(
                                MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                                thumProjection, MediaStore.Video.Thumbnails.VIDEO_ID + "=" + video.id, null, null);
                        if (thumbCursor != null && thumbCursor.moveToFirst()) {
                            String thumbnailPath = thumbCursor.getString(
                                    thumbCursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
                            video.thumbnailPath = thumbnailPath;
                        }
                        if (thumbCursor != null) {
                            thumbCursor.close();
                        }
                        // Videos with duration 0, or with no bucket name, go into neither
                        // videoList nor any bucket.
                        if (video.duration > 0) {
                            if (video.bucketName != null) {
                                // The first video of a bucket creates that bucket's list and
                                // appends the name to bucketNames.
                                if (!bucketNames.contains(video.bucketName)) {
                                    Log.d("LocalMediaHelper", "cacheVideo: video.bucketName = " + video.bucketName);
                                    bucketMediaMap.put(video.bucketName, new ArrayList<MediaData>());
                                    bucketNames.add(video.bucketName);
                                }
                                if (bucketMediaMap.get(video.bucketName) != null) {
                                    bucketMediaMap.get(video.bucketName).add(video);
                                }
                                videoList.add(video);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception ends the scan. Videos already added remain in the lists.
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    this.unlockSafely();
                }
            } else {
                Log.e("LocalMediaHelper", "cannot cacheVideo, cause cannot get lock");
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills only empty fields and returns true if any changed. It never writes to Room, so callers
     * persist the result. Example: lastCollectTime 0 with addTime 1000 becomes 1000, and with
     * addTime 0 it becomes the current time. A new fileId is a random UUID, so it stays stable
     * only once stored.
     */
    private boolean fillMediaData(MediaData media, File file) {
        boolean needUpdate = false;
        if (TextUtils.isEmpty(media.md5)) {
            // Computed from the file's contents by Md5Util, which reads the whole file on the
            // calling thread.
            media.md5 = Md5Util.getFileMd5(file);
            needUpdate = true;
        }
        if (TextUtils.isEmpty(media.fileName)) {
            media.fileName = media.getFileName();
            needUpdate = true;
        }
        if (TextUtils.isEmpty(media.fileId)) {
            media.fileId = UUID.randomUUID().toString();
            needUpdate = true;
        }
        if (media.lastCollectTime == 0) {
            media.lastCollectTime = media.addTime == 0 ? System.currentTimeMillis() : media.addTime;
            needUpdate = true;
        }
        return needUpdate;
    }

    /**
     * Scans MediaStore pictures, newest DATE_TAKEN first, into imageList and bucketMediaMap while
     * holding the lock.
     */
    private void cachePicture(Context context) {
        Cursor cursor = null;
        try {
            if (lock.tryLock(5, TimeUnit.SECONDS)) {
                try {
                    String selection = null;
                    String[] projection = new String[]{
                            MediaStore.Images.Media._ID,
                            MediaStore.Images.Media.DATA,
                            MediaStore.Images.ImageColumns.TITLE,
                            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                            MediaStore.Images.Media.SIZE,
                    };
                    cursor = context.getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, null,
                            MediaStore.Images.Media.DATE_TAKEN + " desc");
                    if (cursor == null) {
                        return;
                    }
                    while (cursor.moveToNext()) {
                        ImageData imageData = new ImageData();
                        imageData.id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                        imageData.path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        imageData.fileName = imageData.getFileName();
                        imageData.tittle = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.TITLE));
                        imageData.bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                        imageData.size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                        final File file = new File(imageData.path);
                        // takeTime comes from the file's modification time rather than a
                        // MediaStore column.
                        imageData.takeTime = new Date(file.lastModified());
                        // Lower-casing first makes the check ignore letter case, so "Report.PDF"
                        // is skipped too.
                        if (imageData.path != null && imageData.path.toLowerCase().endsWith(".pdf")) {
                            continue;
                        }
                        // 过滤掉0 size的图片
                        if (imageData.bucketName != null && file.exists() && file.length() != 0) {
                            // The first picture of a bucket creates that bucket's list. A bucket
                            // already created by a video is shared.
                            if (!bucketNames.contains(imageData.bucketName)) {
                                Log.d("LocalMediaHelper", "cacheVideo: video.bucketName = " + imageData.bucketName);
                                bucketMediaMap.put(imageData.bucketName, new ArrayList<MediaData>());
                                bucketNames.add(imageData.bucketName);
                            }
                            if (bucketMediaMap.get(imageData.bucketName) != null) {
                                bucketMediaMap.get(imageData.bucketName).add(imageData);
                            }
                            imageList.add(imageData);
                        }
                    }
                } catch (Exception e) {
                    // Any exception ends the scan. Pictures already added remain in the lists.
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    this.unlockSafely();
                }
            } else {
                Log.e("LocalMediaHelper", "cannot cachePicture, cause cannot get lock");
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same pruning as filterVideoData. An existing file always gets fillMediaData and an update
     * queued, and each update is logged.
     */
    private void filterDocumentData(boolean synInMainThread) {
        Iterator<DocumentData> iterator = collectedDocuments.iterator();
        while (iterator.hasNext()) {
            final DocumentData doc = iterator.next();
            if (!TextUtils.isEmpty(doc.path)) {
                final File file = new File(doc.path);
                if (file.exists()) {
                    ThreadUtils.runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("LocalMediaHelper", "filterDocumentData ..." + doc);
                            fillMediaData(doc, file);
                            database.mediaDao().updateDocument(doc);
                        }
                    });
                } else {
                    Log.e("LocalMediaHelper", "find not exists..." + doc);
                    //过滤路径不存在的数据
                    iterator.remove();
                    ThreadUtils.runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            database.mediaDao().deleteDocument(doc);
                        }
                    });
                }
            }
        }
    }

    /**
     * A reload while a load task is queued or running is ignored. Otherwise clearCache resets
     * loading, so a reload starts a new task unless clearCache could not get the lock.
     */
    public void reloadMedia(Context context) {
        if (loading.get()) {
            return;
        }
        clearCache();
        if (loading.get()) {
            return;
        }
        // Set before queuing, so a second call arriving before the task starts returns early.
        loading.set(true);
        ThreadUtils.runInBackground(new LoadMediaTask(context));
    }

    /**
     * The lock here covers only the queuing. removeMediaData hands each item to a background task
     * that takes the lock again on its own thread.
     */
    public void removeMediaList(final List<MediaData> dataList) {
        if (dataList == null) {
            return;
        }
        try {
            if (lock.tryLock(5, TimeUnit.SECONDS)) {
                try {
                    for (MediaData data : dataList) {
                        removeMediaData(data);
                    }
                } finally {
                    this.unlockSafely();
                }
            } else {
                Log.e("LocalMediaHelper", "cannot removeMediaData, cause cannot get lock2");
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike reloadMedia, the scan results are not cleared. If allMediaList is already filled, the
     * task only posts LocalAlbumLoadEvent.
     */
    public void startLoad(Context context) {
        if (loading.get()) {
            return;
        }
        loading.set(true);
        ThreadUtils.runInBackground(new LoadMediaTask(context));
    }

    /**
     * Pictures are compared by path against collectedImages. Every other type, documents included,
     * is compared against collectedVideos. A lock timeout returns false.
     */
    public boolean isCollected(MediaData data) {
        try {
            if (lock.tryLock(5, TimeUnit.SECONDS)) {
                try {
                    if (data instanceof ImageData) {
                        for (ImageData imageData : collectedImages) {
                            if (imageData.path.equals(data.path)) {
                                // Returning inside the try still runs the finally block, which
                                // releases the lock.
                                return true;
                            }
                        }
                    } else {
                        for (VideoData videoData : collectedVideos) {
                            if (videoData.path.equals(data.path)) {
                                return true;
                            }
                        }
                    }
                } finally {
                    this.unlockSafely();
                }
            } else {
                Log.e("LocalMediaHelper", "cannot isCollected, cause cannot get lock");
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Prunes under the lock, then returns a copy. On a lock timeout, the copy is unpruned and
     * taken without the lock.
     */
    public List<ImageData> getCollectImageList() {
        try {
            if (lock.tryLock(5, TimeUnit.SECONDS)) {
                try {
                    filterImageData(false);
                } finally {
                    this.unlockSafely();
                }
            } else {
                Log.e("LocalMediaHelper", "cannot getCollectImageList, cause cannot get lock");
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return new ArrayList<>(collectedImages);
    }

    public List<VideoData> getCollectVideoList() {
        try {
            if (lock.tryLock(5, TimeUnit.SECONDS)) {
                try {
                    filterVideoData(false);
                } finally {
                    this.unlockSafely();
                }
            } else {
                Log.e("LocalMediaHelper", "cannot getCollectVideoList, cause cannot get lock");
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return new ArrayList<>(collectedVideos);
    }

    /**
     * Empties only the scan results; the collected lists stay. loading is reset even if a
     * LoadMediaTask is still running, which lets reloadMedia start a new task.
     */
    public void clearCache() {
        try {
            if (lock.tryLock(5, TimeUnit.SECONDS)) {
                try {
                    bucketMediaMap.clear();
                    bucketNames.clear();
                    allMediaList.clear();
                    imageList.clear();
                    videoList.clear();
                    loading.set(false);
                } finally {
                    this.unlockSafely();
                }
            } else {
                Log.e("LocalMediaHelper", "cannot clear, cause cannot get lock");
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same pattern as getCollectImageList, using filterDocumentData.
     */
    public List<DocumentData> getCollectDocumentList() {
        Log.e("LocalMediaHelper", "getCollectDocumentList...");
        try {
            if (lock.tryLock(5, TimeUnit.SECONDS)) {
                try {
                    filterDocumentData(false);
                } finally {
                    this.unlockSafely();
                }
            } else {
                Log.e("LocalMediaHelper", "cannot getCollectDocumentList, cause cannot get lock");
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return new ArrayList<>(collectedDocuments);
    }

    @WorkerThread
    public List<WebRecordBean> getWebRecordList() {
        // Cleared first, so when WebRecordUtil returns null, webRecords stays empty and an empty
        // list is returned.
        webRecords.clear();
        List<WebRecordBean> webBeans = WebRecordUtil.getWebRecords(AppContext.getContext());
        if (webBeans == null) {
            return new ArrayList<>();
        }
        // Every record is passed through WebRecordUtil.checkWebRecord before being cached.
        deleteWebRecords(webBeans);

        webRecords.addAll(webBeans);
        return new ArrayList<>(webRecords);
    }

    /**
     * Queues the insert with the current time as addTime.
     */
    private void addImageData(ImageData imageData) {
        addImageDataAt(imageData, System.currentTimeMillis());
    }

    /**
     * Unlike addImageData, this runs the insert on the calling thread.
     */
    private void addVideoData(VideoData videoData) {
        videoInsert(videoData, System.currentTimeMillis()).run();
    }

    /**
     * Matches first by fileId, then by path. With a fileId match, the stored row keeps its addTime
     * and id, takes the new lastCollectTime, title and fileName, and gets a cloudPath only if it
     * had none. Example: stored row has addTime 100 and a document arrives with lastCollectTime
     * 500, so the row becomes lastCollectTime 500 and doc.addTime becomes 100. A path match
     * without a fileId match changes nothing.
     */
    @WorkerThread
    private void addDocumentData(DocumentData doc) {
        Log.d("SmartDoc", " start addDocumentData : " + doc);
        try {
            if (lock.tryLock(5, TimeUnit.SECONDS)) {
                try {
                    // fileId相同的文档已有记录时更新已有记录
                    DocumentData queryData = queryDocumentByFileId(doc.fileId);
                    if (queryData != null) {
                        queryData.lastCollectTime = doc.lastCollectTime;
                        // The incoming object takes the stored id and addTime, so the version kept
                        // in memory matches the stored row.
                        doc.addTime = queryData.addTime;
                        doc.id = queryData.id;
                        doc.fileId = queryData.fileId;
                        fillMediaData(doc, new File(doc.path));
                        // queryData的fileId值为空时用doc中的fileId替换
                        if (TextUtils.isEmpty(queryData.fileId)) {
                            queryData.fileId = doc.fileId;
                        }
                        queryData.tittle = doc.tittle;
                        queryData.fileName = doc.fileName;
                        // queryData的cloudPath值为空时用doc中的cloudPath替换
                        if(TextUtils.isEmpty(queryData.cloudPath) && !TextUtils.isEmpty(doc.cloudPath)) {
                            queryData.cloudPath = doc.cloudPath;
                        }

                        // Uses DocumentData's equals to find the old entry, then puts the incoming
                        // object at the front.
                        collectedDocuments.remove(doc);
                        collectedDocuments.add(0, doc);
                        Log.d("SmartDoc", "queryData 3 => " + queryData);
                        // The stored row, not the incoming object, is written back, so its path,
                        // size and md5 stay as they were.
                        database.mediaDao().updateDocument(queryData);
                        return;
                    }
                    DocumentData documentData = queryDocumentByPath(doc.path);
                    if (documentData == null) {
                        fillMediaData(doc, new File(doc.path));
                        collectedDocuments.add(0, doc);
                        // Inserted into memory and Room only when no row has this path.
                        database.mediaDao().insertDocument(doc);
                    } else {
                        Log.d("SmartDoc", "dumplicate data return .");
                    }

                } finally {
                    this.unlockSafely();
                }
            } else {
                Log.e("SmartDoc", "cannot addDocumentData, cause cannot get lock.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("SmartDoc", "addDocumentData err = " + e);
        }
    }

    /**
     * The input is copied so the caller can change its list while this runs. Pictures, videos and
     * documents are only queued by collectMedia, so their inserts take the lock later on other
     * threads.
     */
    public void collectMediaList(Context context, List<MediaData> dataList) {
        if (dataList == null) {
            return;
        }
        try {
            if (lock.tryLock(5, TimeUnit.SECONDS)) {
                try {
                    List<MediaData> tmpList = new ArrayList<>(dataList);
                    for (MediaData data : tmpList) {
                        collectMedia(data);
                    }
                } finally {
                    this.unlockSafely();
                }
            } else {
                Log.e("LocalMediaHelper", "cannot collectMediaData, cause cannot get lock");
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new ArrayList in the same order without the nulls. An empty input gives an empty
     * list.
     */
    private List<MediaData> removeNullMedia(List<MediaData> dataList) {
        List<MediaData> list = new ArrayList<>();
        for (MediaData data : dataList) {
            if (data != null) {
                list.add(data);
            }
        }

        return list;
    }

    /**
     * Uses the current time as the collect time.
     */
    public void collectImagePath(Context context, String path) {
        collectImageByPath(context, path, System.currentTimeMillis());
    }

    /**
     * Looks up one MediaStore picture by its exact path and collects it. No matching row means
     * nothing is collected and nothing is logged. The addTime and lastCollectTime set here are
     * replaced in imageInsert by the queuing time, or by the existing entry's addTime for a
     * repeated path.
     */
    public void collectImageByPath(Context context, String path, long time) {
        Cursor cursor = null;
        try {

            String[] projection = new String[]{
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.ImageColumns.TITLE,
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.SIZE,
            };
            String[] args = new String[]{path};
            cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.DATA + " = ?", args, "");
            if (cursor != null) {
                // Combined with the break, this handles only the first matching row.
                while (cursor.moveToFirst()) {
                    ImageData imageData = new ImageData();
                    imageData.id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    imageData.path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    imageData.tittle = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.TITLE));
                    imageData.bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    imageData.size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                    imageData.lastCollectTime = time;
                    final File file = new File(imageData.path);
                    imageData.addTime = file.lastModified();
                    imageData.takeTime = new Date(file.lastModified());
                    collectMedia(imageData);
                    break;
                }
            } else {
                Log.d("LocalMediaHelper", "collectMediaData: not find");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("LocalMediaHelper", "collectMediaData err = " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Does all its work on a background thread. Picture and video removal re-enter the reentrant
     * lock on that thread, while document removal queues yet another task. Afterwards, any cloud
     * row with the same file name is also deleted.
     */
    public void removeMediaData(final MediaData media) {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                if (media == null) {
                    return;
                }
                try {
                    if (lock.tryLock(5, TimeUnit.SECONDS)) {
                        try {
                            if (media instanceof ImageData) {
                                removeImageData((ImageData) media);
                            } else if (media instanceof VideoData) {
                                removeVideoData((VideoData) media);
                            } else if (media instanceof DocumentData) {
                                removeDocumentData((DocumentData) media);
                            }
                            // Runs for every non-null media type, including types none of the
                            // branches above matched.
                            removeCloudData(media.getFileName());
                        } finally {
                            unlockSafely();
                        }
                    } else {
                        Log.e("LocalMediaHelper", "cannot removeMediaData, cause cannot get lock");
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * An empty fileId returns null without querying, so such documents fall through to the path
     * lookup in addDocumentData.
     */
    private DocumentData queryDocumentByFileId(String fileId) {
        if (TextUtils.isEmpty(fileId)) {
            return null;
        }
        return database.mediaDao().findDocumentByFileId(fileId);
    }

    /**
     * Queries Room on the calling thread without taking the lock.
     */
    public List<CloudData> getCloudDataList() {
        return database.mediaDao().getAllClouds();
    }

    /**
     * Null or empty input does nothing.
     */
    private void deleteWebRecords(List<WebRecordBean> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        for (WebRecordBean data : dataList) {
            WebRecordUtil.checkWebRecord(data);
        }
    }

    /**
     * Builds the database if needed, then deletes the single cloud row found by file name. An
     * empty title, or no match, does nothing.
     */
    @WorkerThread
    public void removeCloudData(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (database == null) {
            initDatabase();
        }
        CloudData cloudData = database.mediaDao().findCloudByFileName(title);
        if (cloudData != null) {
            database.mediaDao().deleteCloud(cloudData);
        }
    }

    /**
     * Closes the open helper but leaves the static database reference set, so a later initDatabase
     * call does not build a new one.
     */
    public void releaseDatabase() {
        if (database == null) {
            return;
        }
        if (database.isOpen()) {
            database.getOpenHelper().close();
        }
    }

    /**
     * Pictures use the current time for a new addTime, while videos use the media's own addTime.
     * Documents are saved asynchronously and web records go straight to WebRecordUtil. Null and
     * other types are ignored.
     */
    public void collectMedia(MediaData mediaData) {
        if (mediaData == null) {
            return;
        }
        if (mediaData instanceof ImageData) {
            addImageData((ImageData) mediaData);
        } else if (mediaData instanceof VideoData) {
            addVideoDataAt((VideoData) mediaData, mediaData.addTime);
        } else if (mediaData instanceof DocumentData) {
            saveDocumentData((DocumentData) mediaData, true);
        } else if (mediaData instanceof WebRecordBean) {
            WebRecordUtil.addWebRecord((WebRecordBean) mediaData);
        }
    }

    /**
     * Queues the insert; the insert itself runs later under the lock on a background thread.
     */
    public void addImageDataAt(final ImageData image, final long addTime) {
        ThreadUtils.runInBackground(imageInsert(image, addTime));
    }

    /**
     * The insert that addImageDataAt queues; the move from preferences runs it at once.
     */
    private Runnable imageInsert(final ImageData image, final long addTime) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    if (lock.tryLock(5, TimeUnit.SECONDS)) {
                        try {
                            boolean isFind = false;
                            // Matching is by path, so collecting the same file again replaces its
                            // entry and keeps the original addTime and syncState.
                            for (ImageData data : collectedImages) {
                                if (TextUtils.equals(data.path, image.path)) {
                                    //如果已经存在就替换
                                    Log.d("why_test", "imageData.addTime = " + image.addTime + "  data.addTime = " + data.addTime);
                                    image.addTime = data.addTime;
                                    image.syncState = data.syncState;
                                    // Breaking right after the removal keeps the for-each loop
                                    // from reading the modified list, which would otherwise throw
                                    // ConcurrentModificationException.
                                    collectedImages.remove(data);
                                    isFind = true;
                                    Log.d("LocalMediaHelper", "addImageData: remove ： ");
                                    break;
                                }
                            }
                            if (!isFind) {
                                image.addTime = addTime;
                            }
                            // Set from the argument every time. Example: an existing entry with
                            // addTime 100 collected again with 900 ends with addTime 100 and
                            // lastCollectTime 900.
                            image.lastCollectTime = addTime;
                            fillMediaData(image, new File(image.path));
                            Log.d("LocalMediaHelper", "addImageData  = " + image);
                            // The entry goes to the front, so collectedImages stays ordered by
                            // most recent collection.
                            collectedImages.add(0, image);
                            database.mediaDao().insertImage(image);
                        } finally {
                            unlockSafely();
                        }
                    } else {
                        Log.e("LocalMediaHelper", "cannot addImageData, cause cannot get lock.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("LocalMediaHelper", "add iamge err = " + e);
                }
            }
        };
    }

    /**
     * Removes the first in-memory entry with the same path now, and queues the Room delete with
     * the object that was passed in.
     */
    public void removeImageData(final ImageData image) {
        try {
            if (lock.tryLock(5, TimeUnit.SECONDS)) {
                try {
                    for (ImageData data : collectedImages) {
                        if (TextUtils.equals(data.path, image.path)) {
                            collectedImages.remove(data);
                            break;
                        }
                    }
                    ThreadUtils.runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            database.mediaDao().deleteImage(image);
                        }
                    });
                } finally {
                    unlockSafely();
                }
            } else {
                Log.e("LocalMediaHelper", "cannot removeImageData, cause cannot get lock.");
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues the insert to run later under the lock on a background thread.
     */
    public void addVideoDataAt(final VideoData video, final long addTime) {
        ThreadUtils.runInBackground(videoInsert(video, addTime));
    }

    /**
     * The insert that addVideoDataAt queues; the move from preferences (addVideoData) runs it at
     * once.
     */
    private Runnable videoInsert(final VideoData video, final long addTime) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    if (lock.tryLock(5, TimeUnit.SECONDS)) {
                        try {
                            boolean isFind = false;
                            // Same replace-by-path rule as for pictures: the earlier addTime and
                            // syncState are kept.
                            for (VideoData data : collectedVideos) {
                                if (TextUtils.equals(data.path, video.path)) {
                                    //如果已经存在就替换
                                    isFind = true;
                                    video.addTime = data.addTime;
                                    video.syncState = data.syncState;
                                    collectedVideos.remove(data);
                                    break;
                                }
                            }
                            if (!isFind) {
                                // For a new path the argument is used, even when it is 0.
                                // fillMediaData then sets lastCollectTime to the current time
                                // because addTime is 0.
                                video.addTime = addTime;
                            }
                            Log.d("LocalMediaHelper", "add videoData = " + video);
                            collectedVideos.add(0, video);
                            // Unlike imageInsert, lastCollectTime is not set from addTime. It is
                            // filled only when it is still 0.
                            fillMediaData(video, new File(video.path));
                            database.mediaDao().insertVideo(video);
                        } finally {
                            unlockSafely();
                        }
                    } else {
                        Log.e("LocalMediaHelper", "cannot addVideoData, cause cannot get lock.");
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Same steps as removeImageData, applied to collectedVideos and the video table.
     */
    public void removeVideoData(final VideoData video) {
        try {
            if (lock.tryLock(5, TimeUnit.SECONDS)) {
                try {
                    for (VideoData data : collectedVideos) {
                        if (TextUtils.equals(data.path, video.path)) {
                            collectedVideos.remove(data);
                            break;
                        }
                    }
                    ThreadUtils.runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            database.mediaDao().deleteVideo(video);
                        }
                    });
                } finally {
                    unlockSafely();
                }
            } else {
                Log.e("LocalMediaHelper", "cannot removeVideoData, cause cannot get lock.");
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries Room on the calling thread without the lock. An empty or null path returns null.
     */
    public DocumentData queryDocumentByPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return database.mediaDao().findDocumentByPath(path);
    }

    /**
     * With asyn false, addDocumentData runs on the calling thread, which then has to be a worker
     * thread.
     */
    public void saveDocumentData(final DocumentData doc, boolean asyn) {
        if (asyn) {
            ThreadUtils.runInBackground(new Runnable() {
                @Override
                public void run() {
                    addDocumentData(doc);
                }
            });
        } else {
            addDocumentData(doc);
        }
    }

    /**
     * Removal goes by the stored row found by path. If Room has no such row, nothing changes, even
     * if collectedDocuments still holds the document.
     */
    public void removeDocumentData(final DocumentData doc) {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    if (lock.tryLock(5, TimeUnit.SECONDS)) {
                        try {
                            Log.d("LocalMediaHelper", "start remove data => ");
                            DocumentData queryData = queryDocumentByPath(doc.path);
                            if (queryData != null) {
                                collectedDocuments.remove(queryData);
                                database.mediaDao().deleteDocument(queryData);
                            }
                        } finally {
                            unlockSafely();
                        }
                    } else {
                        Log.e("LocalMediaHelper", "cannot removeDocumentData, cause cannot get lock.");
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * The map entries are removed under the lock. The Room delete runs after that block, even when
     * the lock could not be taken.
     */
    @WorkerThread
    public void removeCloudDataList(List<CloudData> dataList) {
        try {
            if (lock.tryLock(5, TimeUnit.SECONDS)) {
                try {
                    if (dataList != null) {
                        for (CloudData data : dataList) {
                            cloudDataMap.remove(data.file_key);
                        }
                    }
                } finally {
                    unlockSafely();
                }
            } else {
                Log.e("LocalMediaHelper", "cannot removeCloudData, cause cannot get lock.");
            }
            database.mediaDao().deleteClouds(dataList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One-shot loader queued by startLoad and reloadMedia.
     */
    class LoadMediaTask implements Runnable {
        private Context context;

        public LoadMediaTask(Context context) {
            // Keeps only the application context, so the task holds no reference to a
            // shorter-lived context.
            this.context = context.getApplicationContext();
        }

        @Override
        public void run() {
            // An earlier load already filled the lists, so the task only posts the event and
            // clears the flag.
            if (allMediaList != null && !allMediaList.isEmpty()) {
                EventBus.getDefault().post(new LocalAlbumLoadEvent());
                loading.set(false);
                return;
            }
            // Pictures first, then videos, then sorting. Each step takes the lock separately, so
            // other threads may run between them.
            cachePicture(this.context);
            cacheVideo(this.context);
            sortMediaList();
            EventBus.getDefault().post(new LocalAlbumLoadEvent());
            // Cleared after the event is posted, so startLoad or reloadMedia calls made during
            // event delivery on this thread are still ignored.
            loading.set(false);

        }
    }


}

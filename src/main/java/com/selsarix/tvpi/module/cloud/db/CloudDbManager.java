/*
 * Keeps file records for the logged-in user in a Room database and gives worker threads add,
 * update, delete and list calls over it. A single instance listens on the EventBus for login
 * changes: login opens the database and logout closes it, and most public methods first reopen it
 * on demand through isDbReady. Opening names the file after the user's mobile and the API
 * environment, then loads pushed files into ContentCache, registers a file observer and a
 * recent-push callback, and runs local media migration. Adds match existing rows by category and
 * file name, and replace a same-named row when its md5 or identity differs.
 */
package com.selsarix.tvpi.module.cloud.db;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.WorkerThread;
import androidx.room.Room;

import com.selsarix.content.internal.recent.PushCallback;
import com.selsarix.smartscreen.data.account.SelsarixUserInfo;
import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.smartscreen.repository.http.ApiEnvProvider;
import com.selsarix.smartscreen.utils.DebugLog;
import com.selsarix.tvpi.event.UserLoginEvent;
import com.selsarix.tvpi.module.cloud.FileBrowserObserver;
import com.selsarix.tvpi.util.ListUtils;
import com.selsarix.tvpi.thread.ThreadUtils;
import com.selsarix.tvpi.module.local.utils.LocalMediaHelper;
import com.selsarix.tvpi.module.login.LoginManager2;
import app.context.AppContext;
import app.storage.ContentCache;
import app.storage.RecentManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CloudDbManager {

    /**
     * Created on the first getInstance call; the lock keeps two threads from building separate
     * instances.
     */
    private static CloudDbManager instance;

    private FileDb database;
    /**
     * Null means no database is open; isDbReady and the push callback both use it as that flag.
     */
    private static FileDao fileDao;

    private CloudDbManager() {
        // EventBus refuses to register the same subscriber twice, so this checks first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public static synchronized CloudDbManager getInstance() {
        if (instance == null) {
            instance = new CloudDbManager();
        }
        return instance;
    }

    /**
     * Synchronized so the login event, reloadDb and worker calls cannot open two databases; a
     * later caller finds fileDao set and does nothing. With no logged-in user nothing opens, so
     * isDbReady stays false.
     */
    private synchronized void initDb() {
        SelsarixUserInfo userInfo = LoginManager2.getInstance().getUserInfo();
        if (fileDao == null && userInfo != null) {
            // One file per user and environment: mobile m in environment E gives "ss_file_db_m_E",
            // so switching either opens a different database.
            database = Room.databaseBuilder(AppContext.getContext(), FileDb.class, "ss_file_db_" + userInfo.mobile + "_" + ApiEnvProvider.getInstance().getEnv().name()).enableMultiInstanceInvalidation().build();
            fileDao = database.getFileDao();
            // Runs on a background thread and reads the static fileDao when it runs.
            refreshRecentFiles();

            new FileBrowserObserver().init(AppContext.getContext(), syncListener);
            RecentManager.storeRecent(recentPushListener);

            // A migration failure is only logged, so the database stays open.
            try {
                LocalMediaHelper.getInstance().initAndMoveData();
            } catch (Exception e) {
                Log.d("DBManager", "initDb: 数据迁移出错 ：" + e.toString());
            }
        }
    }

    private boolean isDbReady() {
        if (fileDao == null) {
            initDb();
        }
        return (fileDao != null);
    }

    private void refreshRecentFiles() {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Every category except CLOUD gets its pushed rows, those with lastPushTime above
                // zero, newest first; the full category list is only logged.
                for (FileCategory category : FileCategory.values()) {
                    if (category != FileCategory.CLOUD) {
                        List<FileData> datas = fileDao.listPushedFiles(category.category_name);
                        Log.d("SmartRecent",fileDao.listFilesByCategory(category.category_name) + " \n " + datas);
                        ContentCache.setCloudContents(datas, category);
                    }
                }
            }
        });
    }

    @WorkerThread
    public void removeFile(FileData data) {
        if (!isDbReady()) return;

        fileDao.deleteFile(data);
        RecentManager.removeRecent(data);
    }

    @WorkerThread
    public void updateFile(FileData data) {
        if (data == null) return;
        if (!isDbReady()) return;

        // The caller's object takes the stored row id; 0 means no row has this fileId and nothing
        // is written.
        int file_id = fileDao.findIdByFileId(data.fileId);

        data.id = file_id;
        if (file_id == 0) return;

        Log.d("DBManager", "update data = " + data);
        fileDao.updateFile(data);
    }

    public void reloadDb() {

        // Runs asynchronously; it opens the database only if none is open.
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                initDb();
            }
        });

    }

    /**
     * BACKGROUND mode keeps opening and closing the database off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(UserLoginEvent event) {
        Log.d("DBManager", "onEvent: " + event);
        if (event != null) {
            Log.d("DBManager", "on user changed, isLogin=" + event.isLogin);
            if (event.isLogin) {
                initDb();
            } else {
                releaseDb();
            }
        }
    }

    /**
     * The database is closed and the references are cleared; the next isDbReady() opens the file
     * for whichever user is then logged in.
     */
    public void releaseDb() {
        // The fields are cleared before close, so isDbReady sees no DAO while the old database
        // shuts.
        FileDb oldDatabase = database;
        database = null;
        fileDao = null;
        if (oldDatabase != null) {
            oldDatabase.close();
        }
    }

    /**
     * Passed to FileBrowserObserver in initDb; none of these callbacks does anything.
     */
    FileBrowserObserver.FileChangeListener syncListener = new FileBrowserObserver.FileChangeListener() {
        @Override
        public void onRecordChanged() {
        }

        @Override
        public void onRecordAdd(FileData recentRecord) {
        }

        @Override
        public void onRecordRemove(FileData recentRecord) {
        }

        @Override
        public void onRecordRemoveList(List<FileData> recentRecords) {
        }
    };

    private final PushCallback recentPushListener = new PushCallback() {
        @Override
        public void onPostList(FileData data) {
            Log.d("DBManager", "update recent push data = " + data);
            // Unlike the public methods this does not open the database; a push that arrives while
            // none is open is not stored.
            if (fileDao != null) {
                fileDao.insertFile(data);
            }
        }
    };

    @WorkerThread
    public void addFile(FileData data) {
        if (data == null) return;
        DebugLog.debug("DBManager", "addFileData: " + data);
        if (!isDbReady()) return;

        // The first row with the same category and file name counts as the existing copy of this
        // file.
        FileData findData = fileDao.findFile(data.fileCategory, data.fileName);
        Log.d("DBManager", "findData:  => " + findData);
        if (findData != null) {
            // On an md5 change the old row is deleted, and the new record takes over its id and
            // file_key.
            if (!TextUtils.equals(findData.md5, data.md5)) {
                // Different md5 means changed content, so the old row goes whatever its fileId.
                Log.d("DBManager", "addFileData: 移除同名文件 => " + findData.title);
                fileDao.deleteFile(findData);
            } else if (!((!TextUtils.isEmpty(data.fileId)
                    && TextUtils.equals(data.fileId, findData.fileId))
                    || (findData.getFileCategory() == FileCategory.URL && TextUtils.equals(data.webUrl, findData.webUrl)))) {
                // Same md5 but not the same record: the fileId is empty or differs, and it is not
                // a URL entry with the same webUrl.
                Log.d("DBManager", "addFileData:file_id 不一样移除同名文件 => " + findData.title);
                fileDao.deleteFile(findData);
            } else {
                // Same content and identity, so nothing is written.
                return;
            }
            // Reusing the old id and file_key makes the new record take the deleted row's place;
            // fileId is not carried here, unlike addFiles.
            data.id = findData.id;
            data.file_key = findData.file_key;
        }

        // Only logs; a failure is printed and the insert still runs.
        try {
            Log.d("DBManager", "dbname -> " + database.getOpenHelper().getDatabaseName() + "addFileData: 添加文件 => " + data);
        } catch (Exception e) {
            e.printStackTrace();
        }


        fileDao.insertFile(data);
    }

    @WorkerThread
    public void removeFiles(List<FileData> datas) {
        if (!isDbReady()) return;

        // Rows go first, then each record leaves the recent list; a failure for one is printed and
        // the loop moves on to the rest.
        fileDao.deleteFiles(datas);
        if (!ListUtils.isEmpty(datas)) {
            for (FileData data : new LinkedList<FileData>(datas)) {
                try {
                    RecentManager.removeRecent(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        Log.d("DBManager", "del dbname -> " + database.getOpenHelper().getDatabaseName());
    }

    @WorkerThread
    public FileData findFileById(String id) {
        // An empty FileData when no database is open, but null from the DAO when no row matches,
        // so callers must handle both.
        if (!isDbReady()) return new FileData();

        return fileDao.findByFileId(id);
    }

    public boolean hasFiles() {
        boolean hasFile = false;
        // Any exception, including one from opening the database, yields false.
        try {
            if (!isDbReady()) return false;

            return (fileDao.countFilesWithPath() > 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasFile;
    }

    @WorkerThread
    public void clearAllFiles() {
        if (!isDbReady()) return;

        fileDao.deleteAll();
    }

    @WorkerThread
    public List<FileData> listFilesByCategory(String fileCategory) {
        // An empty list when no database is open; otherwise newest addTime first.
        if (!isDbReady()) return new LinkedList<>();
        Log.d("APP", "dbname = " + database.getOpenHelper().getDatabaseName());
        return fileDao.listFilesByCategory(fileCategory);
    }

    @WorkerThread
    public void addFiles(List<FileData> datas) {
        // A null or empty list returns before the database is touched, and it also keeps
        // datas.get(0) below valid.
        if (datas == null || datas.isEmpty()) {
            Log.d("DBManager", "addFileDatas: empty data list");
            return;
        }
        if (!isDbReady()) return;

        // Rows to insert, gathered so a single batch insert writes them all.
        List<FileData> needAdds = new ArrayList<FileData>();
        for (FileData data : datas) {
            FileData findData = fileDao.findFile(data.fileCategory, data.fileName);
            Log.d("DBManager", "findDatas:  => " + findData);
            if (findData != null) {
                if (!TextUtils.equals(findData.md5, data.md5)) {
                    Log.d("DBManager", "addFileDatas: 移除同名文件 => " + findData.fileName);
                    fileDao.deleteFile(findData);

                    // Here fileId is carried as well, so changed content keeps the old fileId.
                    // Example: three inputs, one identical, one with a new md5, one new name, give
                    // a batch of two.
                    data.id = findData.id;
                    data.fileId = findData.fileId;
                    data.file_key = findData.file_key;
                } else {
                    Log.d("DBManager", "addFileDatas: 相同文件 => " + findData.fileName);
                    if ((!TextUtils.isEmpty(data.fileId) && TextUtils.equals(data.fileId, findData.fileId))
                            || (findData.getFileCategory() == FileCategory.URL && TextUtils.equals(data.webUrl, findData.webUrl))) {
                        // An identical record is skipped and not added to the batch.
                        continue;
                    }
                    Log.d("DBManager", "addFileData:file_id 不一样移除同名文件 => " + findData.title);
                    fileDao.deleteFile(findData);
                }
            }

            Log.d("DBManager", "addFileDatas: 添加文件 => " + data);
            needAdds.add(data);
        }

        if (!needAdds.isEmpty()) {

            fileDao.insertFiles(needAdds);
        }

        try {
            // Logs only the rows of the first element's category, even if the list mixes
            // categories.
            List<FileData> allDatas = fileDao.listFilesByCategory(datas.get(0).fileCategory);
            for (int i = 0; i < allDatas.size(); i++) {
                Log.d("DBManager", "addFileDatas item = " + allDatas.get(i));
            }

            Log.d("DBManager", "dbname -> " + database.getOpenHelper().getDatabaseName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @WorkerThread
    public FileData findFile(String category, String fileName) {
        // Same empty-object versus null split as findFileById.
        if (!isDbReady()) return new FileData();
        return fileDao.findFile(category, fileName);
    }

    @WorkerThread
    public void deleteFileById(String fileId) {
        if (!isDbReady()) return;

        // The row is read before the delete so its record can leave the recent list; with no match
        // that lookup gives null.
        FileData fileData = fileDao.findByFileId(fileId);
        RecentManager.removeRecent(fileData);
        fileDao.deleteByFileId(fileId);
    }

    @WorkerThread
    public List<FileData> listFilesBySyncState(String fileCategory, int syncState) {
        // An empty list when no database is open.
        if (!isDbReady()) return new LinkedList<>();

        return fileDao.listFilesBySyncState(fileCategory, syncState);
    }

    @WorkerThread
    public List<FileData> listFilesBySyncStates(String fileCategory, int syncState1, int syncState2) {
        // Rows in either of the two sync states, newest first.
        if (!isDbReady()) return new LinkedList<>();

        return fileDao.listFilesBySyncStates(fileCategory, syncState1, syncState2);
    }
}

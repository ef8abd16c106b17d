/*
 * Room queries over the file_data table that CloudDbManager calls; each list query returns rows
 * with the newest addTime first.
 */
package com.selsarix.tvpi.module.cloud.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.selsarix.smartscreen.data.cloud.FileData;

import java.util.List;

@Dao
public interface FileDao {

    /**
     * REPLACE overwrites a conflicting row, so inserting with an existing id takes that row's
     * place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFile(FileData file);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateFile(FileData file);

    @Delete
    void deleteFile(FileData file);

    /**
     * A file counts as pushed once lastPushTime is above zero.
     */
    @Query("SELECT * FROM file_data WHERE fileCategory=:fileCategory AND lastPushTime > 0 ORDER BY addTime DESC")
    List<FileData> listPushedFiles(String fileCategory);

    @Query("delete from file_data WHERE fileId=:fielId")
    void deleteByFileId(String fielId);

    @Query("delete from file_data")
    void deleteAll();

    @Query("SELECT * FROM file_data WHERE fileCategory=:fileCategory ORDER BY addTime DESC")
    List<FileData> listFilesByCategory(String fileCategory);

    @Query("SELECT * FROM file_data WHERE fileCategory=:fileCategory AND syncState=:syncState ORDER BY addTime DESC")
    List<FileData> listFilesBySyncState(String fileCategory, int syncState);

    @Query("SELECT * FROM file_data WHERE fileCategory=:category AND (syncState=:state1 OR syncState =:state2) ORDER BY addTime DESC")
    List<FileData> listFilesBySyncStates(String category, int state1, int state2);

    /**
     * Rows whose path is null or empty are not counted.
     */
    @Query("SELECT COUNT(*) FROM file_data WHERE path is not NULL AND path != ''")
    int countFilesWithPath();

    /**
     * CloudDbManager reads a result of 0 as no matching row.
     */
    @Query("SELECT id FROM file_data WHERE fileId=:fileId")
    int findIdByFileId(String fileId);

    /**
     * If several rows share category and name, only the first is returned.
     */
    @Query("SELECT * FROM file_data WHERE fileCategory=:fileCategory AND fileName=:filaName limit 1")
    FileData findFile(String fileCategory, String filaName);

    @Query("SELECT * FROM file_data WHERE fileId=:fileId")
    FileData findByFileId(String fileId);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFiles(List<FileData> fileDatas);

    /**
     * Room deletes each entity by its primary key.
     */
    @Delete
    void deleteFiles(List<FileData> fileDatas);
}

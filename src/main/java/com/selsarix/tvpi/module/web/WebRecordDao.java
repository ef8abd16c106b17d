/*
 * Room access to the web_record table, whose rows are read newest lastCollectTime first and can be
 * found by webUrl or removed by id.
 */
package com.selsarix.tvpi.module.web;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.selsarix.smartscreen.data.local.WebRecordBean;

import java.util.List;

@Dao
public interface WebRecordDao {

    /**
     * A conflicting row is replaced instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(WebRecordBean record);

    @Query("select * from web_record ORDER BY lastCollectTime DESC")
    List<WebRecordBean> getAll();

    @Update
    void update(WebRecordBean record);

    @Delete
    void delete(WebRecordBean record);

    /**
     * If several rows share the url, which one comes back is unspecified; with none, the result is
     * null.
     */
    @Query("select * from web_record where webUrl=:webUrl limit 1")
    WebRecordBean findByUrl(String webUrl);

    @Query("delete from web_record where id in (:ids)")
    void deleteByIds(List<Long> ids);
}

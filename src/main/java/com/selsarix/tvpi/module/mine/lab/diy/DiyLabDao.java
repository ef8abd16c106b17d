/*
 * Room DAO over the diy_lab_function table that reads every row, inserts one bean, and deletes one
 * by its primary key.
 */
package com.selsarix.tvpi.module.mine.lab.diy;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface DiyLabDao {
    @Query("SELECT * FROM diy_lab_function")
    List<DiyLabFunctionBean> getAll();

    @Insert
    void insert(DiyLabFunctionBean bean);

    @Delete
    void delete(DiyLabFunctionBean bean);
}

package com.selsarix.tvpi.module.mine.lab.diy;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * The DIY lab's database ("ss_lab_db"): the custom mini programs.
 */
@Database(entities = {DiyLabFunctionBean.class}, version = 1, exportSchema = false)
public abstract class DiyLabDb extends RoomDatabase {
    public abstract DiyLabDao dao();
}

package com.selsarix.tvpi.module.mine.lab.diy;

import android.text.TextUtils;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One custom mini program of the DIY lab: its name, icon and address.
 */
@Entity(tableName = "diy_lab_function")
public class DiyLabFunctionBean {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String name;
    public String icon;
    public String url;

    /**
     * The same program: the same address.
     */
    public boolean isSame(DiyLabFunctionBean other) {
        return other != null && TextUtils.equals(url, other.url);
    }
}

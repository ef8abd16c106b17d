/*
 * Owns the applet Room database and keeps the last loaded list in memory for duplicate checks.
 * Loading reads synchronously. Inserts and deletes are handed to ThreadUtils.runInBackground and
 * return true at once, so true means queued, not written. addFunction checks duplicates against
 * cachedFunctions, which only loadFunctions sets.
 */
package com.selsarix.tvpi.module.mine.lab.diy

import android.util.Log
import androidx.annotation.WorkerThread
import androidx.room.Room
import app.context.AppContext
import com.selsarix.tvpi.thread.ThreadUtils

object DiyLabRepository {
    val database: DiyLabDb

    lateinit var cachedFunctions: List<DiyLabFunctionBean>

    init {
        Log.d("SmartLab", "start init db")
        // Built once, on first use of the object; multi-instance invalidation lets writes from
        // other instances of this database invalidate this one.
        database = Room.databaseBuilder(AppContext.getContext(), DiyLabDb::class.java, "ss_lab_db")
            .enableMultiInstanceInvalidation()
            .build()
        Log.d("SmartLab", "init db : $database")
    }

    private fun containsFunction(bean: DiyLabFunctionBean): Boolean {
        for (b in cachedFunctions) {
            if (b.isSame(bean)) {
                return true
            }
        }
        return false
    }

    @WorkerThread
    fun loadFunctions(): List<DiyLabFunctionBean> {
        // Blocking query; the result also becomes the cache that addFunction checks.
        cachedFunctions = database.dao().all
        return cachedFunctions
    }

    @WorkerThread
    fun removeFunction(bean: DiyLabFunctionBean): Boolean {
        ThreadUtils.runInBackground(object : Runnable {
            override fun run() {
                database.dao().delete(bean)
            }
        })
        return true
    }

    /**
     * 添加小程序
     */
    fun addFunction(bean: DiyLabFunctionBean): Boolean {
        // A bean added since the last load is not in the cache, so it is not counted as a
        // duplicate.
        if (containsFunction(bean)) {
            return false
        }
        ThreadUtils.runInBackground(object : Runnable {
            override fun run() {
                database.dao().insert(bean)
            }
        })
        return true
    }
}

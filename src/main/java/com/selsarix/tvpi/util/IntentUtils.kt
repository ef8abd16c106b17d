package com.selsarix.tvpi.util

import android.content.Intent

/**
 * Extras read without a crash: a missing extra or a bad bundle gives null or false.
 */
object IntentUtils {

    fun getStringExtra(intent: Intent?, key: String): String? {
        return try {
            intent?.getStringExtra(key)
        } catch (e: Exception) {
            null
        }
    }

    fun getBooleanExtra(intent: Intent?, key: String): Boolean {
        return try {
            intent?.getBooleanExtra(key, false) ?: false
        } catch (e: Exception) {
            false
        }
    }
}

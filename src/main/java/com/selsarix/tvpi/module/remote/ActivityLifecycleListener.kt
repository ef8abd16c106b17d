/*
 * Declares the activity lifecycle events that LifecycleManager forwards to a single listener,
 * minus started and save-state events.
 */
package com.selsarix.tvpi.module.remote

import android.app.Activity

interface ActivityLifecycleListener {
    fun onActivityCreated(activity: Activity)

    fun onActivityStopped(activity: Activity)

    fun onActivityResumed(activity: Activity)

    fun onActivityPaused(activity: Activity)

    fun onActivityDestroyed(activity: Activity)
}

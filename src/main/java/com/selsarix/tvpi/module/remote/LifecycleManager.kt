/*
 * Relays activity lifecycle callbacks from the whole application to one replaceable listener. init
 * registers a LifecycleForwarder on the Application, and each callback reads the shared listener
 * field when it fires, so the listener may be set before or after init.
 */
package com.selsarix.tvpi.module.remote

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log

object LifecycleManager {
    /**
     * Events that arrive while this is null are dropped.
     */
    var listener: ActivityLifecycleListener? = null
    private var TAG = "Tvpi"

    fun init(context: Context?) {
        Log.d(TAG, "init .................................")
        try {
            // A context that is not the Application itself, or null, leaves nothing registered.
            val application = if (context is Application) context else null
            // Each call registers another forwarder, so calling init twice delivers every event
            // twice.
            application?.registerActivityLifecycleCallbacks(LifecycleForwarder())
        } catch (ignored: Exception) {
        }
    }

    class LifecycleForwarder : Application.ActivityLifecycleCallbacks {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            listener?.onActivityCreated(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            listener?.onActivityDestroyed(activity)
        }

        override fun onActivityPaused(activity: Activity) {
            listener?.onActivityPaused(activity)
        }

        /**
         * Started and save-state events are not forwarded, because the listener interface has no
         * methods for them.
         */
        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
            listener?.onActivityStopped(activity)
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityResumed(activity: Activity) {
            listener?.onActivityResumed(activity)
        }
    }
}

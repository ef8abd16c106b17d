/*
 * Shows a one-time guide screen and keeps two stored boolean flags: "isFirstAddContent" records
 * whether the guide is still due, and "isAddContent" is a separate flag that is set, cleared and
 * read on request. start runs a background task that reads CloudManagerFactory's isBusy, then on
 * the main thread checks and clears "isFirstAddContent" and launches this activity. canShow, show
 * and markShown offer the same steps separately for callers that drive them in order. The screen's
 * text button opens a banner web page chosen by server state, and both buttons close the screen.
 */
package com.selsarix.tvpi.module.homepager.view

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import app.res.R
import com.selsarix.publib.base.BaseActivity
import com.selsarix.smartscreen.repository.http.HttpServer
import com.selsarix.smartscreen.utils.SuperPrefsUtil
import com.selsarix.tvpi.thread.MainThreadExecutor
import com.selsarix.tvpi.thread.ThreadUtils
import com.selsarix.tvpi.module.cloud.CloudManagerFactory
import com.selsarix.tvpi.util.RouteUtils

class PcGuideDialogActivity : BaseActivity() {
    companion object {
        /**
         * Chooses one of two banner addresses by whether the HTTP server's server reports online;
         * a null context does nothing.
         */
        private fun openBannerUrl(context: Context?) {
            if (context == null) return
            val server = HttpServer.getInstance().server
            if (server.isOnline()) {
                RouteUtils.openUrl(context, "https://www.banner-portal.example/application/banner/#/web")
            } else {
                RouteUtils.openUrl(
                    context,
                    "https://beta-webapp.banner-portal.example/dongleapi/banner/#/web"
                )
            }
        }

        val tag: String? = PcGuideDialogActivity::class.simpleName

        /**
         * A null context yields false, and a flag that was never written also reads false.
         */
        fun isContentAdded(context: Context?): Boolean {
            return if (context != null) {
                SuperPrefsUtil.getBoolean(context, "isAddContent", false)
            } else {
                false
            }
        }

        @JvmStatic
        fun markContentAdded(context: Context?) {
            if (context != null) {
                SuperPrefsUtil.putBoolean(context, "isAddContent", true)
            }
        }

        /**
         * JvmStatic exposes this as a static method to Java callers; a null context skips the
         * background task entirely.
         */
        @JvmStatic
        fun start(context: Context?) {
            context?.let {
                //后台线程运行
                ThreadUtils.runInBackground(AddContentTask(it))
            }
        }

        /**
         * 判断是否为云用户，首次时打开引导页
         */
        private class AddContentTask constructor(private val context: Context) : Runnable {
            /**
             * Only isBusy is read on the background thread; the flag read, flag write and
             * startActivity all run on the main thread.
             */
            override fun run() {
                //是否是云用户
                val isCloudUser: Boolean = CloudManagerFactory.getDefault().isBusy
                Log.d(tag, "start: isCloudUser $isCloudUser")
                //主线程运行
                MainThreadExecutor.execute {
                    //是否是第一次
                    val isFirstAddContent =
                        SuperPrefsUtil.getBoolean(context, "isFirstAddContent", true)
                    // The flag is cleared before startActivity, so a second run of this task will
                    // not open the guide again.
                    Log.d(tag, "start: isFirstAddContent $isFirstAddContent")
                    //云用户且是第一次
                    if (isCloudUser && isFirstAddContent) {
                        //标记为非第一次
                        SuperPrefsUtil.putBoolean(context, "isFirstAddContent", false)
                        //创建跳转页面的启动界面
                        val intent = Intent(context, PcGuideDialogActivity::class.java)
                        // An Application context has no task of its own, so it needs NEW_TASK to
                        // start an activity; activity contexts keep the default flags.
                        if (context is Application) {
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        //开启页面
                        context.startActivity(intent)
                    }
                }
            }
        }

        /**
         * The guide is due for a cloud user who has not seen it yet.
         */
        fun canShow(context: Context?): Boolean {
            // A missing flag defaults to true, so a fresh install counts as first. Unlike
            // AddContentTask, this only checks and writes nothing; callers pair it with show and
            // then markShown, and isBusy is read on the caller's thread.
            return context != null && SuperPrefsUtil.getBoolean(context, "isFirstAddContent", true)
                    && CloudManagerFactory.getDefault().isBusy
        }

        fun show(context: Context?) {
            if (context == null) return
            val intent = Intent(context, PcGuideDialogActivity::class.java)
            if (context is Application) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }

        /**
         * Writes the same flag that AddContentTask clears, so once this runs neither path shows
         * the guide again.
         */
        fun markShown(context: Context?) {
            if (context != null) {
                SuperPrefsUtil.putBoolean(context, "isFirstAddContent", false)
            }
        }

        //重置添加内容标记
        fun clearContentAdded(context: Context?) {
            if (context != null) {
                SuperPrefsUtil.putBoolean(context, "isAddContent", false)
            }
        }
    }

    /**
     * tvLookOver opens the banner page before finishing; ivClose only finishes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_understand_pc)
        findViewById<TextView>(R.id.tvLookOver).setOnClickListener {
            openBannerUrl(this)
            finish()
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            finish()
        }
    }
}

/*
 * Advanced settings screen with a debug-log switch, a P2P switch and a confirm button that ends
 * every running process of this app's package. initUI loads both switches from their current
 * values before attaching listeners, so the initial setChecked calls write nothing. After that,
 * each toggle writes at once: the log switch to a preference, the P2P switch through P2pSwitch.
 */
package com.selsarix.tvpi.module.mine.lab

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.os.Process
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.Switch
import app.tvpi.res.R
import com.selsarix.publib.base.BaseActivity
import com.selsarix.runtime.UnLoginable
import com.selsarix.smartscreen.connect.P2pSwitch
import com.selsarix.smartscreen.constant.AppConfig
import com.selsarix.smartscreen.utils.DebugLog
import com.selsarix.smartscreen.utils.PrefsUtil

class SmartAdvanceActivity : BaseActivity(), UnLoginable {
    val TAG = "SmartAdv"
    lateinit var switchBtn: Switch
    lateinit var switchP2P: Switch
    lateinit var ensureBtn: Button

    private fun initUI() {
        switchBtn = findViewById(R.id.switch_log)
        switchP2P = findViewById(R.id.switch_p2p)
        ensureBtn = findViewById(R.id.setting_ensure)
        // The displayed state is true if either AppConfig debug or DebugLog reports debugging on.
        // So the switch can show on even after the user has stored false under ss_log_debug.
        switchBtn.setChecked(isLogOn())
        switchBtn.setOnCheckedChangeListener(object: CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                switchLog(isChecked)
            }
        })

        switchP2P.setChecked(P2pSwitch.getP2pEnabled())
        switchP2P.setOnCheckedChangeListener(object: CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                Log.d(TAG, "switch p2p to : $isChecked")
                P2pSwitch.setP2pEnabled(isChecked)
            }
        })

        ensureBtn.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {
                killAppProcesses(this@SmartAdvanceActivity)
            }
        })
    }
    private fun isLogOn(): Boolean {
        return AppConfig.getInstance().debug || DebugLog.isDebugEnabled()
    }
    /**
     * Only stores the flag. Nothing here changes the current logging state.
     */
    private fun switchLog(enable: Boolean) {
        Log.d(TAG, "switch log to : $enable")
        PrefsUtil.putBoolean(this, "ss_log_debug", enable)
    }

    /**
     * Walks the running processes and kills each one, other than this one, whose package list
     * contains this app's package name. Processes with a null package list are skipped. The
     * current process is killed last, because killing it first would end the loop before the
     * others were reached. If the process list is null, only the current process is killed.
     */
    fun killAppProcesses(context: Context) {
        Log.i(TAG, "start killAppProcesses  " + context.getPackageName())
        val selfPID = Process.myPid()
        val activityManager: ActivityManager? = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        if (activityManager != null) {
            val appProcessInfos = activityManager.runningAppProcesses
            if (appProcessInfos != null) {
                val packageName = context.packageName
                for (appProcessInfo in appProcessInfos) {
                    // The own PID is skipped here so the loop can finish before the final
                    // self-kill.
                    if (appProcessInfo.pid != selfPID) {
                        val pkgList = appProcessInfo.pkgList
                        if (pkgList != null) {
                            if (pkgList.contains(packageName)) {
                                Log.i(TAG, "killAppProcesses : [" + appProcessInfo.pid + "]" + appProcessInfo.processName)
                                Process.killProcess(appProcessInfo.pid)
                            }
                        }
                    }
                }
            }
        }
        Log.i(TAG, "killAppProcesses self : [" + selfPID + "]" + context.getPackageName())
        Process.killProcess(selfPID)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_advance_setting)
        initUI()
    }
}

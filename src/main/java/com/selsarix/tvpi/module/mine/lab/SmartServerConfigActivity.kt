/*
 * Lets the user move the app between the default, test and dev backend servers. onCreate builds
 * the views, then refreshState reads the current server from AppConfig, shows its label and checks
 * the matching radio button. When the button is pressed with a different server selected, a
 * ConfirmDialog opens. Its verify-pass callback calls switchServer, which stores the choice, sets
 * the channel ENV value, resets ApiEnvProvider and reconnects ConnectManager. Two seconds later it
 * kills this app's processes so the new server applies on restart.
 */
package com.selsarix.tvpi.module.mine.lab

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.res.LayoutRes
import app.res.ResourceIds
import app.service.ServiceFactory
import app.service.api.AccountApi
import com.selsarix.publib.base.BaseActivity
import com.selsarix.publib.utils.ToastUtil
import com.selsarix.runtime.UnLoginable
import com.selsarix.smartscreen.connect.ConnectManager
import com.selsarix.smartscreen.constant.AppConfig
import com.selsarix.smartscreen.repository.http.ApiEnvProvider
import com.selsarix.smartscreen.utils.SuperPrefsUtil
import com.selsarix.tvpi.module.mine.view.VerificationCodeDialog
import com.selsarix.tvpi.thread.ThreadUtils
import veldatia.channel.iot.ss.server.ShareUtls

class SmartServerConfigActivity: BaseActivity(), UnLoginable {

    val TAG = "SmartConfig"

    lateinit var curServerText: TextView
    lateinit var selectServer: RadioGroup
    lateinit var switchButton: Button
    lateinit var dialog: ConfirmDialog

    var curServer: String? = null
    var toServer: String? = null

    /**
     * Maps the checked radio button to a server key. With nothing checked (id -1) or an unknown id
     * it returns null, which the click handler treats as no selection.
     */
    private fun getTargetServer(): String? {
        val checkedId: Int = selectServer.getCheckedRadioButtonId()
        return when(checkedId) {
            ResourceIds.to_default -> "default"
            ResourceIds.to_test -> "test"
            ResourceIds.to_dev -> "dev"
            else -> null
        }
    }

    private fun refreshState() {
        // get cur server
        curServer = AppConfig.getCurrentServer()
        // An empty or null stored server counts as default, so the label and the checked button
        // both fall back to the production case.
        if (TextUtils.isEmpty(curServer)) {
            curServer = "default"
        }

        var tip = ""
        when(curServer) {
            "test" -> tip = "测试环境"
            "dev" -> tip = "开发调试环境"
            else -> tip = "正式环境"
        }

        Log.d(TAG, "curServer : ${curServer}")
        curServerText.text = "当前服务器是：${tip}"
        toServer = curServer

        // Starts from the default button, so any value other than test or dev checks to_default;
        // for example "dev" checks to_dev.
        var checkId = ResourceIds.to_default
        when(curServer) {
            "test" -> checkId = ResourceIds.to_test
            "dev" -> checkId = ResourceIds.to_dev
        }
        // update radio button state
        selectServer.findViewById<RadioButton>(checkId).isChecked = true
    }

    /**
     * Maps the server key to a channel environment name: test becomes Beta, dev becomes Dev, and
     * anything else, including null, becomes Production. The value is written under ENV before
     * ApiEnvProvider.reset is called.
     */
    private fun switchChannelServer(toServer: String?) {
        var env = "Production"
        when(toServer) {
            "test" -> env = "Beta"
            "dev" -> env = "Dev"
        }
        Log.d(TAG, "switch channel env to : ${env}")
        // switch channel server
        ShareUtls.getInstance(applicationContext).putString("ENV", env)

        // changed
        Log.d("SmartConfig", "server changed, call reset")
        val info2 = ServiceFactory.getService(AccountApi::class.java).getRegisterLogin()
        val userInfo = ServiceFactory.getService(AccountApi::class.java).getCurrentUser()
        Log.d("SmartConfig", ">>>>>>>>>> before reset, info2=${info2}, userInfo=${userInfo}")

        ApiEnvProvider.getInstance().reset(this@SmartServerConfigActivity)

        // The login and user are read again after reset. connect runs only when both are non-null,
        // so a logged-out user is not reconnected.
        val info = ServiceFactory.getService(AccountApi::class.java).getRegisterLogin()
        val userInfo2 = ServiceFactory.getService(AccountApi::class.java).getCurrentUser()
        Log.d("SmartConfig", ">>>>>>>>>> after reset, info=${info}, userInfo=${userInfo2}")
        if (info != null && userInfo2 != null) {
            ConnectManager.getInstance().connect(info.zpLsid, info.access_token, userInfo2.mobile)
        }
    }

    /**
     * Writes the choice and reads it back. Only when the stored value equals toServer does it
     * switch the channel and schedule the kill; otherwise it shows a failure toast and changes
     * nothing else.
     */
    private fun switchServer(toServer: String?) {
        Log.d(TAG, "switch to server : ${toServer}")
        SuperPrefsUtil.getString(this, "ss_http_server_channel")
        SuperPrefsUtil.putString(this, "ss_http_server_channel", toServer)
        if (TextUtils.equals(toServer, SuperPrefsUtil.getString(this, "ss_http_server_channel"))) {
            ToastUtil.getInstance().showLong("切换成功，请重新启动共享屏！")

            switchChannelServer(toServer)
            // The kill waits 2000 ms, leaving the success toast on screen first. It is skipped if
            // the activity is already finishing or destroyed by then.
            ThreadUtils.runOnMainThreadDelayed(2000L, Runnable {
                if (!isDestroyed && !isFinishing) {
                    killAppProcesses(this)
                }
            })

        } else {
            ToastUtil.getInstance().showLong("切换失败，请重新尝试！");
        }
    }

    fun initView() {
        setContentView(LayoutRes.activity_server_config_switch)
        curServerText = findViewById(ResourceIds.cur_server)
        selectServer = findViewById(ResourceIds.select_server)
        switchButton = findViewById(ResourceIds.switch_btn)
        // The listener uses dialog, which is assigned below; this works because clicks only arrive
        // after initView returns.
        switchButton.setOnClickListener {
            var server = getTargetServer()
            if (TextUtils.isEmpty(server)) {
                ToastUtil.getInstance().showShort("请选择要切换的服务器地址")
            } else if (TextUtils.equals(curServer, server)) {
                ToastUtil.getInstance().showShort("当前已经是该服务器地址")
            } else {
                // isAdded stops the same fragment from being shown twice when the button is
                // pressed while the dialog is already open.
                if (!dialog.isAdded) {
                    dialog.show(supportFragmentManager, "configConfirmDialog")
                }
            }
        }

        dialog = ConfirmDialog()
        dialog.setOnVerifyPassListener(object : VerificationCodeDialog.OnVerifyPassListener {
            override fun onVerifyPass() {
                Log.d(TAG, "onVerifyPass")
                // The target is read from the radio group again at verification time, so the
                // selection current at that moment is used.
                switchServer(getTargetServer())
            }

        })
    }

    /**
     * Kills every other running process whose package list contains this package name. The current
     * process is killed last, because killing it first would end the loop before the others.
     */
    fun killAppProcesses(context: Context) {
        Log.i(TAG, "start killAppProcesses  ${context.packageName}")
        val currentPid = android.os.Process.myPid()

        val mActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        mActivityManager?.let {
            val runningAppProcesses = it.runningAppProcesses
            if (runningAppProcesses != null) {
                val myProcessName = context.packageName
                for (process in runningAppProcesses) {
                    if (process.pid != currentPid) {
                        val pkgList = process.pkgList
                        if (pkgList != null && pkgList.contains(myProcessName)) {
                            Log.i(TAG, "killAppProcesses : [${process.pid}]${process.processName}")
                            android.os.Process.killProcess(process.pid)
                        }
                    }
                }
            }
        }
        Log.i(TAG, "killAppProcesses self : [${currentPid}]${context.packageName}")
        android.os.Process.killProcess(currentPid)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // initView must run first, since refreshState writes to the lateinit curServerText and
        // selectServer views set there.
        initView()
        refreshState()
    }

    class ConfirmDialog: VerificationCodeDialog() {
        /**
         * Entered text equal to the expected value calls notifyVerifyPass; any other text,
         * including null, shows the wrong-password error.
         */
        override fun checkPassword(content: String?) {
            if ("0000" == content) {
                notifyVerifyPass()
            } else {
                showError("密码错误")
            }
        }

        /**
         * Reuses the verification dialog layout but replaces its title with a password prompt and
         * its subtitle with a note that the app must be restarted.
         */
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            val title = view.findViewById<TextView>(ResourceIds.title)
            title.text = "请输入密码"

            val subtitle = view.findViewById<TextView>(ResourceIds.subtitle)
            subtitle.text = "切换环境后，需要重新启动共享屏APP生效"
        }
    }
}

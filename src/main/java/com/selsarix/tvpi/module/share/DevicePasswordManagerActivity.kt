/*
 * Shows a dialog-style screen where the user types a password for a device, and sends it to the
 * server in a signed request. The password goes out as an MD5 hash, together with the device's
 * mac. On success it either opens a route or starts DongleActivity, then closes. start() puts tip,
 * mac and needToSetting into the intent extras, and onCreate reads them through parseIntent before
 * initView. initView needs this order because it shows tip. Error messages replace the tip in an
 * error colour, and resetTipRunnable restores it after 1500 ms.
 */
package com.selsarix.tvpi.module.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.core.R
import app.context.QueryParamSigner
import app.core.platform.network.ApiCallback
import app.core.platform.network.ApiClientHolder
import app.crypto.Md5Util
import com.selsarix.publib.base.BaseActivity
import com.selsarix.smartscreen.utils.RemoteKeyHelper
import com.selsarix.tvpi.thread.MainThreadExecutor
import com.selsarix.tvpi.module.connection.DongleActivity
import com.selsarix.tvpi.module.login.LoginManager2
import com.selsarix.tvpi.util.RouteUtils
import com.selsarix.tvpi.util.StatusBarHelper
import com.selsarix.tvpi.view.LoadingButton
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject

class DevicePasswordManagerActivity : BaseActivity() {
    /**
     * Read from the "mac" extra and may be null if it is absent; sent as mac_addr and handed to
     * DongleActivity on success.
     */
    var mac: String? = ""
    /**
     * Default hint text, shown at startup and restored by resetTipRunnable after each error
     * message.
     */
    var tip: String? = ""
    var tipView: TextView? = null
    private val errorColor: Int = Color.parseColor("#FF326C")
    var passwordInput: EditText? = null

    // 密码输入框右侧清空按钮
    var clearButton: ImageView? = null

    // 密码输入框-取消按钮
    private var cancelButton: Button? = null

    // 密码输入框-确定按钮
    var confirmButton: Button? = null
    /**
     * Puts the default tip back in black; showTip posts it, and onDestroy removes it so it cannot
     * touch views after the screen is gone.
     */
    private val resetTipRunnable = Runnable {
        tipView!!.text = tip
        tipView!!.setTextColor(Color.BLACK)
    }
    var loadingButton: LoadingButton? = null
    /**
     * Chooses where a successful check leads: true opens the route after RemoteKeyHelper.init,
     * false starts DongleActivity.
     */
    var needToSetting: Boolean = false
    /**
     * Removing the pending reset first restarts the 1500 ms window, so an error at t=0 and another
     * at t=1000 reset the tip at t=2500, not t=1500.
     */
    private fun showTip(tip: String) {
        tipView!!.text = tip
        tipView!!.setTextColor(errorColor)
        MainThreadExecutor.removeCallbacks(resetTipRunnable)
        MainThreadExecutor.postDelayed(1500, resetTipRunnable)
    }

    private fun verifyPassword(password: String) {
        loadingButton?.visibility = View.VISIBLE
        loadingButton?.startLoading()

        val params = HashMap<String, String>()
        val userInfo = LoginManager2.getInstance().selsarixUserInfo
        // Requires a logged-in user; a null selsarixUserInfo throws here before any request is made.
        params["ak"] = userInfo!!.accessToken
        params["uid"] = userInfo.open_id
        // The signed query map is built only from ak and uid; mac and password travel separately
        // in the JSON body.
        val sign: Map<String, String> = QueryParamSigner.getQueryMap(params)

        val kv = HashMap<String, String?>()
        kv["mac_addr"] = mac
        // The body carries the lowercased result of Md5Util.md5, not the typed text.
        kv["password"] = Md5Util.md5(password).lowercase()
        val body = RequestBody.create(
            "application/json".toMediaTypeOrNull(),
            JSONObject(kv).toString()
        )

        // The request runs on the io scheduler, and results are observed on the main thread
        // because both callbacks update views.
        ApiClientHolder.getInstance().getApiService().verifyDevicePassword(sign, body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiCallback<ResponseBody>() {
                // On a network or server error, the loading state is hidden and a retry message is
                // shown; the confirm button is left enabled, so the user can try again.
                override fun onError(e: Throwable) {
                    loadingButton?.onLoadFailed()
                    loadingButton?.visibility = View.GONE
                    showTip("验证失败，请重试")
                }

                override fun onNext(responseBody: ResponseBody) {
                    try {
                        // Expects a JSON object with a boolean "data". A non-JSON body or a
                        // missing key throws, and the catch below treats it like a failed check.
                        val json = JSONObject(responseBody.string())
                        if (json.getBoolean("data")) {
                            if (needToSetting) {
                                RemoteKeyHelper.init()
                                RouteUtils.open(
                                    this@DevicePasswordManagerActivity,
                                    "np://com.selsarix.smart.donglevirtualinput/index?from=DevicePasswordManagerActivity"
                                )
                            } else {
                                DongleActivity.start(
                                    this@DevicePasswordManagerActivity,
                                    mac
                                )
                            }
                            // Closes this screen after either success path, running the exit
                            // animation set in the finish override.
                            finish()
                        } else {
                            // A false result means a wrong password, so the loading state is
                            // cleared and the user is asked to enter it again.
                            loadingButton?.onLoadFailed()
                            loadingButton?.visibility = View.GONE
                            showTip("密码错误，请重新输入")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        loadingButton?.onLoadFailed()
                        loadingButton?.visibility = View.GONE
                        showTip("验证失败，请重试")
                    }
                }
            })
    }

    /**
     * Set on the root view so that taps on the background are consumed and do nothing.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    private fun initView() {
        findViewById<View>(R.id.root).setOnClickListener(NoOpClickListener)
        loadingButton = findViewById<LoadingButton?>(R.id.btn_loading)
        loadingButton?.setUseXmlBg(true)
        tipView = findViewById<TextView?>(R.id.tv_tips)
        tipView?.text = tip
        passwordInput = findViewById(R.id.editText)
        // The watcher dereferences confirmButton and clearButton with !!, but they are assigned
        // further down in initView, so it relies on no text change happening before those lines
        // run.
        passwordInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Empty input disables confirm, dims its colour and hides the clear icon; any text
                // reverses all three.
                if (TextUtils.isEmpty(s)) {
                    confirmButton!!.setEnabled(false)
                    confirmButton!!.setTextColor(resources.getColor(R.color.c_188cff_alpha40))
                    clearButton!!.visibility = View.GONE
                } else {
                    confirmButton!!.setEnabled(true)
                    confirmButton!!.setTextColor(resources.getColor(R.color.c_188cff))
                    clearButton!!.visibility = View.VISIBLE
                }
            }
        })

        clearButton = findViewById(R.id.iv_clear)
        clearButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Clearing fires the watcher above, which then disables confirm and hides this
                // icon.
                passwordInput?.text?.clear()
            }
        })

        cancelButton = findViewById(R.id.btn_cancel)
        cancelButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        confirmButton = findViewById(R.id.btn_confirm)
        confirmButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@DevicePasswordManagerActivity.verifyPassword(passwordInput?.text.toString())
            }
        })
    }

    private fun parseIntent() {
        // Missing extras leave tip and mac null; needToSetting defaults to false.
        tip = getIntent()?.getStringExtra("tip")
        mac = getIntent()?.getStringExtra("mac")
        needToSetting = getIntent().getBooleanExtra("needToSetting", false)
    }

    /**
     * Every close, whether cancel or success, leaves with the dialog_out animation and no enter
     * animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.dialog_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StatusBarHelper.setTranslucent(this)
        StatusBarHelper.setLightMode(this)
        overridePendingTransition(R.anim.dialog_enter, 0)
        setContentView(R.layout.acitivity_device_password_manager)

        // Must run before initView, which displays tip.
        parseIntent()
        initView()
    }

    override fun onDestroy() {
        MainThreadExecutor.removeCallbacks(resetTipRunnable)
        super.onDestroy()
    }

    companion object {
        fun start(context: Context, tip: String?, mac: String?, needToSetting: Boolean) {
            val intent = Intent()
            intent.setClass(context, DevicePasswordManagerActivity::class.java)
            // A context that is not an Activity has no task to join, so FLAG_ACTIVITY_NEW_TASK is
            // added.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("tip", tip)
            intent.putExtra("mac", mac)
            intent.putExtra("needToSetting", needToSetting)
            // If startActivity fails, the exception is printed and swallowed, so the caller gets
            // no signal.
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

/*
 * Runs the connection manager's prepare, disconnect and finish steps in that order on any click,
 * then shows a short toast; one shared instance serves every caller.
 */
package com.selsarix.tvpi.module.homepager.main

import android.view.View

import com.selsarix.publib.utils.ToastUtil
import com.selsarix.smartscreen.connect.SSConnectManager

internal class DisconnectClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        SSConnectManager.getInstance().prepareDisconnect()
        SSConnectManager.getInstance().disconnect()
        SSConnectManager.getInstance().finishDisconnect()
        ToastUtil.getInstance().showShort("已断开连接")
    }

    companion object {
        val instance = DisconnectClickListener()
    }
}

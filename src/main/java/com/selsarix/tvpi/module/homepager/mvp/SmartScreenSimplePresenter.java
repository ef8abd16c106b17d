/*
 * Feeds the simplified home view. Function and play-method lists come from HomeHttpMethod for a
 * device type on HomeIOThread and are handed back through HomeUIThread, so the HTTP call stays off
 * the UI thread while the view update runs on it. checkClipboard reads copied share text; when the
 * agreement was accepted, no device is connected and the user is logged in, it parses the text
 * into a key-value map, checks its timestamp and action, and passes the mode and map to the view.
 * The clipBoardStep field carries state between calls, so a first check sends a logged-out user to
 * login and the next one clears the clipboard.
 */
package com.selsarix.tvpi.module.homepager.mvp;

import android.text.TextUtils;
import android.util.Log;

import com.selsarix.smartscreen.connect.SSConnectManager;
import com.selsarix.smartscreen.data.function.FunctionBean;
import com.selsarix.smartscreen.repository.http.home.HomeHttpMethod;
import com.selsarix.publib.utils.SpUtil;
import com.selsarix.tvpi.base.mvp.BasePresenter;
import com.selsarix.tvpi.base.mvp.EmptyModel;
import com.selsarix.tvpi.module.homepager.adapter.bean.PlayMethodBean;
import com.selsarix.tvpi.module.io.HomeIOThread;
import com.selsarix.tvpi.module.io.HomeUIThread;
import com.selsarix.tvpi.module.login.LoginActivity;
import com.selsarix.tvpi.module.login.UserInfoCenter;
import com.selsarix.tvpi.util.ClipboardUtil;

import java.util.List;
import java.util.Map;

public class SmartScreenSimplePresenter
        extends BasePresenter<SmartScreenSimpleContract.ISmartScreenSimpleView, EmptyModel>
        implements SmartScreenSimpleContract.ISmartScreenSimplePresenter {

    private static final String TAG = SmartScreenSimplePresenter.class.getSimpleName();

    @Override
    public void getFunctionList(final String deviceType) {
        HomeIOThread.execute(new Runnable() {
            @Override
            public void run() {

                // The list is captured for the UI runnable and passed to the view as returned,
                // null included.
                final List<FunctionBean> list = HomeHttpMethod.getInstance().getFunctionList(deviceType);

                HomeUIThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        getView().setFunctionList(list);
                    }
                });
            }
        });
    }


    // 0: login not yet started from clipboard, 1: returned from login screen
    private int clipBoardStep = 0;


    @Override
    public void checkClipboard() {

        // The agreement flag defaults to false, so until it is stored as true the clipboard is
        // never examined.
        boolean isAgree = SpUtil.getBoolean(getView().getContext(), "isAgreeAgreement", false);
        if (!isAgree){
            Log.d(TAG, "checkClipboard: 用户未同意用户协议，取消弹窗");
            return;
        }

        if (SSConnectManager.getInstance().isConnected()) {
            Log.d(TAG, "checkClipboard: 已经连上设备");
            return;
        }

        String s = ClipboardUtil.getCopy(getView().getContext());
        Log.d(TAG, "checkClipboard: s = " + s);
        // Text without the marker leaves clipBoardStep unchanged and does nothing.
        if (!TextUtils.isEmpty(s) && s.contains("COOC@@")) {

            if (!UserInfoCenter.getInstance().isLogin()){
                // Trace: the first call while logged out opens login and sets step 1; a return
                // while still logged out resets it to 0 and clears the clipboard, so the share
                // text doesn't reopen login endlessly.
                if (clipBoardStep == 0){
                    Log.d(TAG, "checkClipboard: 去登录");
                    LoginActivity.start(getView().getContext());
                    clipBoardStep = 1;
                }  else if (clipBoardStep == 1){
                    Log.d(TAG, "checkClipboard: 从登录回来，清空数据");
                    clipBoardStep = 0;
                    ClipboardUtil.copy(getView().getContext(), null);
                }
                return;
            }

            // Reaching here while logged in resets the step, including when the user did sign in
            // from the login screen.
            clipBoardStep = 0;
            Log.d(TAG, "checkClipboard: " + s);
            // replace removes every occurrence of the marker, not only a leading one.
            s = s.replace("COOC@@", "");
            Map<String, String> urlRequest = ClipboardUtil.getURLRequest(s);
            // Any exception while reading or parsing t, such as a non-numeric value, is treated
            // like an invalid time and ends the check.
            try {
                String time = urlRequest.get("t");
                // An empty t, or one that isAvaliableTime rejects, stops processing.
                if (TextUtils.isEmpty(time) || !ClipboardUtil.isAvaliableTime(Long.parseLong(time))) {
                    Log.d(TAG, "checkClipboard: 时间非法");
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "checkClipboard: 时间非法 = " + e.getMessage());
                return;

            }


            String action = urlRequest.get("action");
            // Only the action smart_screen goes on; rejected text is left on the clipboard and is
            // examined again on the next call.
            if (TextUtils.isEmpty(action) || !action.equals("smart_screen")) {
                return;
            }

            String mode = urlRequest.get("mode");

            // mode may be null and is passed on as it stands, together with the whole map.
            getView().handleClipboard(mode,urlRequest);

            // Clearing the clipboard after handing it over keeps the same request from being
            // handled again.
            ClipboardUtil.copy(getView().getContext(), null);


        }
    }

    @Override
    public void getPlayMethodList(final String deviceType) {

        HomeIOThread.execute(new Runnable() {
            @Override
            public void run() {
                // This follows the same IO-then-UI pattern as getFunctionList, using the panel
                // content list for this device type.
                final List<PlayMethodBean> list = HomeHttpMethod.getInstance().getPanelContentList(deviceType);
                HomeUIThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        getView().setPlayMethodList(list);
                    }
                });
            }
        });
    }

}

/*
 * Presenter for the dongle home screen. The function list comes from an HTTP call on HomeIOThread
 * and is delivered on HomeUIThread. The scene tabs are a fixed local list delivered at once.
 * checkClipboard reads the clipboard, strips a marker, parses the rest into parameters and, when
 * the time parameter passes and action is smart_screen, hands the mode and all parameters to the
 * view.
 */
package com.selsarix.tvpi.module.homepager.mvp;

import android.text.TextUtils;
import android.util.Log;

import com.selsarix.smartscreen.data.function.FunctionBean;
import com.selsarix.smartscreen.repository.http.home.HomeHttpMethod;
import com.selsarix.tvpi.base.mvp.BasePresenter;
import com.selsarix.tvpi.base.mvp.EmptyModel;
import com.selsarix.tvpi.module.homepager.adapter.bean.PlayMethodTypeBean;
import com.selsarix.tvpi.module.io.HomeIOThread;
import com.selsarix.tvpi.module.io.HomeUIThread;
import com.selsarix.tvpi.util.ClipboardUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SmartScreenDonglePresenter extends BasePresenter<SmartScreenDongleContract.ISmartScreenDongleView, EmptyModel> implements SmartScreenDongleContract.ISmartScreenDonglePresenter {

    private static final String TAG = SmartScreenDonglePresenter.class.getSimpleName();


    @Override
    public void getFunctionList(final String borthertype) {
        HomeIOThread.execute(new Runnable() {
            @Override
            public void run() {
                // Network call on the IO executor; the list is passed to the view on the UI
                // executor without checks.
                final List<FunctionBean> functionBeans = HomeHttpMethod.getInstance().getFunctionList(borthertype);
                HomeUIThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        getView().setFunctionList(functionBeans);
                    }
                });
            }
        });
    }

    @Override
    public void getPlayMethodTypeList(String deviceModel) {
        // deviceModel is not read. The same five tab titles are built locally in this order and
        // delivered synchronously on the calling thread.
        List<PlayMethodTypeBean> playMethodTypeBeanList = new ArrayList<>();
        playMethodTypeBeanList.add(new PlayMethodTypeBean("推荐玩法"));
        playMethodTypeBeanList.add(new PlayMethodTypeBean("商务宴请"));
        playMethodTypeBeanList.add(new PlayMethodTypeBean("朋友聚会"));
        playMethodTypeBeanList.add(new PlayMethodTypeBean("家庭娱乐"));
        playMethodTypeBeanList.add(new PlayMethodTypeBean("其他"));
        getView().setPlayMethodTypeList(playMethodTypeBeanList);
    }


    @Override
    public void getBannerList() {
    }

    @Override
    public void checkClipboard() {

        // Reads the current clipboard text through the view's context.
        String strClipboard = ClipboardUtil.getCopy(getView().getContext());

        // Only text that contains the marker is processed; anything else is ignored without
        // logging.
        if (!TextUtils.isEmpty(strClipboard) && strClipboard.contains("COOC@@")) {

            Log.d(TAG, "checkClipboard: " + strClipboard);

            // Removes every occurrence of the marker. The remainder goes to getURLRequest, and the
            // keys read next are t, action and mode.
            strClipboard = strClipboard.replace("COOC@@", "");
            Map<String, String> urlRequest = ClipboardUtil.getURLRequest(strClipboard);

            String t = urlRequest.get("t");

            // t must be present and pass isAvaliableTime. A non-numeric t is treated as an
            // invalid time.
            if (!TextUtils.isEmpty(t) && isAvaliableTimeParam(t)) {
                String action = urlRequest.get("action");


                // Any other action value, or none, leaves the clipboard untouched and does nothing
                // further.
                if (!TextUtils.isEmpty(action) && action.equals("smart_screen")) {
                    String device_mode = urlRequest.get("mode");
                    getView().hanleClipboard(device_mode, urlRequest);
                    // Called only after a matched smart_screen entry has been handed to the view.
                    ClipboardUtil.copy(getView().getContext(), null);

                }


            } else {
                Log.d(TAG, "checkClipboard: 时间非法");
            }
        }
    }

    /**
     * Parses t as a long and defers to ClipboardUtil.isAvaliableTime. Text such as "abc" throws
     * NumberFormatException and yields false, so it takes the invalid-time log branch instead of
     * crashing.
     */
    private static boolean isAvaliableTimeParam(String t) {
        try {
            return ClipboardUtil.isAvaliableTime(Long.parseLong(t));
        } catch (NumberFormatException e) {
            return false;
        }
    }
}

/*
 * Each call of getSmartScreenList fetches, on a background thread, the function list and the
 * panel's play methods for the given device type. It wraps each non-empty result as one row and
 * posts the rows to the one LiveData that every call returns. The function row always comes before
 * the play-method row.
 */
package com.selsarix.tvpi.module.homepager.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.selsarix.smartscreen.data.function.FunctionBean;
import com.selsarix.smartscreen.repository.http.home.HomeHttpMethod;
import com.selsarix.tvpi.module.homepager.adapter.bean.PlayMethodBean;
import com.selsarix.tvpi.module.homepager.adapter.bean.SmartScreenWrapBean;
import com.selsarix.tvpi.thread.ThreadUtils;
import com.selsarix.tvpi.viewmodel.Main2ViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The W52 home's data: its rows for a device type (the function grid and the play methods, each
 * when the server has some), with the user sync and token calls of the home.
 */
public class SmartScreenViewModel extends Main2ViewModel {

    private final MutableLiveData<List<SmartScreenWrapBean>> smartScreenList = new MutableLiveData<>();

    /**
     * Returns at once with the shared LiveData; its value arrives later through postValue on the
     * main thread. Overlapping calls share it, so whichever load posts last sets the value.
     */
    public LiveData<List<SmartScreenWrapBean>> getSmartScreenList(final String deviceType) {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                List<SmartScreenWrapBean> rows = new ArrayList<>();
                // Both requests return their lists directly and run one after the other on this
                // background thread.
                List<FunctionBean> functions = HomeHttpMethod.getInstance().getFunctionList(deviceType);
                if (functions != null && !functions.isEmpty()) {
                    SmartScreenWrapBean row = new SmartScreenWrapBean();
                    row.type = SmartScreenWrapBean.TYPE_FUNCTION;
                    row.functionList = functions;
                    rows.add(row);
                }
                List<PlayMethodBean> playMethods = HomeHttpMethod.getInstance().getPanelContentList(deviceType);
                if (playMethods != null && !playMethods.isEmpty()) {
                    SmartScreenWrapBean row = new SmartScreenWrapBean();
                    row.type = SmartScreenWrapBean.TYPE_PLAY_METHOD;
                    row.playMethodList = playMethods;
                    rows.add(row);
                }
                // Posted even when both results are empty, so observers get an empty list rather
                // than no update.
                smartScreenList.postValue(rows);
            }
        });
        return smartScreenList;
    }
}

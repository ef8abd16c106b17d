/*
 * Loads the panel content list for a type string: the HTTP call runs on HomeIOThread, then the
 * result is posted to the view on HomeUIThread.
 */
package com.selsarix.tvpi.module.homepager.mvp;

import com.selsarix.smartscreen.repository.http.home.HomeHttpMethod;
import com.selsarix.tvpi.base.mvp.BasePresenter;
import com.selsarix.tvpi.base.mvp.EmptyModel;
import com.selsarix.tvpi.module.homepager.adapter.bean.PlayMethodBean;
import com.selsarix.tvpi.module.io.HomeIOThread;
import com.selsarix.tvpi.module.io.HomeUIThread;

import java.util.List;

public class SmartScreenDongleChildPresenter extends BasePresenter<SmartScreenDongleChildContract.ISmartScreenDongleChildView, EmptyModel> implements SmartScreenDongleChildContract.ISmartScreenDongleChildPresenter {

    private static final String TAG = SmartScreenDongleChildPresenter.class.getSimpleName();

    @Override
    public void getPlayMethodList(final String borthertype) {
        HomeIOThread.execute(new Runnable() {
            @Override
            public void run() {

                // Blocking network call kept off the UI thread; its result is passed to the view
                // unchanged, with no empty or error check here.
                final List<PlayMethodBean> playMethodList = HomeHttpMethod.getInstance().getPanelContentList(borthertype);

                HomeUIThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on HomeUIThread because the view updates UI state.
                        getView().setPlayMethodList(playMethodList);
                    }
                });
            }
        });
    }
}

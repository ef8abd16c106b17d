/*
 * MVP contract that pairs a view, which shows loading dialogs and receives a PlayMethodBean list,
 * with a presenter that fetches that list for a given type string.
 */
package com.selsarix.tvpi.module.homepager.mvp;

import com.selsarix.tvpi.base.mvp.IBasePresenter;
import com.selsarix.tvpi.base.mvp.IBaseView;
import com.selsarix.tvpi.module.homepager.adapter.bean.PlayMethodBean;

import java.util.List;

public interface SmartScreenDongleChildContract {

    interface ISmartScreenDongleChildView extends IBaseView {
        void showLoadingDialog();

        void dismissLoadingDialog();

        void setPlayMethodList(List<PlayMethodBean> data);

    }


    interface ISmartScreenDongleChildPresenter extends IBasePresenter {
        void getPlayMethodList(String borthertype);
    }

}

package com.selsarix.tvpi.module.homepager.mvp;

import com.selsarix.smartscreen.data.app.TvAppModel;
import com.selsarix.smartscreen.data.movie.VideoRecommendListModel;
import com.selsarix.smartscreen.data.videocall.ContactsResp;
import com.selsarix.tvpi.base.mvp.IBasePresenter;
import com.selsarix.tvpi.base.mvp.IBaseView;
import com.selsarix.tvpi.module.homepager.adapter.bean.HeaderFunctionBean;

import java.util.List;

/**
 * Contract of the legacy home pages: the function grid, contacts, TV apps and recommended videos.
 */
public interface SmartScreenContract {

    interface ISmartScreenView extends IBaseView {

        void showLoadingDialog();

        void dismissLoadingDialog();

        void setHeaderFunctionList(List<HeaderFunctionBean> list);

        /**
         * null when there are none to show (dongle, logged out, failure).
         */
        void setContactsList(List<ContactsResp> list);

        void setAppList(List<TvAppModel> list);

        void setRecommendVideoList(List<VideoRecommendListModel> list);

        void setHomeMonitorContacts(ContactsResp contacts);
    }

    interface ISmartScreenPresenter extends IBasePresenter {

        void getFunctionList();

        void getContactsList();

        void getAppList();

        void getRecommendVideoList();

        void getCurrContacts(String activeId);
    }
}

/*
 * MVP contract for the dongle home screen. The presenter loads scene tabs, function slots and
 * banners and checks the clipboard, and the view receives each result through its matching setter.
 */
package com.selsarix.tvpi.module.homepager.mvp;

import com.selsarix.publib.data.kuyingping.BannerResp;
import com.selsarix.smartscreen.data.function.FunctionBean;
import com.selsarix.tvpi.base.mvp.IBasePresenter;
import com.selsarix.tvpi.base.mvp.IBaseView;
import com.selsarix.tvpi.module.homepager.adapter.bean.PlayMethodTypeBean;

import java.util.List;
import java.util.Map;

public interface SmartScreenDongleContract {

    interface ISmartScreenDongleView extends IBaseView {
        void showLoadingDialog();

        void dismissLoadingDialog();

        void setPlayMethodTypeList(List<PlayMethodTypeBean> layMethodTypeBeans);
        void setFunctionList(List<FunctionBean> data);
        void setBannerList(List<BannerResp> bannerList);
        /**
         * Receives the mode parameter and the full parsed parameter map from a clipboard entry
         * that passed the presenter's checks.
         */
        void hanleClipboard(String mode,Map<String, String> urlRequest);
    }


    interface ISmartScreenDonglePresenter extends IBasePresenter {
        void getPlayMethodTypeList(String deviceModel);//获取场景tab
        void getFunctionList(String borthertype);//获取功能位
        void getBannerList();
        void checkClipboard();//检查剪贴板控制连接
    }
}

/*
 * Declares the view and presenter pair for the simplified smart-screen home, where the presenter
 * loads function and play-method lists per device type and inspects the clipboard, and the view
 * receives those lists, loading dialog toggles and parsed clipboard requests.
 */
package com.selsarix.tvpi.module.homepager.mvp;

import com.selsarix.smartscreen.data.function.FunctionBean;
import com.selsarix.tvpi.base.mvp.IBasePresenter;
import com.selsarix.tvpi.base.mvp.IBaseView;
import com.selsarix.tvpi.module.homepager.adapter.bean.PlayMethodBean;

import java.util.List;
import java.util.Map;

public interface SmartScreenSimpleContract {

    interface ISmartScreenSimpleView extends IBaseView {

        void setFunctionList(List<FunctionBean> list);

        void setPlayMethodList(List<PlayMethodBean> list);

        void showLoadingDialog();

        void dismissLoadingDialog();

        void  handleClipboard(String mode, Map<String, String> urlRequest);
    }


    interface ISmartScreenSimplePresenter extends IBasePresenter {
        void getFunctionList(String deviceType);

        void getPlayMethodList(String deviceType);

        void  checkClipboard();
    }

}

/*
 * Supplies the smart-screen home view with header shortcuts, contacts, the TV app list and
 * recommended videos, choosing content by whether the connection manager reports a dongle. Network
 * results arrive through repository callbacks that push straight into the view. The TV app list is
 * shown first from the local store, then refreshed when the connected device answers a sent
 * command with a GetInstallApkEvent. attach and detach tie EventBus registration to the view's
 * lifetime, and most paths call getView(), so the presenter must be attached before its getters
 * run.
 */
package com.selsarix.tvpi.module.homepager.mvp;

import android.text.TextUtils;
import android.util.Log;

import com.selsarix.publib.utils.ToastUtils;
import com.selsarix.smartscreen.connect.SSConnectManager;
import com.selsarix.publib.data.BaseData;
import com.selsarix.smartscreen.data.app.TvAppListResp;
import com.selsarix.smartscreen.data.app.TvAppModel;
import com.selsarix.smartscreen.data.channel.AppStoreParams;
import com.selsarix.smartscreen.data.channel.events.GetInstallApkEvent;
import com.selsarix.smartscreen.data.movie.VideoRecommendListModel;
import com.selsarix.smartscreen.data.videocall.ContactsResp;
import com.selsarix.smartscreen.repository.Repository;
import com.selsarix.smartscreen.repository.service.AppRepository;
import com.selsarix.smartscreen.repository.service.MovieRepository;
import com.selsarix.smartscreen.repository.service.VideoCallRepository;
import com.selsarix.tvpi.base.BaseRepositoryCallback;
import com.selsarix.tvpi.base.mvp.BasePresenter;
import com.selsarix.tvpi.base.mvp.EmptyModel;
import com.selsarix.tvpi.base.mvp.IBaseView;
import com.selsarix.tvpi.module.homepager.adapter.bean.HeaderFunctionBean;
import com.selsarix.tvpi.module.login.UserInfoCenter;
import com.selsarix.tvpilib.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmartScreenPresenter extends BasePresenter<SmartScreenContract.ISmartScreenView, EmptyModel>
        implements SmartScreenContract.ISmartScreenPresenter {

    private static final String TAG = SmartScreenPresenter.class.getSimpleName();

    @Override
    public void attach(IBaseView view) {
        super.attach(view);
        // EventBus throws if the same subscriber registers twice, so this check lets attach run
        // again without a detach in between.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void detach() {
        super.detach();
        // Unregistering only when registered keeps a detach without a prior attach from reaching
        // EventBus at all.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }


    @Override
    public void getFunctionList() {

        Log.d(TAG, "getFunctionList: isDongle" + SSConnectManager.getInstance().isDongle());

        // Dongle mode builds five shortcuts and the other mode seven; TV live (2) and TV apps (3)
        // carry the same functionType codes in both lists.
        if (SSConnectManager.getInstance().isDongle()){

            List<HeaderFunctionBean> list = new ArrayList<>();
            // The variable is reused, but each entry gets a new HeaderFunctionBean, so the list
            // items never share one object.
            HeaderFunctionBean functionBean = null;

            functionBean = new HeaderFunctionBean();
            functionBean.name = "爱奇艺";
            functionBean.icon = R.drawable.function_push_video_iqiyi;
            functionBean.functionType = 8;
            list.add(functionBean);

            functionBean = new HeaderFunctionBean();
            functionBean.name = "腾讯视频";
            functionBean.icon = R.drawable.function_push_video_tencent;
            functionBean.functionType = 9;
            list.add(functionBean);

            functionBean = new HeaderFunctionBean();
            functionBean.name = "TV直播";
            functionBean.icon = R.drawable.function_push_live;
            functionBean.functionType = 2;
            list.add(functionBean);

            functionBean = new HeaderFunctionBean();
            functionBean.name = "电视应用";
            functionBean.icon = R.drawable.function_app_manager;
            functionBean.functionType = 3;
            list.add(functionBean);

            functionBean = new HeaderFunctionBean();
            functionBean.name = "遥控电视";
            functionBean.icon = R.drawable.function_kukai_tv;
            functionBean.functionType = 12;
            list.add(functionBean);

            // The view receives the entries in the order they were added.
            getView().setHeaderFunctionList(list);
        } else {
            List<HeaderFunctionBean> list = new ArrayList<>();
            HeaderFunctionBean functionBean = null;
            functionBean = new HeaderFunctionBean();
            functionBean.name = "同屏控制";
            functionBean.icon = R.drawable.function_reverse_screen;
            functionBean.functionType = 10;
            list.add(functionBean);

            functionBean = new HeaderFunctionBean();
            functionBean.name = "影视投屏";
            functionBean.icon = R.drawable.function_push_video;
            functionBean.functionType = 1;
            list.add(functionBean);

            functionBean = new HeaderFunctionBean();
            functionBean.name = "TV直播";
            functionBean.icon = R.drawable.function_push_live;
            functionBean.functionType = 2;
            list.add(functionBean);

            functionBean = new HeaderFunctionBean();
            functionBean.name = "电视应用";
            functionBean.icon = R.drawable.function_app_manager;
            functionBean.functionType = 3;
            list.add(functionBean);

            functionBean = new HeaderFunctionBean();
            functionBean.name = "视频通话";
            functionBean.icon = R.drawable.function_video_call;
            functionBean.functionType = 5;
            list.add(functionBean);

            functionBean = new HeaderFunctionBean();
            functionBean.name = "家庭看护";
            functionBean.icon = R.drawable.function_family_monitor;
            functionBean.functionType = 6;
            list.add(functionBean);

            functionBean = new HeaderFunctionBean();
            functionBean.name = "家庭圈";
            functionBean.icon = R.drawable.function_msg_board;
            functionBean.functionType = 7;
            list.add(functionBean);
            getView().setHeaderFunctionList(list);

        }
    }

    @Override
    public void getContactsList() {
        Log.d(TAG, "getContactsList");

        if (SSConnectManager.getInstance().isDongle()){
            // Dongle mode has no contacts and sends null rather than an empty list, so the view
            // must accept null.
            getView().setContactsList(null);
            return;
        }

        boolean isLogin = UserInfoCenter.getInstance().isLogin();
        String accesstoken = UserInfoCenter.getInstance().getAccessToken();
        // A login flag alone is not enough; an empty access token also counts as logged out.
        if (!isLogin || TextUtils.isEmpty(accesstoken)) {
            getView().setContactsList(null);
            return;
        }
        // A new list is made on each call and captured by the callback, so results from separate
        // requests never mix.
        final List<ContactsResp> contactsRespList = new ArrayList<>();
        Repository.get(VideoCallRepository.class)
                .getContactsList(accesstoken)
                .setCallback(new BaseRepositoryCallback<List<ContactsResp>>() {
                    @Override
                    public void onSuccess(List<ContactsResp> list) {
                        // The full list is saved before filtering, so the store keeps every
                        // contact while the view gets the subset.
                        Repository.get(VideoCallRepository.class).saveContactsList(list);
                        // keep at most four contacts flagged with rlsFlag == 1
                        for (ContactsResp contactsResp : list) {
                            // For example, six contacts with rlsFlag 1 and two with 0 save all
                            // eight but show only the first four flagged ones, in list order.
                            if (contactsResp.rlsFlag == 1 && contactsRespList.size() < 4) {
                                contactsRespList.add(contactsResp);
                            }
                        }
                        getView().setContactsList(contactsRespList);
                    }

                    @Override
                    public void onFailed(Throwable error) {
                        super.onFailed(error);
                        // A failed request leaves the view with the same null as the logged-out
                        // case.
                        getView().setContactsList(null);
                    }
                });
    }

    @Override
    public void getAppList() {
        Log.d(TAG, "getAppList");
        // The stored list is shown at once, whatever it holds, before any reply from the device.
        List<TvAppModel> list = Repository.get(AppRepository.class).queryTvAppList();
        getView().setAppList(list);
        Log.d(TAG, "getAppList: form sp");

        // The command goes out only when connected; its reply arrives later as a
        // GetInstallApkEvent and is handled by onEvent.
        if (SSConnectManager.getInstance().isConnected()) {
            Log.d(TAG, "getAppList: isConnected ->sendAppCmd");
            String command = AppStoreParams.CMD.SKY_COMMAND_APPSTORE_MOBILE_GET_INSTALLED_APPS.toString();
            AppStoreParams params = new AppStoreParams();
            SSConnectManager.getInstance().sendAppCmd(command, params.toJson());
        }
    }

    /**
     * MAIN thread mode runs this handler on the UI thread, whatever thread posted the event, so
     * view calls here are made on that thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetInstallApkEvent event) {
        Log.d(TAG, "onEvent: GetInstallApkEvent" + event.result);
        // If parsing yields no response or no result, the previously shown list stays and nothing
        // is saved.
        TvAppListResp resp = BaseData.load(event.result, TvAppListResp.class);
        List<TvAppModel> list = new ArrayList<>();
        if (resp != null && resp.result != null) {
            for (TvAppModel appModel : resp.result) {
                // System apps are dropped; a reply of ten apps with four system apps gives the
                // view and the store six.
                if (!appModel.isSystemApp)
                    list.add(appModel);
            }
            getView().setAppList(list);
            // The filtered list replaces the stored one, so the next getAppList shows it even
            // before a connection.
            Repository.get(AppRepository.class).saveTvAppList(list);
        }
    }


    @Override
    public void getRecommendVideoList() {
        Log.d(TAG, "getRecommendVideoList");
        // Only success is handled, so on failure the view is not updated.
        Repository.get(MovieRepository.class)
                .getRecommendList()
                .setCallback(new BaseRepositoryCallback<List<VideoRecommendListModel>>() {
                    @Override
                    public void onSuccess(List<VideoRecommendListModel> list) {
                        getView().setRecommendVideoList(list);
                    }
                });
    }

    /**
     * Fetches the contacts again and hands the view the first flagged contact whose register code
     * matches activeId; when logged out it returns without any view call.
     */
    @Override
    public void getCurrContacts(final String activeId) {

        boolean isLogin = UserInfoCenter.getInstance().isLogin();
        String accesstoken = UserInfoCenter.getInstance().getAccessToken();
        if (!isLogin || TextUtils.isEmpty(accesstoken)) {
            return;
        }

        Repository.get(VideoCallRepository.class)
                .getContactsList(accesstoken)
                .setCallback(new BaseRepositoryCallback<List<ContactsResp>>() {
                    @Override
                    public void onStart() {
                        // onStart shows the loading dialog, and both onSuccess and onFailed
                        // dismiss it.
                        getView().showLoadingDialog();

                    }

                    @Override
                    public void onSuccess(List<ContactsResp> list) {
                        getView().dismissLoadingDialog();
                        boolean flag = false;
                        for (ContactsResp contactsResp : list) {
                            // The register code is compared as text via String.valueOf, so code
                            // 1234 matches "1234" but not "01234".
                            if (contactsResp.rlsFlag == 1 && activeId.equals(String.valueOf(contactsResp.yxRegisterCode))) {
                                flag = true;
                                getView().setHomeMonitorContacts(contactsResp);
                                // The first match wins; later contacts with the same code are
                                // ignored.
                                break;
                            }
                        }
                        if (!flag) {
                            // When no flagged contact matches, a toast asks the user to add the
                            // device as a video call friend first.
                            ToastUtils.getInstance().showGlobalShort("请先添加该设备为视频通话好友");
                        }
                    }

                    @Override
                    public void onFailed(Throwable error) {
                        super.onFailed(error);
                        getView().dismissLoadingDialog();
                    }
                });
    }

}

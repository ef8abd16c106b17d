/*
 * Loads the current user's contact application list and answers those applications. The fetched
 * list is filtered and reordered before it reaches the view, and the inherited loadStateLiveData
 * reports progress only when the caller asks for it. Each method reuses one LiveData field, so
 * repeated calls feed the same observers.
 */
package com.selsarix.tvpi.module.videocall.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.selsarix.smartscreen.data.videocall.ContactsResp;
import com.selsarix.smartscreen.repository.Repository;
import com.selsarix.smartscreen.repository.service.VideoCallRepository;
import com.selsarix.tvpi.base.BaseRepositoryCallback;
import com.selsarix.tvpi.base.mvvm.BaseViewModel;
import com.selsarix.tvpi.module.login.UserInfoCenter;

import java.util.ArrayList;
import java.util.List;

public class ContactsApplyListViewModel extends BaseViewModel {

    private static final String TAG = ContactsApplyListViewModel.class.getSimpleName();
    private MutableLiveData<List<ContactsResp>> contactsApplyListLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> agreeOrRefuseLiveData = new MutableLiveData<>();

    public ContactsApplyListViewModel(){
        Log.d(TAG, "ContactsApplyListViewModel: init");
    }


    /**
     * 获取好友申请列表，rlsFlag为0的排在前面，为3的不显示
     * @param needsLoading 是否显示加载
     */
    public LiveData<List<ContactsResp>> getContactsApplyList(boolean needsLoading){
        String token = UserInfoCenter.getInstance().getAccessToken();
        Repository.get(VideoCallRepository.class).getContactsList(token)
                .setCallback(new BaseRepositoryCallback<List<ContactsResp>>(20121) {
                    @Override
                    public void onStart() {
                        // Loading states are posted only when needsLoading is true, so silent
                        // refreshes leave the loading UI alone; the finish and error states are
                        // gated the same way.
                        if (needsLoading)
                            loadStateLiveData.setValue(LoadState.LOADING);
                    }

                    @Override
                    public void onSuccess(List<ContactsResp> data) {
                        // Entries with rlsFlag 3 are dropped. Entries with rlsFlag 0 are inserted
                        // at the head, so they come first but in reverse of their server order,
                        // while the rest keep their order. For example, flags A=1, B=0, C=2, D=0,
                        // E=3 give [D, B, A, C].
                        List<ContactsResp> resultList = new ArrayList<>();
                        for (ContactsResp item:data){
                            if (item.rlsFlag != 3){
                                if (item.rlsFlag == 0){
                                    resultList.add(0,item);
                                }else {
                                    resultList.add(item);
                                }
                            }
                        }
                        contactsApplyListLiveData.setValue(resultList);
                        if (needsLoading)
                            loadStateLiveData.setValue(LoadState.LOAD_FINISH);
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        // On failure the list LiveData is not updated, so observers keep the
                        // previous list.
                        super.onFailed(throwable);
                        if (needsLoading)
                            loadStateLiveData.setValue(LoadState.LOAD_ERROR);
                    }
                });
        return contactsApplyListLiveData;
    }

    /**
     * 同意或者拒绝添加联系人
     * @param yxOpenId 申请人openid
     * @param agree true 同意，false 拒绝
     */
    public LiveData<Boolean> agreeOrRefuseAddContacts(long yxOpenId, boolean agree){
        String token = UserInfoCenter.getInstance().getAccessToken();
        // The numeric id is sent as its decimal string, and agree selects accepting or refusing.
        Repository.get(VideoCallRepository.class).agreeOrRefundAddContacts(token,agree,String.valueOf(yxOpenId))
                .setCallback(new BaseRepositoryCallback<Void>(20121) {
                    @Override
                    public void onSuccess(Void data) {
                        // true means the request succeeded, not that the application was accepted;
                        // false is posted on any failure.
                        agreeOrRefuseLiveData.setValue(true);
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        super.onFailed(throwable);
                        agreeOrRefuseLiveData.setValue(false);
                    }
                });
        return agreeOrRefuseLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Log.d(TAG, "ContactsApplyListViewModel: onCleared ");
    }
}

/*
 * Fetches the current user's contact list and publishes only the entries with rlsFlag 1, with
 * optional loading-state updates on the inherited loadStateLiveData. Each call writes to the same
 * LiveData it returns.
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

public class ContactsChooseViewModel extends BaseViewModel {

    private static final String TAG = ContactsChooseViewModel.class.getSimpleName();

    /**
     * Returned by every getContactsList call, so all callers observe the latest filtered list.
     */
    private MutableLiveData<List<ContactsResp>> contactsListLiveData = new MutableLiveData<>();

    public ContactsChooseViewModel(){
        Log.d(TAG, "ContactsChooseViewModel: init");
    }

    /**
     * 获取联系人列表，只保留rlsFlag为1的联系人
     * @param needsLoading 是否显示加载
     */
    public LiveData<List<ContactsResp>> getContactsList(boolean needsLoading){
        String token = UserInfoCenter.getInstance().getAccessToken();
        Repository.get(VideoCallRepository.class).getContactsList(token)
                .setCallback(new BaseRepositoryCallback<List<ContactsResp>>(20121) {
                    @Override
                    public void onStart() {
                        // Loading, finish and error states are posted only when needsLoading is
                        // true.
                        if (needsLoading) {
                            loadStateLiveData.setValue(LoadState.LOADING);
                        }
                    }

                    @Override
                    public void onSuccess(List<ContactsResp> data) {
                        // Filtering keeps the server order; for example, flags [1, 0, 1, 3] yield
                        // the first and third entries.
                        List<ContactsResp> resultData = new ArrayList<>();
                        for (ContactsResp resp:data){
                            if (resp.rlsFlag == 1){
                                resultData.add(resp);
                            }
                        }
                        contactsListLiveData.setValue(resultData);
                        if (needsLoading) {
                            loadStateLiveData.setValue(LoadState.LOAD_FINISH);
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        // On failure no list is posted, so observers keep their last value.
                        super.onFailed(throwable);
                        if (needsLoading) {
                            loadStateLiveData.setValue(LoadState.LOAD_ERROR);
                        }
                    }
                });
        return contactsListLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Log.d(TAG, "ContactsChooseViewModel: onCleared");
    }
}

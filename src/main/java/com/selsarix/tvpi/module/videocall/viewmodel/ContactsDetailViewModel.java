/*
 * Backs a contact detail screen: it checks whether a user is already a contact, and it adds,
 * renames or deletes that contact through the video-call repository using the current access
 * token. Each operation has its own LiveData field, which every call returns, and it posts
 * true/false or the added user when the request ends. Only the friendship check drives the
 * inherited loadStateLiveData, showing a loading dialog while it runs.
 */
package com.selsarix.tvpi.module.videocall.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.selsarix.smartscreen.data.account.YunXinUserInfo;
import com.selsarix.smartscreen.repository.Repository;
import com.selsarix.smartscreen.repository.service.VideoCallRepository;
import com.selsarix.tvpi.base.BaseRepositoryCallback;
import com.selsarix.tvpi.base.mvvm.BaseViewModel;
import com.selsarix.tvpi.module.login.UserInfoCenter;
import com.selsarix.tvpi.module.videocall.model.FriendState;

public class ContactsDetailViewModel extends BaseViewModel {

    private static final String TAG = ContactsDetailViewModel.class.getSimpleName();
    private MutableLiveData<Boolean> updateContactsLiveData = new MutableLiveData<>();
    private MutableLiveData<YunXinUserInfo> addContactsLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> deleteContactsLiveData = new MutableLiveData<>();
    /**
     * Holds the friendship result together with whether the query itself succeeded.
     */
    private MutableLiveData<FriendState> isContactsLiveData = new MutableLiveData<>();

    public ContactsDetailViewModel(){
        Log.d(TAG, "ContactsDetailViewModel: init");
    }

    /**
     * 查询当前用户与联系人是否为好友关系
     * @param contactsYxopenid 联系人openid
     */
    public LiveData<FriendState> isContacts(long contactsYxopenid){
        // The dialog state is set before the request, and LOAD_FINISH follows on both success and
        // failure, so the dialog closes whichever callback arrives.
        loadStateLiveData.setValue(LoadState.LOADING_DIALOG);
        String token = UserInfoCenter.getInstance().getAccessToken();
        Repository.get(VideoCallRepository.class).isFriend(token,String.valueOf(contactsYxopenid))
                .setCallback(new BaseRepositoryCallback<Boolean>(20121) {
                    @Override
                    public void onSuccess(Boolean data) {
                        // The second argument is true only for a response, so a failed query,
                        // posted as (false, false), can be told apart from a confirmed "not a
                        // contact".
                        isContactsLiveData.setValue(new FriendState(data,true));
                        loadStateLiveData.setValue(LoadState.LOAD_FINISH);
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        super.onFailed(throwable);
                        isContactsLiveData.setValue(new FriendState(false,false));
                        loadStateLiveData.setValue(LoadState.LOAD_FINISH);
                    }
                });
        return isContactsLiveData;
    }

    /**
     * 更新联系人备注
     * @param contactsYxopenid 联系人openid
     * @param alias 备注
     */
    public LiveData<Boolean> updateContacts(long contactsYxopenid,String alias){
        String token = UserInfoCenter.getInstance().getAccessToken();
        // The numeric id is sent as its decimal string together with the new alias.
        Repository.get(VideoCallRepository.class).updateContacts(token,String.valueOf(contactsYxopenid),alias)
                .setCallback(new BaseRepositoryCallback<Void>(20121) {
                    @Override
                    public void onSuccess(Void data) {
                        // true only reports that the update request succeeded; false is posted
                        // after the base failure handling.
                        updateContactsLiveData.setValue(true);
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        super.onFailed(throwable);
                        updateContactsLiveData.setValue(false);
                    }
                });
        return updateContactsLiveData;
    }

    /**
     * 添加联系人
     * @param contactsYxopenid 联系人openid，二选一
     * @param searchKey 搜索用户的关键信息
     * @param isYxopenid 是否是openid,true openid,false searchKey
     */
    public LiveData<YunXinUserInfo> addContacts(String contactsYxopenid, String searchKey, boolean isYxopenid){
        String token = UserInfoCenter.getInstance().getAccessToken();
        // Same request as AddContactsViewModel.addContacts; the null posted on failure marks the
        // add as failed.
        Repository.get(VideoCallRepository.class).addContacts(token,isYxopenid,contactsYxopenid,searchKey)
                .setCallback(new BaseRepositoryCallback<YunXinUserInfo>(20121) {
                    @Override
                    public void onSuccess(YunXinUserInfo data) {
                        addContactsLiveData.setValue(data);
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        super.onFailed(throwable);
                        addContactsLiveData.setValue(null);
                    }
                });
        return addContactsLiveData;
    }


    /**
     * 删除联系人
     */
    public LiveData<Boolean> deleteContacts(long contactsYxopenid){
        String token = UserInfoCenter.getInstance().getAccessToken();
        // The id goes to the repository as its decimal string, as in the other calls here.
        Repository.get(VideoCallRepository.class).deleteContacts(token,String.valueOf(contactsYxopenid))
                .setCallback(new BaseRepositoryCallback<Void>(20121) {
                    @Override
                    public void onSuccess(Void data) {
                        // Observers get true on success and false on failure; the field is not
                        // reset between calls, so a new observer receives the last outcome.
                        deleteContactsLiveData.setValue(true);
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        super.onFailed(throwable);
                        deleteContactsLiveData.setValue(false);
                    }
                });
        return deleteContactsLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Log.d(TAG, "ContactsDetailViewModel:  onCleared");
    }
}

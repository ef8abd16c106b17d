/*
 * Adds a contact through the video-call repository, using the current user's access token, and
 * publishes the user it finds on one LiveData. Both overloads send the same request and write to
 * the same addContactLiveData, so an observer attached by one call also receives later results;
 * the dialog overload also shows the failure message.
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
import com.selsarix.tvpi.module.videocall.AddContactsByIdActivity;

public class AddContactsViewModel extends BaseViewModel {

    private static final String TAG = AddContactsViewModel.class.getSimpleName();
    /**
     * Shared by both addContacts overloads and never reset; a null value means the last request
     * failed.
     */
    private MutableLiveData<YunXinUserInfo> addContactLiveData = new MutableLiveData<>();

    public AddContactsViewModel(){
        Log.d(TAG, "AddContactsViewModel: init");
    }

    /**
     * 添加联系人
     * @param contactsYxopenid 联系人openid，二选一
     * @param searchKey 搜索用户的关键信息
     * @param isYxopenid 是否是openid,true openid,false searchKey
     */
    public LiveData<YunXinUserInfo> addContacts(String contactsYxopenid, String searchKey, boolean isYxopenid){
        // The token is read at call time, so each request uses whatever token the login center
        // currently holds.
        String token = UserInfoCenter.getInstance().getAccessToken();
        // isYxopenid decides whether the id or the search key identifies the user; both are passed
        // through unchanged.
        Repository.get(VideoCallRepository.class).addContacts(token,isYxopenid,contactsYxopenid,searchKey)
                .setCallback(new BaseRepositoryCallback<YunXinUserInfo>(20121) {
                    @Override
                    public void onSuccess(YunXinUserInfo data) {
                        addContactLiveData.setValue(data);
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        // The base callback's failure handling runs first, then null is posted so
                        // observers can leave their waiting state.
                        super.onFailed(throwable);
                        addContactLiveData.setValue(null);
                    }
                });
        return addContactLiveData;
    }

    /**
     * 添加联系人
     * @param contactsYxopenid 联系人openid，二选一
     * @param searchKey 搜索用户的关键信息
     * @param isYxopenid 是否是openid,true openid,false searchKey
     */
    public LiveData<YunXinUserInfo> addContacts(String contactsYxopenid, String searchKey, boolean isYxopenid, AddContactsByIdActivity.DialogShow dialogShow){
        String token = UserInfoCenter.getInstance().getAccessToken();
        Repository.get(VideoCallRepository.class).addContacts(token,isYxopenid,contactsYxopenid,searchKey)
                .setCallback(new BaseRepositoryCallback<YunXinUserInfo>(20121) {
                    @Override
                    public void onSuccess(YunXinUserInfo data) {
                        addContactLiveData.setValue(data);
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        super.onFailed(throwable);
                        // The dialog is optional; with null, this overload behaves like the first
                        // one. The message is shown before the null result is posted.
                        if (dialogShow!=null){
                            dialogShow.showDialog(throwable.getMessage());
                        }
                        addContactLiveData.setValue(null);
                    }
                });
        return addContactLiveData;
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        Log.d(TAG, "AddContactsViewModel: onCleared");
    }
}

/*
 * Loads the user's contacts, checks friendship and adds contacts through the video-call
 * repository, passing the current access token on each request, and publishes results into
 * LiveData fields owned by the ViewModel. Each public method starts a request and returns the same
 * LiveData instance every time, so an observer registered once sees every later result.
 * getContactsList also caches the full response and derives a pending-request count alongside the
 * filtered list.
 */
package com.selsarix.tvpi.module.videocall.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.selsarix.smartscreen.data.account.YunXinUserInfo;
import com.selsarix.smartscreen.data.videocall.ContactsResp;
import com.selsarix.smartscreen.repository.Repository;
import com.selsarix.smartscreen.repository.service.VideoCallRepository;
import com.selsarix.tvpi.base.BaseRepositoryCallback;
import com.selsarix.tvpi.base.mvvm.BaseViewModel;
import com.selsarix.tvpi.module.login.UserInfoCenter;

import java.util.ArrayList;
import java.util.List;

public class ContactsListViewModel extends BaseViewModel {

    private static final String TAG = ContactsListViewModel.class.getSimpleName();

    public ContactsListViewModel() {
        Log.d(TAG, "ContactsListViewModel: init");
    }

    /**
     * Holds only contacts whose rlsFlag is 1 or 3; the same instance is reused, so repeated
     * getContactsList calls update one stream.
     */
    private MutableLiveData<List<ContactsResp>> contactsListLiveData = new MutableLiveData<>();

    /**
     * Count of rlsFlag 0 entries whose yxAccountId differs from the current user's, exposed
     * through getApplyCount.
     */
    private MutableLiveData<Integer> applyCountLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> isContactsLiveData = new MutableLiveData<>();
    private MutableLiveData<YunXinUserInfo> addContactsLiveData = new MutableLiveData<>();


    public LiveData<List<ContactsResp>> getContactsList() {
        String accessToken = UserInfoCenter.getInstance().getAccessToken();
        Repository.get(VideoCallRepository.class).getContactsList(accessToken).setCallback(new BaseRepositoryCallback<List<ContactsResp>>(20121) {
            @Override
            public void onStart() {
                // Cached contacts are routed through onSuccess before the network answer arrives,
                // so the UI can show stored data first; a null or empty cache is skipped, and the
                // later network result overwrites both LiveData values.
                List<ContactsResp> list = Repository.get(VideoCallRepository.class).queryContactsList();
                if (list != null && !list.isEmpty()) {
                    onSuccess(list);
                }
            }

            @Override
            public void onSuccess(List<ContactsResp> resp) {
                // The unfiltered response is saved, so the cache keeps every flag and filtering is
                // redone on each pass; the cached path in onStart re-saves the same list. Example:
                // flags 1, 0, 3, 2 with the 0 entry from another account give a list of two and
                // applyCount 1, and the flag 2 entry is dropped from both.
                Repository.get(VideoCallRepository.class).saveContactsList(resp);
                List<ContactsResp> list = new ArrayList<>();
                int applyCount = 0;
                for (ContactsResp contactsResp : resp) {
                    if (contactsResp.rlsFlag == 1
                            || contactsResp.rlsFlag == 3) {
                        list.add(contactsResp);
                    }

                    // pending requests not sent by the current user
                    if (contactsResp.rlsFlag == 0
                            && (UserInfoCenter.getInstance().getYunXinUserInfo().yxAccountId != contactsResp.yxAccountId)) {
                        applyCount++;
                    }
                }
                // The count is set before the list, so an observer reacting to the list can
                // already read the matching count.
                applyCountLiveData.setValue(applyCount);
                contactsListLiveData.setValue(list);
            }

            @Override
            public void onFailed(Throwable throwable) {
                super.onFailed(throwable);
            }

        });
        return contactsListLiveData;
    }


    public LiveData<Boolean> isContacts(long yxId) {

        String accessToken = UserInfoCenter.getInstance().getAccessToken();
        Repository.get(VideoCallRepository.class).isFriend(accessToken, String.valueOf(yxId))
                .setCallback(new BaseRepositoryCallback<Boolean>(20121) {

                    @Override
                    public void onSuccess(Boolean isFriend) {
                        isContactsLiveData.setValue(isFriend);
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        super.onFailed(throwable);
                        // Failure is reported as false, so observers cannot tell a failed check
                        // from a confirmed non-friend.
                        isContactsLiveData.setValue(false);
                    }
                });

        return isContactsLiveData;
    }


    public LiveData<YunXinUserInfo> addContacts(String account, String desc, boolean isVerify) {
        String accessToken = UserInfoCenter.getInstance().getAccessToken();
        Repository.get(VideoCallRepository.class).addContacts(accessToken, isVerify, account, desc)
                .setCallback(new BaseRepositoryCallback<YunXinUserInfo>(20121) {

                    @Override
                    public void onSuccess(YunXinUserInfo data) {
                        addContactsLiveData.setValue(data);
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        super.onFailed(throwable);
                        // Failure is published as null, so observers must null-check before
                        // reading the added user's info.
                        addContactsLiveData.setValue(null);
                    }
                });

        return addContactsLiveData;
    }

    /**
     * The returned instance is only updated by getContactsList; without that call it never emits.
     */
    public MutableLiveData<Integer> getApplyCount() {
        return applyCountLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Log.d(TAG, "ContactsListViewModel: onCleared ");
    }
}

/*
 * Shows a screen where the user types a contact's number and a nickname, or taps a saved nickname
 * in a five-column grid, then sends a friend request. Two text watchers re-check both fields after
 * every edit and enable the send button only when the number has at least 7 characters and the
 * nickname is not empty. A tap runs addContacts, which stops early if the number is already a
 * friend or already has a pending request; otherwise it starts the button's loading state and asks
 * AddContactsViewModel to add the contact. The observer ends the loading state, and on a non-null
 * result it sends an add-friend notification and closes the screen.
 */
package com.selsarix.tvpi.module.videocall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selsarix.publib.utils.ToastUtils;
import com.selsarix.publib.views.SDialog;
import com.selsarix.smartscreen.data.account.YunXinUserInfo;
import com.selsarix.smartscreen.repository.Repository;
import com.selsarix.smartscreen.repository.service.VideoCallRepository;
import com.selsarix.tvpi.base.mvvm.BaseViewModelActivity;
import com.selsarix.tvpi.module.login.UserInfoCenter;
import com.selsarix.tvpi.module.videocall.adapter.NicknameAdapter;
import com.selsarix.tvpi.module.videocall.controll.NotificationManager;
import com.selsarix.tvpi.module.videocall.util.ContactUtils;
import com.selsarix.tvpi.module.videocall.util.RegUtil;
import com.selsarix.tvpi.module.videocall.util.TextWatchAdapter;
import com.selsarix.tvpi.module.videocall.viewmodel.AddContactsViewModel;
import com.selsarix.tvpi.module.videocall.widget.LoadingButton;
import com.selsarix.tvpi.view.CommonTitleBar;
import com.selsarix.tvpilib.R;

import java.util.List;

/**
 * 添加好友 ：通过ID添加
 */
public class AddContactsByIdActivity extends BaseViewModelActivity<AddContactsViewModel> {

    private static final String TAG = AddContactsByIdActivity.class.getSimpleName();

    private CommonTitleBar titleBar;
    /**
     * etPhoneNumber is the view with id etRegisterCode; its text is the ID passed to the view
     * model.
     */
    private EditText etPhoneNumber, etNickname;
    private LoadingButton loadingButton;

    private NicknameAdapter nicknameAdapter;

    /**
     * The same list instance is handed to the adapter, so a clicked grid position indexes straight
     * into it.
     */
    private List<String> nicknameList;

    private SDialog mShowDialog;
    /**
     * Builds a new dialog on each call; the OK listener dismisses through the field, so it closes
     * the most recently shown dialog. The view model reaches this through the DialogShow callback.
     */
    public void showTips(String text) {
        mShowDialog = new SDialog(AddContactsByIdActivity.this, text, "我知道了", new SDialog.SDialogListener() {
            @Override
            public void onOK() {
                mShowDialog.dismiss();
            }
        });
        mShowDialog.setCanceledOnTouchOutside(true);
        mShowDialog.show();
    }

    public static void start(Context from) {
        Intent intent = new Intent(from, AddContactsByIdActivity.class);
        from.startActivity(intent);


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there depends on it.
        setContentView(R.layout.activity_add_contacts_buy_id);
        initView();
        setListener();
    }

    private void initView() {
        titleBar = findViewById(R.id.titleBar);
        etPhoneNumber = findViewById(R.id.etRegisterCode);
        etNickname = findViewById(R.id.etNickname);
        loadingButton = findViewById(R.id.sendButton);

        RecyclerView rvNickname = findViewById(R.id.rvNickname);
        rvNickname.setLayoutManager(new GridLayoutManager(this, 5));

        nicknameAdapter = new NicknameAdapter();
        nicknameList = Repository.get(VideoCallRepository.class).getLocalNicknameList();
        nicknameAdapter.setList(nicknameList);
        rvNickname.setAdapter(nicknameAdapter);

        loadingButton.setUseXmlBg(true);
        // Stays disabled until the text watchers see a valid number and nickname.
        loadingButton.setEnabled(false);
    }

    private void setListener() {
        titleBar.setOnClickListener(new CommonTitleBar.OnClickListener() {
            @Override
            public void onClick(CommonTitleBar.ClickPosition position) {
                // Only the left title-bar button closes the screen; other positions are ignored.
                if(position == CommonTitleBar.ClickPosition.LEFT){
                    finish();
                }
            }
        });

        etNickname.addTextChangedListener(new TextWatchAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The same rule is in both watchers, so editing either field re-evaluates it:
                // "1234567" (7 chars) with nickname "Mom" enables the button, while "123456"
                // disables it.
                loadingButton.setEnabled(etPhoneNumber.getText().length() >= 7 && !TextUtils.isEmpty(etNickname.getText()));
            }
        });

        etPhoneNumber.addTextChangedListener(new TextWatchAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = etPhoneNumber.getText().toString();
                // matcherNum filters the typed text; when the result differs, setText runs this
                // watcher again with the filtered text, and that nested pass stops rewriting once
                // matcherNum leaves the text unchanged.
                String regexpStr = RegUtil.matcherNum(str.toString());
                if(!str.equals(regexpStr)){
                    etPhoneNumber.setText(regexpStr);
                    // setText moves the cursor back to the start, so it is put after the last
                    // character again.
                    etPhoneNumber.setSelection(regexpStr.length());
                }
                // Reads the field again because the text may have been rewritten just above.
                loadingButton.setEnabled(etPhoneNumber.getText().length() >= 7 && !TextUtils.isEmpty(etNickname.getText()));
            }
        });



        nicknameAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                String nickname = nicknameList.get(position);
                etNickname.setText(nickname);
                etNickname.requestFocus();
                // Places the cursor after the chosen nickname so typing continues at its end.
                etNickname.setSelection(nickname.length());
            }
        });

        loadingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addContacts();
            }
        });
    }

    private void addContacts() {
        final String number = etPhoneNumber.getText().toString();
        // Already-friends and pending-request numbers are rejected locally with a toast, and no
        // request is sent.
        if (ContactUtils.isFriend(number)){
            Log.d(TAG, "addContacts: 已经是好友");
            ToastUtils.getInstance().showGlobalShort(getString(R.string.yunxin_toast_contacts_already_friend));
            return;
        }
        if (ContactUtils.isAddWithoutAuthorization(number)){
            ToastUtils.getInstance().showGlobalShort(getString(R.string.yunxin_toast_contacts_already_add));
            return;
        }

        // The loading state is ended by complete() in addContactsObserver.
        loadingButton.start();
        String nickname = etNickname.getText().toString();
        // Passes false as the third argument (the scan screen passes true) plus a callback that
        // shows view-model text in a tips dialog.
        viewModel.addContacts(number, nickname, false, new DialogShow() {
                    @Override
                    public void showDialog(String contacts) {
                        showTips(contacts);
                    }
                })
                .observe(this, addContactsObserver);
    }

    /**
     * Lets the view model show a message through this activity's showTips without holding the
     * dialog itself.
     */
    public interface DialogShow {
        void showDialog(String contacts);
    }

    private Observer<YunXinUserInfo> addContactsObserver = new Observer<YunXinUserInfo>() {
        @Override
        public void onChanged(YunXinUserInfo yunXinUserInfo) {
            Log.d(TAG, "addContactsObserver onChanged: " + yunXinUserInfo);
            // complete() runs for every result, so a null result still ends the loading state and
            // leaves the screen open for another try.
            loadingButton.complete();
            if (yunXinUserInfo != null) {
                YunXinUserInfo userInfo = UserInfoCenter.getInstance().getYunXinUserInfo();
                // Sends the new contact's yxOpenId together with the signed-in user's info.
                NotificationManager.getInstance().sendAddFriend(yunXinUserInfo.yxOpenId, false, userInfo);
                ToastUtils.getInstance().showGlobalShort(getString(R.string.yunxin_toast_send_request));
                finish();
            }
        }
    };
}

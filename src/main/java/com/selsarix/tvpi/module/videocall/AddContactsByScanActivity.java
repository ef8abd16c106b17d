/*
 * Shows a screen that adds a contact whose register code arrives in the start intent. The code is
 * displayed, and the user only picks or types a nickname. The save button is enabled while the
 * nickname is not empty. addContacts rejects existing friends and pending requests, disables the
 * button, and asks AddContactsViewModel to add the contact with the flag true. The observer either
 * notifies and closes the screen on success, or re-enables the button on a null result.
 */
package com.selsarix.tvpi.module.videocall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selsarix.publib.utils.ToastUtils;
import com.selsarix.smartscreen.data.account.YunXinUserInfo;
import com.selsarix.smartscreen.repository.Repository;
import com.selsarix.smartscreen.repository.service.VideoCallRepository;
import com.selsarix.tvpi.base.mvvm.BaseViewModelActivity;
import com.selsarix.tvpi.module.login.UserInfoCenter;
import com.selsarix.tvpi.module.videocall.adapter.NicknameAdapter;
import com.selsarix.tvpi.module.videocall.controll.NotificationManager;
import com.selsarix.tvpi.module.videocall.util.ContactUtils;
import com.selsarix.tvpi.module.videocall.util.TextWatchAdapter;
import com.selsarix.tvpi.module.videocall.viewmodel.AddContactsViewModel;
import com.selsarix.tvpi.module.videocall.widget.LoadingButton;
import com.selsarix.tvpi.view.CommonTitleBar;
import com.selsarix.tvpilib.R;

import java.util.List;

public class AddContactsByScanActivity extends BaseViewModelActivity<AddContactsViewModel> {

    private static final String TAG = AddContactsByScanActivity.class.getSimpleName();

    private CommonTitleBar titleBar;
    private LoadingButton btSave;
    private EditText etNickname;
    /**
     * Read from the "yxRegisterCode" extra; it stays null if the extra is missing. It is both the
     * displayed number and the ID sent to the view model.
     */
    private String yxRegisterCode;

    private NicknameAdapter nicknameAdapter;

    private List<String> nicknameList;


    /**
     * The extra key must match the one read in parserIntent.
     */
    public static void start(Context from, String yxRegisterCode) {
        Intent intent = new Intent(from, AddContactsByScanActivity.class);
        intent.putExtra( "yxRegisterCode", yxRegisterCode);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contacts_buy_scane);
        // Runs before initView, because initView formats yxRegisterCode into the number label.
        parserIntent();
        initView();
        setListener();
    }

    private void parserIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            yxRegisterCode = intent.getStringExtra("yxRegisterCode");
        }
    }

    private void initView() {
        TextView tvNumber = findViewById(R.id.tv_number);
        // If yxRegisterCode is null, String.format writes the text "null" into the label.
        tvNumber.setText(String.format(getString(R.string.yunxin_call_number_other), yxRegisterCode));
        etNickname = findViewById(R.id.et_input_name);
        btSave = findViewById(R.id.bt_save);
        titleBar = findViewById(R.id.titleBar);

        RecyclerView rvNickname = findViewById(R.id.rv_nickname);
        rvNickname.setLayoutManager(new GridLayoutManager(this, 5));

        nicknameAdapter = new NicknameAdapter();
        nicknameList = Repository.get(VideoCallRepository.class).getLocalNicknameList();
        nicknameAdapter.setList(nicknameList);
        rvNickname.setAdapter(nicknameAdapter);

        btSave.setUseXmlBg(true);
        // Disabled until a nickname exists, whether typed or picked from the grid.
        btSave.setEnabled(false);
    }

    private void setListener() {
        titleBar.setOnClickListener(new CommonTitleBar.OnClickListener() {
            @Override
            public void onClick(CommonTitleBar.ClickPosition position) {
                if(position == CommonTitleBar.ClickPosition.LEFT){
                    finish();
                }
            }
        });

        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addContacts();
            }
        });

        nicknameAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // nicknameList is the same list given to the adapter, so the position indexes it
                // directly.
                String nickname = nicknameList.get(position);
                etNickname.setText(nickname);
                etNickname.requestFocus();
                etNickname.setSelection(nickname.length());
            }
        });

        etNickname.addTextChangedListener(new TextWatchAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty nickname enables saving; clearing the field disables it again.
                btSave.setEnabled(!TextUtils.isEmpty(etNickname.getText()));
            }
        });

    }

    private void addContacts() {
        // The same local checks as the ID screen: a toast is shown and no request is sent.
        if (ContactUtils.isFriend(yxRegisterCode)){
            ToastUtils.getInstance().showGlobalShort(getString(R.string.yunxin_toast_contacts_already_friend));
            return;
        }
        if (ContactUtils.isAddWithoutAuthorization(yxRegisterCode)){
            ToastUtils.getInstance().showGlobalShort(getString(R.string.yunxin_toast_contacts_already_add));
            return;
        }

        String nickname = etNickname.getText().toString();
        // Blocks repeat taps while the request runs; only a null result re-enables the button.
        btSave.setEnabled(false);
        // Uses the two-argument-plus-flag overload with true and no dialog callback.
        viewModel.addContacts(yxRegisterCode, nickname, true)
                .observe(this, addContactsObserver);
    }


    private Observer<YunXinUserInfo> addContactsObserver = new Observer<YunXinUserInfo>() {
        @Override
        public void onChanged(YunXinUserInfo yunXinUserInfo) {
            Log.d(TAG, "addContactsObserver onChanged: " + yunXinUserInfo);
            if (yunXinUserInfo != null) {
                YunXinUserInfo userInfo = UserInfoCenter.getInstance().getYunXinUserInfo();
                NotificationManager.getInstance().sendAddFriend(yunXinUserInfo.yxOpenId, true, userInfo);
                ToastUtils.getInstance().showGlobalShort(getString(R.string.yunxin_toast_add_success));
                finish();
            } else {
                // A null result means the add did not succeed, so the button returns to the state
                // the current nickname allows, letting the user retry.
                btSave.setEnabled(!TextUtils.isEmpty(etNickname.getText()));
            }
        }
    };

}

/*
 * Opens with a ContactsResp passed as a serializable extra and fills the cover, register code and
 * remark from it. Saving the remark, deleting the contact and sending a friend request again each
 * call the view model and observe the LiveData it returns. Home monitor opens HomeMonitorActivity
 * for this contact. A friend-state query decides whether the friend controls or the add entry are
 * shown. The contacts field is shared by all handlers, and a saved remark is written back to it,
 * so a later add request carries that remark.
 */
package com.selsarix.tvpi.module.videocall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.selsarix.publib.utils.ToastUtils;
import com.selsarix.smartscreen.data.account.YunXinUserInfo;
import com.selsarix.smartscreen.data.videocall.ContactsResp;
import com.selsarix.tvpi.base.mvvm.BaseViewModelActivity;
import com.selsarix.tvpi.module.videocall.model.FriendState;
import com.selsarix.tvpi.module.videocall.viewmodel.ContactsDetailViewModel;
import com.selsarix.tvpilib.R;

/**
 * One contact: its name and code, renaming, deleting, and watching its TV (home monitor). A
 * contact that is no friend (any more) can be added again.
 */
public class ContactsDetailActivity extends BaseViewModelActivity<ContactsDetailViewModel> {

    private static final String EXTRA_CONTACTS = "contacts";

    private ContactsResp contacts;
    private View addView;
    private View friendViews;

    public static void start(Context context, ContactsResp contactsResp) {
        Intent intent = new Intent(context, ContactsDetailActivity.class);
        intent.putExtra(EXTRA_CONTACTS, contactsResp);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra there is nothing to show, so the screen closes before any layout is
        // set.
        contacts = (ContactsResp) getIntent().getSerializableExtra(EXTRA_CONTACTS);
        if (contacts == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_contacts_detail);
        ImageView cover = findViewById(R.id.iv_contacts_cover);
        // An empty avatar URL falls back to the grey default cover.
        Glide.with(this).load(TextUtils.isEmpty(contacts.yxAvatar) ? R.drawable.yunxin_icon_user_cover_gray : contacts.yxAvatar).into(cover);
        ((TextView) findViewById(R.id.tv_register_code)).setText(contacts.yxRegisterCode);
        final EditText remark = findViewById(R.id.et_remark);
        remark.setText(contacts.friendRemark);
        addView = findViewById(R.id.tv_add_contacts);
        friendViews = findViewById(R.id.layout_friend);

        findViewById(R.id.tv_save_remark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remark is trimmed, so surrounding spaces are not saved. An empty result is
                // still sent.
                final String alias = remark.getText().toString().trim();
                viewModel.updateContacts(contacts.yxOpenId, alias).observe(ContactsDetailActivity.this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean ok) {
                        // Boolean.TRUE.equals treats a null result as failure and avoids unboxing
                        // null.
                        if (Boolean.TRUE.equals(ok)) {
                            contacts.friendRemark = alias;
                        }
                        ToastUtils.getInstance().showGlobalShort(Boolean.TRUE.equals(ok) ? "已保存" : "保存失败");
                    }
                });
            }
        });
        findViewById(R.id.tv_delete_contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.deleteContacts(contacts.yxOpenId).observe(ContactsDetailActivity.this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean ok) {
                        if (Boolean.TRUE.equals(ok)) {
                            // On success the screen closes, because the contact it shows is gone.
                            // On failure it stays open.
                            finish();
                        } else {
                            ToastUtils.getInstance().showGlobalShort("删除失败");
                        }
                    }
                });
            }
        });
        findViewById(R.id.tv_home_monitor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contact's open id and register code are what the monitor screen uses to
                // address the TV and its notifications.
                HomeMonitorActivity.start(ContactsDetailActivity.this, contacts.yxOpenId, contacts.yxRegisterCode);
            }
        });
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id goes as text here, while the other calls take it as it is. The remark
                // sent is the one last saved on this screen, or the one the contact arrived with.
                viewModel.addContacts(String.valueOf(contacts.yxOpenId), contacts.friendRemark, true).observe(ContactsDetailActivity.this, new Observer<YunXinUserInfo>() {
                    @Override
                    public void onChanged(YunXinUserInfo info) {
                        ToastUtils.getInstance().showGlobalShort(info != null ? "已发送好友申请" : "添加失败");
                    }
                });
            }
        });
        viewModel.isContacts(contacts.yxOpenId).observe(this, new Observer<FriendState>() {
            @Override
            public void onChanged(FriendState state) {
                // Both views hide when the query fails: success false leaves friendViews and
                // addView GONE. Success with isFriend true shows only the friend controls. Success
                // with isFriend false shows only the add entry.
                boolean friend = state.success && state.isFriend;
                friendViews.setVisibility(friend ? View.VISIBLE : View.GONE);
                addView.setVisibility(state.success && !state.isFriend ? View.VISIBLE : View.GONE);
            }
        });
    }
}

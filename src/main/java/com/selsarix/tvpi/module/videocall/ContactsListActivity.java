/*
 * Lists the contacts delivered by the view model in a RecyclerView through a quick adapter, next
 * to a badge with the pending apply count. Tapping a row opens ContactsDetailActivity with that
 * row's ContactsResp, and the add entry opens AddContactsByIdActivity. Both values arrive through
 * LiveData observed with this activity as the lifecycle owner.
 */
package com.selsarix.tvpi.module.videocall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selsarix.smartscreen.data.videocall.ContactsResp;
import com.selsarix.tvpi.base.mvvm.BaseViewModelActivity;
import com.selsarix.tvpi.module.videocall.viewmodel.ContactsListViewModel;
import com.selsarix.tvpilib.R;

import java.util.List;

/**
 * The video-call contacts of the signed-in user; a contact opens its detail screen, the add entry
 * the add-by-id screen.
 */
public class ContactsListActivity extends BaseViewModelActivity<ContactsListViewModel> {

    /**
     * The adapter is created with the activity and stays empty until the contacts LiveData first
     * delivers a list.
     */
    private final BaseQuickAdapter<ContactsResp, BaseViewHolder> adapter =
            new BaseQuickAdapter<ContactsResp, BaseViewHolder>(R.layout.item_contacts_list) {
                @Override
                protected void convert(BaseViewHolder holder, ContactsResp item) {
                    // A contact with no remark is shown by its register code instead.
                    holder.setText(R.id.tv_contacts_name, TextUtils.isEmpty(item.friendRemark) ? item.yxRegisterCode : item.friendRemark);
                    ImageView cover = holder.getView(R.id.iv_contacts_cover);
                    Glide.with(cover).load(TextUtils.isEmpty(item.yxAvatar) ? R.drawable.yunxin_icon_user_cover_gray : item.yxAvatar).into(cover);
                }
            };

    public static void start(Context context) {
        Intent intent = new Intent(context, ContactsListActivity.class);
        // Without an activity context the start needs a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_list);
        RecyclerView list = findViewById(R.id.rv_contacts);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> a, View view, int position) {
                // The item is taken from the adapter at the tapped position, so it is the row as
                // last set by setList.
                ContactsDetailActivity.start(ContactsListActivity.this, adapter.getItem(position));
            }
        });
        findViewById(R.id.tv_add_contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddContactsByIdActivity.start(ContactsListActivity.this);
            }
        });
        final TextView applyCount = findViewById(R.id.tv_apply_count);
        // The count and the list are observed separately, so the badge and the rows update
        // independently.
        viewModel.getApplyCount().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer count) {
                // The badge hides for null or zero. Any other count, for example 3, is shown as
                // "3".
                applyCount.setVisibility(count == null || count == 0 ? View.GONE : View.VISIBLE);
                applyCount.setText(String.valueOf(count));
            }
        });
        viewModel.getContactsList().observe(this, new Observer<List<ContactsResp>>() {
            @Override
            public void onChanged(List<ContactsResp> contacts) {
                // setList replaces the rows shown with the delivered list.
                adapter.setList(contacts);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // back from the detail or add screens: the list may have changed
        viewModel.getContactsList();
    }
}

/*
 * Adapter for a small contacts grid that shows up to three contacts from the list given to
 * setContactsList, then one "add friend" cell, and nothing at all while that list is empty.
 * getItemCount trims the list and adds the extra slot, getItemViewType maps the position past the
 * contacts to the add cell, and onBindViewHolder fills either kind from the same item_contacts
 * layout. A contact tap opens that contact's detail screen. The add cell asks for camera
 * permission before it opens the scan screen, and each tap also reports an analytics event.
 */
package com.selsarix.tvpi.module.homepager.adapter;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsarix.publib.base.GlideApp;
import com.selsarix.publib.utils.ToastUtils;
import com.selsarix.smartscreen.data.videocall.ContactsResp;
import com.selsarix.tvpi.module.connection.ScanActivity2;
import com.selsarix.tvpi.module.videocall.ContactsDetailActivity;
import com.selsarix.tvpi.util.permission.PermissionListener;
import com.selsarix.tvpi.util.permission.PermissionsUtil;
import com.selsarix.tvpilib.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ContactsHolder> {

    /**
     * View types returned by getItemViewType; both use the same layout and holder, and only the
     * binding differs.
     */
    private static final int TYPE_CONTACTS = 1;
    private static final int TYPE_ADD_CONTACTS = 2;

    private Context context;
    private List<ContactsResp> data;


    public ContactsAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    /**
     * A null list is ignored, so the previous data stays shown. The list is kept by reference, not
     * copied, so the trimming in getItemCount shortens the caller's list as well.
     */
    public void setContactsList(List<ContactsResp> contactsList) {
        if (contactsList != null) {
            this.data = contactsList;
            notifyDataSetChanged();
        }
    }


    @Override
    public ContactsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves both view types, so viewType is not consulted here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_contacts, parent, false);
        ContactsHolder holder = new ContactsHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(final ContactsHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CONTACTS) {
            // Final, so the click listener opens the contact this holder was bound to at bind
            // time.
            final ContactsResp contactsResp = data.get(position);

            // Falls back to the register code when no remark is set; concatenating with "" turns
            // it into text.
            if (TextUtils.isEmpty(contactsResp.friendRemark)) {
                holder.tvContactsName.setText(contactsResp.yxRegisterCode + "");
            } else {
                holder.tvContactsName.setText(contactsResp.friendRemark);
            }
            holder.ivFlag.setBackgroundResource(R.drawable.yunxin_icon_flag_contacts_normal);
            // Glide gets the gray placeholder drawable id when there is no avatar URL, and the URL
            // string otherwise.
            GlideApp.with(context)
                    .load(TextUtils.isEmpty(contactsResp.yxAvatar) ? R.drawable.yunxin_icon_user_cover_gray : contactsResp.yxAvatar)
                    .into(holder.ivCover);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "main_page_video_call_start");
                    ContactsDetailActivity.start(context, contactsResp);
                }
            });
        } else {
            // Add cell: a fixed "add friend" label, gray cover and add flag. Every view is set
            // explicitly because holders are recycled between both types.
            holder.tvContactsName.setText("添加好友");
            holder.ivCover.setImageResource(R.drawable.yunxin_icon_user_cover_gray);
            holder.ivFlag.setBackgroundResource(R.drawable.yunxin_icon_flag_add_contacts);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "main_page_video_call_add_contact");
                    // Camera permission is requested on every tap. If it is granted the scan
                    // screen opens; if it is denied a toast shows the camera permission hint.
                    PermissionsUtil.getInstance().requestPermission(context, new PermissionListener() {
                                @Override
                                public void permissionGranted(String[] permission) {
                                    ScanActivity2.start(context);
                                }

                                @Override
                                public void permissionDenied(String[] permission) {
                                    ToastUtils.getInstance().showGlobalShort(context.getResources().getString(R.string.request_camera_permission_tips));
                                }
                            }, Manifest.permission.CAMERA
                    );
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // An empty list returns 0, which hides the add cell too. Otherwise the list is cut to
        // three in place: with 5 contacts, index 3 is removed twice, leaving 3, and the count is
        // 4, with contacts at positions 0-2 and the add cell at 3.
        if (data.size() > 0) {
            // show at most three contacts plus the "add" item
            while (data.size() > 3) {
                data.remove(3);
            }
            return data.size() + 1;
        }
        return 0;
    }


    @Override
    public int getItemViewType(int position) {
        // Because the count is data.size() + 1, the only position not below data.size() is the
        // last one, the add cell.
        if (position < data.size()) {
            return TYPE_CONTACTS;
        } else {
            return TYPE_ADD_CONTACTS;
        }
    }


    class ContactsHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        ImageView ivFlag;
        TextView tvContactsName;

        public ContactsHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            ivFlag = itemView.findViewById(R.id.iv_flag);
            tvContactsName = itemView.findViewById(R.id.iv_contacts_name);
        }
    }


}

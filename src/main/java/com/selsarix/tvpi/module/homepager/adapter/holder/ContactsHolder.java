/*
 * Row holder for the home page contacts section. It hosts a four-column grid backed by
 * ContactsAdapter and stays hidden until onBind receives a non-empty contact list on a device that
 * is not a dongle. Tapping the row itself opens the full contacts list when the user is logged in
 * and the login screen otherwise, with an analytics event either way.
 */
package com.selsarix.tvpi.module.homepager.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsarix.publib.utils.DimensUtils;
import com.selsarix.smartscreen.connect.SSConnectManager;
import com.selsarix.tvpi.module.homepager.adapter.ContactsAdapter;
import com.selsarix.tvpi.module.homepager.adapter.bean.SmartScreenContactsBean;
import com.selsarix.tvpi.module.login.LoginActivity;
import com.selsarix.tvpi.module.login.UserInfoCenter;
import com.selsarix.tvpi.module.videocall.ContactsListActivity;
import com.selsarix.tvpi.view.decoration.GridDividerItemDecoration;
import com.selsarix.tvpilib.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class ContactsHolder extends RecyclerView.ViewHolder {

    private RecyclerView rvContacts;
    private ContactsAdapter adapter;
    private Context context;
    private RelativeLayout root;

    public ContactsHolder(View itemView, final Context context) {
        super(itemView);
        this.context = context;
        rvContacts = itemView.findViewById(R.id.rv_contacts);
        // Four columns hold exactly the three contacts plus add cell that ContactsAdapter shows at
        // most, so the grid is a single row; nested scrolling is off for this inner list.
        rvContacts.setLayoutManager(new GridLayoutManager(context, 4));
        rvContacts.setNestedScrollingEnabled(false);
        // The 15 dp spacing is converted to pixels for the divider decoration.
        rvContacts.addItemDecoration(new GridDividerItemDecoration(context, DimensUtils.dp2Px(context, 15.0F), true));

        adapter = new ContactsAdapter(context);
        rvContacts.setAdapter(adapter);

        root = itemView.findViewById(R.id.root);
        // Starts hidden so the section takes no space before onBind decides to show it.
        root.setVisibility(View.GONE);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "main_page_video_call_all");
                if (UserInfoCenter.getInstance().isLogin()) {
                    ContactsListActivity.start(context);
                } else {
                    LoginActivity.start(context);
                }
            }
        });

    }


    private void submitData(Context context, String event, Map<String, String> map) {
        MobclickAgent.onEvent(context, event, map);
    }


    public void onBind(SmartScreenContactsBean bean) {
        // There are three outcomes. A null or empty list hides the section, and a dongle
        // connection hides it even when contacts exist. Otherwise the section is shown and the
        // list goes to the adapter. Both hide paths return early, so the adapter keeps whatever
        // list it had before.
        if (bean != null && bean.contactsRespList != null && !bean.contactsRespList.isEmpty()) {
            if (SSConnectManager.getInstance().isDongle()) {//dongle设备不显示
                root.setVisibility(View.GONE);
                return;
            }

            root.setVisibility(View.VISIBLE);
        } else {
            root.setVisibility(View.GONE);
            return;
        }

        adapter.setContactsList(bean.contactsRespList);
    }

}

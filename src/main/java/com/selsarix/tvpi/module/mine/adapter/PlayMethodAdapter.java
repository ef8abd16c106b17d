/*
 * Renders play-method entries as image cards and routes a tapped card to its action URI. Each row
 * loads the poster center-cropped with Glide and shows the title. On a click it first checks a
 * click guard shared by all rows, then opens the route and logs a block-click event. The log reads
 * the connected device and logged-in user at click time, and uses placeholder strings when either
 * is absent.
 */
package com.selsarix.tvpi.module.mine.adapter;

import android.view.View;
import android.widget.ImageView;

import app.res.LayoutRes;
import app.res.ResourceIds;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selsarix.publib.base.GlideHelper;
import com.selsarix.smartscreen.connect.ConnectManager;
import com.selsarix.smartscreen.data.account.SelsarixUserInfo;
import com.selsarix.tvpi.module.homepager.adapter.bean.PlayMethodBean;
import com.selsarix.tvpi.module.log.LogDispatcher;
import com.selsarix.tvpi.module.log.LogParams;
import com.selsarix.tvpi.module.login.LoginManager2;
import com.selsarix.tvpi.util.ClickGuard;
import com.selsarix.tvpi.util.RouteUtils;

import veldatia.channel.iot.ss.device.Device;

public class PlayMethodAdapter extends BaseQuickAdapter<PlayMethodBean, BaseViewHolder> {

    /**
     * A single instance is shared by every row, so throttling state is kept adapter-wide rather
     * than per card.
     */
    private ClickGuard clickFilter = new ClickGuard();

    public PlayMethodAdapter() {
        super(LayoutRes.item_smartscreen_image);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final PlayMethodBean item) {

        ImageView image = (ImageView) holder.findView(ResourceIds.image);

        GlideHelper.withContext(getContext())
                .load(item.poster)
                .centerCrop()
                .into(image);

        holder.setText(ResourceIds.tvTitle, item.title);

        // The listener is replaced on each bind, so a recycled view always acts on the item it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Entries without an action ignore taps entirely, so nothing is routed or logged.
                if (!clickFilter.isThrottled() && item.action != null) {
                    // 点击跳转
                    RouteUtils.open(getContext(), item.action.uri());
                    // The position is read at click time, so it reflects any shifts since binding,
                    // and it can be RecyclerView.NO_POSITION (-1) if the row was removed.
                    logBlockClick(item.action.id, item.title, holder.getAdapterPosition());
                }
            }
        });
    }

    private void logBlockClick(String blockId, String blockName, int posId) {
        Device device = ConnectManager.getInstance().getDevice();
        SelsarixUserInfo userInfo = LoginManager2.getInstance().getUserInfo();

        LogParams logParams = LogParams.create();
        logParams.put("ss_device_id", device == null ? "disconnected" : device.getLsid());
        logParams.put("ss_device_type", device == null ? "disconnected" : device.getZpRegisterType());

        logParams.put("account", userInfo == null ? "not_login" : userInfo.getOpen_id());
        logParams.put("block_id", blockId);
        logParams.put("block_name", blockName);
        // The position is sent as text, for example 3 becomes "3".
        logParams.put("pos_id", posId + "");

        LogDispatcher.log("mainpage_block_clicked", logParams.getParams());
    }

}

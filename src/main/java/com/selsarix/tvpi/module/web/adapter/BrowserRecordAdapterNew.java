/*
 * Binds FileData rows for a browser record list. The title falls back to the URL and then to an
 * empty string, and the date comes from addTime in yyyy-MM-dd form. The icon resource chosen from
 * the URL is loaded through Glide with rounded corners, and the selection mark follows isCheck. A
 * row whose addTime is zero is stamped with the current time and saved in the background. Clicks,
 * long clicks and taps on the selection mark are forwarded to the listener with the item's
 * position at that moment.
 */
package com.selsarix.tvpi.module.web.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.values.DrawableRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.tvpi.module.cloud.db.CloudDbManager;
import com.selsarix.tvpi.module.web.util.BrowserIconHelper;
import com.selsarix.tvpi.thread.ThreadUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;

import org.jetbrains.annotations.NotNull;

public class BrowserRecordAdapterNew extends BaseQuickAdapter<FileData, BaseViewHolder> {

    public interface ItemActionListener {
        void onItemClick(int index, FileData data);

        void onItemLongClick(int index, FileData data);

        void onSelectClick(int index, FileData data);
    }


    /**
     * May be null; each click handler checks it before calling.
     */
    private BrowserRecordAdapterNew.ItemActionListener actionListener;

    public void setOnItemActionListener(BrowserRecordAdapterNew.ItemActionListener listener) {
        this.actionListener = listener;
    }

    private String datePattern = "yyyy-MM-dd";
    /**
     * Uses the default locale and time zone, and one instance is shared by all rows.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern);

    public BrowserRecordAdapterNew() {
        super(LayoutRes.item_smart_browser_record);
    }

    /**
     * Overwritten on every convert call, so they hold only the views of the last row bound.
     */
    private View itemRootView;
    private ImageView iconView;
    private TextView titleView;
    private TextView dateView;
    private ImageView selectView;

    @Override
    protected void convert(@NotNull BaseViewHolder helper, FileData item) {

        itemRootView = helper.getView(ResourceIds.base_info_root_layout);
        iconView = helper.getView(ResourceIds.iv);
        titleView = helper.getView(ResourceIds.tv_title);
        dateView = helper.getView(ResourceIds.tv_date);
        selectView = helper.getView(ResourceIds.iv_select);


        String title = item.title;
        String url = item.webUrl;

        if (TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(url))
                titleView.setText("");
            else
                titleView.setText(url);
        } else
            titleView.setText(title);

        //时间
        long addTime = item.addTime;
        // Zero means no time has been recorded yet; the value is written back to the item so that
        // a later rebind does not stamp it again and the saved row carries the same time.
        if (addTime == 0) {
            addTime = System.currentTimeMillis();
            item.addTime = addTime;
            ThreadUtils.runInBackground(new Runnable() {
                @Override
                public void run() {
                    CloudDbManager.getInstance().addFile(item);
                }
            });
        }
        // Only the day part is shown, in the pattern set above.
        String date = dateFormat.format(new Date(addTime));
        dateView.setText(date);

        // The helper returns a drawable resource id for this URL, and the default browser icon is
        // shown both while loading and on error.
        int icon = BrowserIconHelper.getBrowserIcon(url);
        RequestBuilder<Drawable> builder = Glide.with(getContext())
                .load(icon)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(6)))
                .placeholder(DrawableRes.smart_browser_default_icon);
        builder = builder.error(DrawableRes.smart_browser_default_icon);
        builder.into(iconView);

        if (item.isCheck) {
            selectView.setImageResource(DrawableRes.smart_browser_selected_icon);
        } else {
            selectView.setImageResource(DrawableRes.smart_browser_unselected_icon);
        }

        itemRootView.setOnClickListener(v -> {
            if (null != actionListener) {
                // The position is looked up when the click happens, so it stays correct after rows
                // are inserted or removed.
                actionListener.onItemClick(getItemPosition(item), item);
            }
        });
        itemRootView.setOnLongClickListener(v -> {
            if (null != actionListener) {
                actionListener.onItemLongClick(getItemPosition(item), item);
            }
            // Returning true consumes the long press, so no click is delivered after it.
            return true;
        });
        selectView.setOnClickListener(view -> {
            if (null != actionListener) {
                actionListener.onSelectClick(getItemPosition(item), item);
            }
        });
    }

}

/*
 * Lists recent documents as rows with a format icon, a title, the time added and the size. Each
 * row can open the document, and its push button sends the document through a second path.
 * setItems keeps every DocumentData it is given, while getItemCount exposes only the front of that
 * list. Both click paths check that the file at data.path exists and is not empty before starting
 * DocumentPlayerActivity, and show a toast otherwise. Each click then logs an analytics event
 * through EventTracker.
 */
package com.selsarix.tvpi.module.homepager.main.vy21m4.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.res.ResourceIds;

import com.selsarix.publib.utils.ToastUtil;
import com.selsarix.smartscreen.data.local.DocumentData;
import com.selsarix.veldatia.virtualinput.event.EventTracker;
import com.selsarix.tvpi.module.local.document.FormatEnum;
import com.selsarix.tvpi.module.local.document.page.DocumentPlayerActivity;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecentAdapter extends RecyclerView.Adapter{

    private Context context;

    /**
     * Holds the full list, but only the capped front part is bound, so later entries stay stored
     * without being shown.
     */
    private List<DocumentData> items = new ArrayList<>();

    public RecentAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<DocumentData> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    // Shows at most the two most recent documents
    @Override
    public int getItemCount() {
        // For example, five documents give a count of 2 (positions 0 and 1), one document gives 1,
        // and none gives 0.
        if (items.size() > 2) {
            return 2;
        } else {
            return items.size();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecentViewHolder viewHolder = (RecentViewHolder) holder;
        viewHolder.bind(items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = LayoutInflater.from(context).inflate(LayoutRes.recent_item_holder_layout, parent, false);
        viewHolder = new RecentViewHolder(view);
        return viewHolder;
    }

    class RecentViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        ImageView icon;
        TextView title;
        TextView date;
        TextView size;
        ImageView pushButton;

        /**
         * A SimpleDateFormat is built from this pattern on each bind. An addTime of 0 milliseconds
         * in a UTC default time zone shows as 1970-01-01 00:00:00.
         */
        protected String datePattern = "yyyy-MM-dd HH:mm:ss";
        protected SimpleDateFormat dateFormat;

        public RecentViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;

            icon = rootView.findViewById(ResourceIds.recent_item_icon);
            title = rootView.findViewById(ResourceIds.recent_item_title);
            date = rootView.findViewById(ResourceIds.recent_item_date);
            size = rootView.findViewById(ResourceIds.recent_item_size);
            pushButton = rootView.findViewById(ResourceIds.recent_item_push);
        }

        public void bind(DocumentData data) {
            if (data == null) {
                return;
            }

            // The icon comes from the format that FormatEnum maps from the file suffix, not from
            // the file's content.
            icon.setImageResource(FormatEnum.getFormat(data.suffix).icon);
            title.setText(data.tittle);
            dateFormat = new SimpleDateFormat(datePattern);
            // addTime is read as milliseconds since the epoch and is formatted in the device's
            // default time zone.
            String dateStr = dateFormat.format(new Date(data.addTime));
            date.setText(dateStr);
            size.setText(Formatter.formatFileSize(context, data.size));
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The file is checked at click time, so a document deleted or emptied
                        // after binding gets a toast instead of opening.
                        File file = new File(data.path);
                        if (file.exists()) {
                            long length = file.length();
                            if (length > 0) {
                                Intent intent = new Intent(context, DocumentPlayerActivity.class);
                                intent.putExtra("file_path", data.path);
                                // The size passed on is the stored data.size as text, not the
                                // length just read from the file.
                                intent.putExtra("file_size", String.valueOf(data.size));
                                intent.putExtra("source_page", "doc_main");
                                context.startActivity(intent);
                            } else {
                                ToastUtil.getInstance().showLong("文件已损坏");
                            }
                        } else {
                            ToastUtil.getInstance().showLong("文件不存在");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Reports the stored size, so a missing or empty file is still logged with its
                    // recorded size.
                    reportItemClick(String.valueOf(data.size));
                }
            });

            pushButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        File file = new File(data.path);
                        if (file.exists()) {
                            long length = file.length();
                            if (length > 0) {
                                // Unlike the row click, this path passes the file name, fileId and
                                // cloudPath to DocumentPlayerActivity.start instead of building
                                // the intent here.
                                DocumentPlayerActivity.start(context, data.path, data.getFileName(), data.fileId, data.cloudPath);
                            } else {
                                ToastUtil.getInstance().showLong("文件已损坏");
                            }
                        } else {
                            ToastUtil.getInstance().showLong("文件不存在");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    reportCastClick(String.valueOf(data.size));
                }
            });
        }
    }

    private void reportItemClick(String contentSize) {
        // Both report methods send content_type "document" and the size as text. Only the event
        // name passed to EventTracker.trackMap differs.
        Map<String, String> map = new HashMap<>();
        map.put("content_type", "document");
        map.put("content_size", contentSize);
        EventTracker.trackMap("content_bank_click_recent_item", map);
    }

    private void reportCastClick(String contentSize) {
        Map<String, String> map = new HashMap<>();
        map.put("content_type", "document");
        map.put("content_size", contentSize);
        EventTracker.trackMap("content_bank_click_rencent_cast_btn", map);
    }
}

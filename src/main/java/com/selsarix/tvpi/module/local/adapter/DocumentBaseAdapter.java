/*
 * Binds a file list row for the document list adapters. It shows an icon chosen by file suffix,
 * the file name, the time the file was added and a readable size. Subclasses choose the date
 * pattern and the view inside the row that holds these children.
 */
package com.selsarix.tvpi.module.local.adapter;

import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.res.ResourceIds;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.tvpi.module.local.document.FormatEnum;

import java.sql.Date;
import java.text.SimpleDateFormat;

import org.jetbrains.annotations.NotNull;

public abstract class DocumentBaseAdapter extends BaseQuickAdapter<FileData, BaseViewHolder> {

    protected String datePattern = "yyyy-MM-dd HH:mm:ss";
    /**
     * Built once in the constructor from datePattern, so changing datePattern later does not
     * change it.
     */
    protected SimpleDateFormat dateFormat;


    public DocumentBaseAdapter(int layoutResId) {
        super(layoutResId);
        // Runs before the formatter is built so a subclass can replace datePattern first; subclass
        // field initializers have not run yet here, so an override should only touch inherited
        // state.
        initDatePattern();
        dateFormat = new SimpleDateFormat(datePattern);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, FileData item) {
        // Children are looked up under the root the subclass picks rather than the holder's item
        // view.
        View rootView = getRootView(helper);
        bindDocumentItem(rootView, item);
    }

    private void bindDocumentItem(View view, FileData fileData) {
        ImageView icon = view.findViewById(ResourceIds.item_doc_default_icon);
        TextView title = view.findViewById(ResourceIds.item_doc_title);
        TextView date = view.findViewById(ResourceIds.item_doc_date);
        TextView size = view.findViewById(ResourceIds.item_doc_size);
        // The icon comes from the format entry matched to the file suffix.
        icon.setImageResource(FormatEnum.getFormat(fileData.suffix).icon);
        try {
            title.setText(fileData.fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // addTime is read as milliseconds since the epoch; java.sql.Date extends java.util.Date,
        // so the formatter accepts it.
        long format = fileData.addTime;
        date.setText(dateFormat.format(new Date(format)));
        // formatFileSize turns a byte count into a unit-scaled string for the current locale.
        size.setText(Formatter.formatFileSize(getContext(), fileData.file_size));

    }

    /**
     * Called from the constructor before dateFormat exists; an implementation sets datePattern
     * here.
     */
    protected abstract void initDatePattern();

    /**
     * Must return a view that holds the four item_doc_* children looked up during binding.
     */
    protected abstract View getRootView(@NonNull BaseViewHolder helper);
}

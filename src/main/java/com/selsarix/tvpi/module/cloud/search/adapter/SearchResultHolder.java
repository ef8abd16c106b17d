/*
 * Binds one search result row. The selection icon and row clicks report to the listener, and the
 * date, icon, title, size and play marker are filled from the FileData according to its category.
 * The icon loads through Glide from whichever source the category picks.
 */
package com.selsarix.tvpi.module.cloud.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.res.DrawableRes2;
import app.res.ResourceIds;

import com.selsarix.publib.base.GlideHelper;
import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.tvpi.util.FileSizeUtils;
import com.selsarix.tvpi.module.local.document.FormatEnum;
import com.selsarix.tvpi.module.web.util.BrowserIconHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SearchResultHolder extends BaseSearchHolder {
  /**
   * One formatter per holder, giving year-month-day in the default locale.
   */
  private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
  private final ImageView selectIcon;
  private final TextView titleView;
  private final TextView dateView;
  private final TextView sizeView;
  private final RoundedImageView iconView;
  private final View playIcon;
  private final View container;

  public SearchResultHolder(@NonNull View itemView) {
    super(itemView);
    container = itemView;
    iconView = itemView.findViewById(ResourceIds.item_doc_default_icon);
    titleView = itemView.findViewById(ResourceIds.item_doc_title);
    dateView = itemView.findViewById(ResourceIds.item_doc_date);
    sizeView = itemView.findViewById(ResourceIds.item_doc_size);
    playIcon = itemView.findViewById(ResourceIds.item_video_play);
    selectIcon = itemView.findViewById(ResourceIds.select_icon);
  }

  @Override
  public void bind(final FileData data, final int position) {
    // A null item leaves the row as it was last bound.
    if (data == null) {
      return;
    }
    // The icon reflects isCheck; the holder only reports taps through onSelect and does not change
    // isCheck itself.
    selectIcon.setImageResource(data.isCheck ? DrawableRes2.smart_browser_selected_icon :
        DrawableRes2.smart_browser_unselected_icon);
    selectIcon.setOnClickListener(v -> {
      if (listener != null) {
        listener.onSelect(data, position);
      }
    });

    container.setOnClickListener((v) -> {
      if (listener != null) {
        listener.onItemClick(data, position);
      }
    });

    FileCategory category = data.getFileCategory();
    // icon is an Object because it holds a cover, a drawable id or a browser icon, depending on
    // category. Categories outside the switch keep this PDF icon, an empty title and zero size,
    // which blanks the size text.
    Object icon = DrawableRes2.icon_doc_pdf;
    String name = "";
    long size = 0L;
    // SimpleDateFormat.format accepts a Number as epoch milliseconds, so a positive addTime is
    // formatted directly, while zero or a negative value shows today's date.
    dateView.setText(dateFormat
        .format(data.addTime <= 0 ? Calendar.getInstance().getTime() : data.addTime));
    switch (category) {
      case IMAGE:
      case VIDEO: {
        icon = data.cover;
        name = data.fileName;
        size = data.file_size;
      }
      break;
      case DOC: {
        // The document icon comes from the format entry for the file's suffix.
        icon = FormatEnum.getFormat(data.suffix).icon;
        name = data.fileName;
        size = data.file_size;
      }
      break;
      case URL:
        // Links show a browser icon and the page title; size stays 0, so no size text is shown.
        icon = BrowserIconHelper.getBrowserIcon(data.webUrl);
        name = data.title;
        break;
      default:
        break;
    }
    // 视频栏多一个播放图标
    playIcon.setVisibility(category == FileCategory.VIDEO ? View.VISIBLE : View.GONE);
    // A failed image load only prints the stack trace, so the rest of the row is still bound.
    try {
      GlideHelper.withView(iconView).load(icon).centerCrop().into(iconView);
    } catch (Exception e) {
      e.printStackTrace();
    }
    titleView.setText(name);
    // Zero size clears the text, because a reused holder would otherwise keep the previous row's
    // size.
    if (size > 0) {
      sizeView.setText(FileSizeUtils.formatSize(size));
    } else {
      sizeView.setText("");
    }
  }
}

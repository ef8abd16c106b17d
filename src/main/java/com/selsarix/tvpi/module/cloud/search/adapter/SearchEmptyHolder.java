/*
 * Row used for UNKNOWN-category results: a bare View made inert and sized to full width by 100dp.
 * The inherited bind draws nothing on it.
 */
package com.selsarix.tvpi.module.cloud.search.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.selsarix.publib.utils.DisplayUtil;

public class SearchEmptyHolder extends BaseSearchHolder {

  public SearchEmptyHolder(@NonNull View itemView) {
    super(itemView);

    // Neither clickable nor enabled, so the row ignores touches.
    itemView.setClickable(false);
    itemView.setEnabled(false);
    itemView.setLayoutParams(new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        DisplayUtil.dip2px(itemView.getContext(), 100)));
  }

}

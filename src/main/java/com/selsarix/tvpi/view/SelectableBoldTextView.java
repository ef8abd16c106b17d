/*
 * A MagicIndicator pager tab title that is centred, single-line and cut with an ellipsis at the
 * end, and that can switch to fake bold while selected.
 */
package com.selsarix.tvpi.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class SelectableBoldTextView extends SimplePagerTitleView {
    /**
     * Off by default, so the text weight never changes unless setSelectedBold(true) is called.
     */
    private boolean selectedBold = false;
    private int padding;

    public SelectableBoldTextView(Context context, int padding) {
        super(context);
        this.padding = padding;
        setupView();
    }

    private void setupView() {
        setGravity(Gravity.CENTER);
        // The padding from the constructor applies left and right only, in pixels as given.
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // Bold is only switched in these two callbacks, so changing selectedBold takes effect at
        // the next call of onSelected or onDeselected, not at once.
        if (selectedBold) {
            getPaint().setFakeBoldText(true);
        }
    }

    public void setSelectedBold(boolean isSelectedBold) {
        selectedBold = isSelectedBold;
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        if (selectedBold) {
            getPaint().setFakeBoldText(false);
        }
    }

}

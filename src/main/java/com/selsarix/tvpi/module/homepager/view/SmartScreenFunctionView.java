/*
 * Lays out function entries as pages of a four-column, three-row grid inside a ViewPager whose
 * height adapts, with a dot indicator below it. setFunctionList cuts the list into pages of twelve
 * and wraps each page in a ConnectedHeaderPagerItem. It passes these items both to the pager
 * adapter and to the pager's init. Each item builds its RecyclerView grid lazily on first use, and
 * the pager then calls back into getOriginContentHeight and resize to size the visible grid during
 * a swipe.
 */
package com.selsarix.tvpi.module.homepager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selsarix.publib.utils.DimensUtils;
import com.selsarix.smartscreen.data.function.FunctionBean;
import com.selsarix.tvpi.module.homepager.adapter.HeaderFunctionAdapter;
import com.selsarix.tvpi.module.homepager.adapter.bean.DeviceConnectState;
import com.selsarix.tvpi.module.local.adapter.PictureItemDecoration;
import com.selsarix.tvpi.view.viewpager.DynamicHeightViewPager;
import com.selsarix.tvpi.view.viewpager.DynamicHeightViewPagerItemInterface;
import com.selsarix.tvpi.view.viewpager.DynamicHeightViewPagerView;
import com.selsarix.tvpilib.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

public class SmartScreenFunctionView extends RelativeLayout {

    private static final String TAG = SmartScreenFunctionView.class.getSimpleName();

    private static final int ITEM_COLUMN = 4;    //每行模块数量
    private static final int ITEM_ROW = 3;   //每页行数
    private static final int PAGE_SIZE = ITEM_COLUMN * ITEM_ROW;    //每页模块个数：12个

    private DynamicHeightViewPager viewPager;
    private MagicIndicator indicator;

    private DeviceConnectState connectState;

    public SmartScreenFunctionView(Context context) {
        this(context,null);
    }

    public SmartScreenFunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_connected_function_view, this, true);

        viewPager = findViewById(R.id.dynamicHeightViewPager);
        indicator = findViewById(R.id.indicator);
    }

    public void setConnectState(DeviceConnectState connectState){
        Log.d(TAG, "setConnectState: " + connectState);
        setUIByConnectState(connectState);
    }

    /**
     * The list must not be null; an empty list produces zero pages and an empty indicator.
     */
    public void setFunctionList(List<FunctionBean> functionBeans){
        Log.d(TAG, "setFunctionList: " + functionBeans);
        List<ConnectedHeaderPagerItem> pagerItemViews = new ArrayList<>();

        //防止数组越界
        int maxIndex = functionBeans.size();
        // This is ceiling division: 25 items give 25 % 12 = 1, so 25 / 12 + 1 = 3 pages.
        int pageCount = functionBeans.size() % PAGE_SIZE == 0 ? functionBeans.size()/PAGE_SIZE : functionBeans.size()/PAGE_SIZE + 1;
        for (int i = 0; i < pageCount; i++) {
            //分页（检测数组越界）
            int beginIndex = i * PAGE_SIZE;
            int endIndex = (i + 1) * PAGE_SIZE;
            // The last page is clamped to the list end: for 25 items page index 2 runs from 24 to
            // 36, clamped to 25, so it holds one item.
            endIndex = endIndex > maxIndex ? maxIndex : endIndex;
            //截取模块列表
            List<FunctionBean> pageList = functionBeans.subList(beginIndex, endIndex);
            // Pages keep subList views backed by the caller's list, so that list should not gain
            // or lose items afterwards.
            ConnectedHeaderPagerItem item = new ConnectedHeaderPagerItem(getContext(), pageList);
            pagerItemViews.add(item);
        }

        FunctionDynamicPageAdapter adapter = new FunctionDynamicPageAdapter(pagerItemViews);
        viewPager.setAdapter(adapter);
        // 将第一个设置为当前view
        viewPager.init(pagerItemViews, 0);

        CircleNavigator circleNavigator = new CircleNavigator(getContext());
        // One dot per page.
        circleNavigator.setCircleCount(pagerItemViews.size());
        //设置未选中的小圆点颜色
        circleNavigator.setCircleColor(getResources().getColor(R.color.color_FF8E3E));
        indicator.setNavigator(circleNavigator);

        ViewPagerHelper.bind(indicator, viewPager);
        // Twelve equals PAGE_SIZE, so the dots appear only when there is more than one page: 12
        // items hide them and 13 items show them.
        indicator.setVisibility(functionBeans.size() > 12 ? VISIBLE : GONE);

    }

    private void setUIByConnectState(DeviceConnectState connectState){
        this.connectState = connectState;
    }

    /**
     * Each position's view comes from its item, which builds it once, so instantiateItem re-adds
     * the same View instance after destroyItem has removed it.
     */
    private static class FunctionDynamicPageAdapter extends PagerAdapter {

        private List<ConnectedHeaderPagerItem> pagerItemViews;

        public FunctionDynamicPageAdapter(List<ConnectedHeaderPagerItem> pagerItemViews) {
            this.pagerItemViews = pagerItemViews;
        }

        @Override
        public int getCount() {
            return pagerItemViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pagerItemViews.get(position).getItemView();
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * One pager page. Its grid view is created on the first call to getItemView,
     * getOriginContentHeight or getResizeView, so the pager can ask for heights before the page is
     * attached.
     */
    public static class ConnectedHeaderPagerItem implements DynamicHeightViewPagerItemInterface {

        private Context context;
        private List<FunctionBean> functionBeanList;

        private ConnectedHeaderPagerItemView pagerItemView;

        public ConnectedHeaderPagerItem(Context context, List<FunctionBean> functionBeanList) {
            this.context = context;
            this.functionBeanList = functionBeanList;
        }

        @Override
        public int getOriginContentHeight() {
            initItemView();
            return pagerItemView.getOriginContentHeight();
        }

        @Override
        public View getResizeView() {
            initItemView();
            return pagerItemView.getResizeView();
        }

        @Override
        public void onScaleChanged(float scale) {
            // Only logs the scale; nothing else reacts to it.
            Log.d(TAG, "onScaleChanged: " + scale);
        }

        private void initItemView() {
            if (pagerItemView == null) {
                pagerItemView = new ConnectedHeaderPagerItemView(context, this);
                pagerItemView.init(functionBeanList);
            }
        }

        public View getItemView() {
            initItemView();
            return pagerItemView;
        }

        /**
         * Called by the pager with a target height. At the natural height the grid fills the page;
         * at any other height it is scaled while keeping the page's width-to-height ratio, and it
         * is pinned to START or END according to swipe direction.
         */
        @Override
        public void resize(ViewPager viewPager, boolean reversed, int contentHeight, float ratio) {
            // The cast holds because init gave the RecyclerView FrameLayout parameters.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getResizeView().getLayoutParams();
            int originalContentHeight = getOriginContentHeight();

            // For example, a pager 1080 px wide with a natural height of 540 gives 2.0, so a
            // contentHeight of 270 gives a width of 540.
            float widthHeightRatio = (float) viewPager.getWidth() / originalContentHeight;
            if (contentHeight == originalContentHeight) {
                this.onScaleChanged(1);
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.height = contentHeight;
                layoutParams.width = (int) (widthHeightRatio * contentHeight);
                this.onScaleChanged((float) contentHeight / originalContentHeight);
                // With reversed false, a positive ratio pins the grid to END and any other ratio
                // pins it to START; reversed swaps the two.
                if (reversed) {
                    if (ratio > 0) {
                        layoutParams.gravity = Gravity.START;
                    } else {
                        layoutParams.gravity = Gravity.END;
                    }
                } else {
                    if (ratio > 0) {
                        layoutParams.gravity = Gravity.END;
                    } else {
                        layoutParams.gravity = Gravity.START;
                    }
                }
            }

            // Parameters are set again so the changed size and gravity take effect.
            getResizeView().setLayoutParams(layoutParams);
        }

        /**
         * Frame holding a single RecyclerView grid for one page; it hands back its owning item
         * through the pager view interface.
         */
        private static class ConnectedHeaderPagerItemView extends FrameLayout implements DynamicHeightViewPagerView {

            private Context context;
            private DynamicHeightViewPagerItemInterface pagerItemInterface;

            private RecyclerView recyclerView;

            /**
             * Item count of this page; it stays 0 for a null list, which makes the natural height
             * 0.
             */
            private int size;   //每页模块个数

            public ConnectedHeaderPagerItemView(Context context, DynamicHeightViewPagerItemInterface pagerItemInterface) {
                super(context);
                this.context = context;
                this.pagerItemInterface = pagerItemInterface;
            }

            public void init(List<FunctionBean> functionBeans) {
                recyclerView = new RecyclerView(context);
                // Wrap-content height centred in the frame, so that a scaled size set by resize
                // replaces it.
                FrameLayout.LayoutParams recyclerViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                recyclerViewParams.gravity = Gravity.CENTER;
                recyclerView.setLayoutParams(recyclerViewParams);
                recyclerView.setPadding(DimensUtils.dp2Px(context, 15),0,DimensUtils.dp2Px(context, 15),0);
                // Turns off the grid's nested scrolling with its parents.
                recyclerView.setNestedScrollingEnabled(false);

                // A null list leaves an empty RecyclerView with no layout manager or adapter.
                if(functionBeans != null){
                    size = functionBeans.size();
                    GridLayoutManager layoutManager = new GridLayoutManager(context, ITEM_COLUMN);
                    PictureItemDecoration gridItemDecoration = new PictureItemDecoration(ITEM_COLUMN, DimensUtils.dp2Px(context, 15),0);
                    recyclerView.addItemDecoration(gridItemDecoration);
                    recyclerView.setLayoutManager(layoutManager);

                    HeaderFunctionAdapter adapter = new HeaderFunctionAdapter();
                    recyclerView.setAdapter(adapter);
                    adapter.setList(functionBeans);
                }

                addView(recyclerView);
            }

            public int getOriginContentHeight() {
                // A 12sp TextView measured with unspecified specs gives the label height used in
                // each row.
                TextView textView = new TextView(getContext());
                textView.setTextSize(12);
                textView.measure(0,0);

                // Ceiling division over four columns: 5 items give 2 rows.
                int line = size % ITEM_COLUMN == 0 ? size/ITEM_COLUMN : size/ITEM_COLUMN + 1;    //计算行数
                // Each row is counted as fixed dp amounts plus the measured label height.
                return line * (DimensUtils.dp2Px(context, 20) + DimensUtils.dp2Px(context, 50) + DimensUtils.dp2Px(context, 7) + textView.getMeasuredHeight());
            }

            public View getResizeView() {
                return recyclerView;
            }

            @Override
            public DynamicHeightViewPagerItemInterface getDynamicHeightViewPagerItemInterface() {
                return pagerItemInterface;
            }
        }
    }
}

/*
 * ViewPager that ignores touch unless setScroll(true) is called, changes pages without animation,
 * and always measures its height as the screen height minus 80dp, whatever size the parent offers.
 * Width is measured as usual by ViewPager.
 */
package com.selsarix.tvpi.module.contentsub.live;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.selsarix.publib.utils.DisplayUtil;

public class TVLiveViewPager extends ViewPager {
    /**
     * False by default, so both touch hooks return false and swipes are not handled.
     */
    private boolean scrollEnabled = false;
    private String logTag = "devuser";
    int screenHeight;
    int height;

    public TVLiveViewPager(@NonNull Context context) {
        super(context);
        updateScreenHeight();
    }

    public TVLiveViewPager(Context context, AttributeSet attrs) {
        super(context,attrs);
        updateScreenHeight();
    }

    private void updateScreenHeight(){
        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels - DisplayUtil.dip2px(getContext(),80);
        Log.d(logTag,"screenHeight="+screenHeight);
    }

    /**
     * Sends the one-argument call to the two-argument version with smoothScroll set to false, so
     * category changes jump straight to the page.
     */
    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, false); // 调用父类中的两个参数方法
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    public void setScroll(boolean enable) {
        scrollEnabled = enable;
    }

    public void setHeight(int h){
        height = h;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        height = screenHeight;
        // EXACTLY forces the computed height: with a screenHeight of 960 the spec is exactly
        // 960px, whatever heightMeasureSpec allowed.
        int h = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, h);
    }


}

/*
 * Overlay that shows an empty-data panel, a missing-permission panel or a loading spinner, or
 * hides itself, depending on an integer state. Every constructor ends in initViews, which inflates
 * the layout into this view and stores the child panels. setState then sets the children's
 * visibility so that only one panel shows at a time. The permission panel's button closes the
 * hosting activity and opens this app's page in system settings.
 */
package com.selsarix.tvpi.module.local.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.LayoutRes;
import app.res.ResourceIds;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LocalResStatesView extends RelativeLayout {

    private LinearLayout permissionLayout;
    private ProgressBar progressBar;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private TextView permissionTips;

    private RelativeLayout stateLayout;

    public LocalResStatesView(Context context) {
        this(context, null);
    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    /**
     * Accepts 0 (empty), 1 (no permission), 2 (hidden) and 3 (loading); any other value changes
     * nothing. A null or empty msg keeps the text already shown, so setState(0, "") shows the
     * empty panel with its earlier wording.
     */
    public void setState(@LocalResStatesView.State int state, String msg) {
        switch (state) {
            case 0: // 无数据
                setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                permissionLayout.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(msg)) {
                    emptyText.setText(msg);
                }
                break;

            case 1: // 无权限
                setVisibility(View.VISIBLE);
                permissionLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(msg)) {
                    permissionTips.setText(msg);
                }
                break;

            // Only the outer view is hidden and the children keep their last visibility; states 0,
            // 1 and 3 each set all three children, so that is overwritten on the next visible
            // state.
            case 2: // 隐藏状态视图
                setVisibility(View.GONE);
                break;

            // msg is ignored in this state, so loading never changes any text.
            case 3: // 加载中
                setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                permissionLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Passes an empty message, so neither text view is updated.
     */
    public void setViewLoadState(@State int state) {
        setState(state, "");
    }

    public LocalResStatesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocalResStatesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(LayoutRes.view_local_res_permission_and_empty, this);
        permissionLayout = (LinearLayout) findViewById(ResourceIds.ll_no_permission);
        Button openPermission = (Button) findViewById(ResourceIds.bt_open_permission);
        progressBar = (ProgressBar) findViewById(ResourceIds.progressbar);
        emptyLayout = (LinearLayout) findViewById(ResourceIds.ll_no_data);
        emptyText = (TextView) findViewById(ResourceIds.tv_no_data);
        stateLayout = (RelativeLayout) findViewById(ResourceIds.rl_state);
        permissionTips = (TextView) findViewById(ResourceIds.tv_permission_tips);


        // The empty listener makes the state panel take taps instead of letting them reach the
        // views beneath it.
        stateLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拦截点击事件
            }
        });

        openPermission.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭当前页面并跳转到本App的应用详情页面
                if (context instanceof Activity) {
                    // Runs only with an Activity context; with any other context, such as an
                    // application context, the button does nothing.
                    Activity activity = (Activity) context;
                    activity.finish();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package URI points the settings screen at this app's own details page.
                    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                    intent.setData(uri);
                    context.startActivity(intent);
                }
            }
        });
    }

}

/*
 * Lists the names of the TV's apps as plain text rows. The list is read once in onCreate from
 * AppRepository's stored TV app list. Nothing refreshes it while the screen stays open, so a new
 * list only appears when the activity is created again.
 */
package com.selsarix.tvpi.module.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selsarix.smartscreen.data.app.TvAppModel;
import com.selsarix.smartscreen.repository.Repository;
import com.selsarix.smartscreen.repository.service.AppRepository;
import com.selsarix.tvpi.R;

/**
 * The TV's apps, as the TV last listed them.
 */
public class AppHomeActivity extends AppCompatActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AppHomeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legacy_list);
        ((TextView) findViewById(R.id.tv_title)).setText("电视应用");
        LinearLayout items = findViewById(R.id.ll_items);
        // The rows keep the order in which queryTvAppList returns the apps. Each row is a bare
        // TextView appended to ll_items.
        for (TvAppModel app : Repository.get(AppRepository.class).queryTvAppList()) {
            TextView item = new TextView(this);
            item.setText(app.appName);
            items.addView(item);
        }
    }
}

/*
 * Builds the lab menu in code, with no layout file. onCreate makes a vertical LinearLayout and
 * calls addEntry once per lab screen. Each entry is a padded text row that starts its screen when
 * tapped, and the rows appear in the order of the addEntry calls.
 */
package com.selsarix.tvpi.module.mine.lab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selsarix.tvpi.module.logcat.crash.CrashLogActivity;
import com.selsarix.tvpi.module.mine.BindCodeSetActivity;
import com.selsarix.tvpi.module.mine.lab.diy.DiyLabActivity;
import com.selsarix.tvpi.module.mine.lab.networktest.NetworkTestActivity3;
import com.selsarix.tvpi.module.mine.terminal.TerminalClientActivity;

/**
 * The lab: one entry for each lab screen.
 */
public class SmartLabActivity2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Each call appends one row below the earlier ones, so reordering these lines reorders the
        // menu.
        addEntry(root, "高级设置", SmartAdvanceActivity.class);
        addEntry(root, "服务器环境", SmartServerConfigActivity.class);
        addEntry(root, "远程终端", TerminalClientActivity.class);
        addEntry(root, "崩溃日志", CrashLogActivity.class);
        addEntry(root, "网络测试", NetworkTestActivity3.class);
        addEntry(root, "自定义小程序", DiyLabActivity.class);
        addEntry(root, "连接码设置", BindCodeSetActivity.class);
        setContentView(root);
    }

    private void addEntry(LinearLayout root, String title, final Class<? extends Activity> screen) {
        TextView entry = new TextView(this);
        entry.setText(title);
        // Converts 16 dp to pixels and truncates the result; density 2.0 gives 32 px and density
        // 1.5 gives 24.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        entry.setPadding(padding, padding, padding, padding);
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An explicit intent naming the class captured from addEntry's argument.
                startActivity(new Intent(SmartLabActivity2.this, screen));
            }
        });
        // The row is full width, so the whole row takes the tap and not just the text.
        root.addView(entry, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}

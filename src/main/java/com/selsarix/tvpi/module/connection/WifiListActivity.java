/*
 * Lists the Wi-Fi networks the phone last saw, for choosing the one the dongle should join. Opened
 * with a MAC through start, a tap goes on to DongleActivity with that network. Opened with no MAC
 * (started for a result), a tap returns the network name and whether it needs a password. Either
 * way, the activity finishes after the tap.
 */
package com.selsarix.tvpi.module.connection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selsarix.publib.base.BaseActivity;
import com.selsarix.tvpi.module.base.UnVirtualInputable;
import com.selsarix.tvpi.module.connection.manager.WifiUtil;
import com.selsarix.tvpi.util.IntentUtils;
import com.selsarix.tvpilib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi networks in reach, to pick the one the dongle joins. Opened with a MAC, it goes on to
 * the dongle's setup; opened for a result, it hands back the name ("wifi") and "hasPassword".
 */
public class WifiListActivity extends BaseActivity implements UnVirtualInputable {
    private static final String KEY_MAC = "KEY_MAC";

    public static void start(Context context, String mac) {
        Intent intent = new Intent(context, WifiListActivity.class);
        intent.putExtra(KEY_MAC, mac);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_list);
        // A null MAC is what switches the tap handler into result mode.
        String mac = IntentUtils.INSTANCE.getStringExtra(getIntent(), KEY_MAC);

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<String> names = new ArrayList<>();
        List<Boolean> passwords = new ArrayList<>();
        // getScanResults returns the results of the last scan without starting a new one, so the
        // list may be stale or empty.
        for (ScanResult result : wifiManager.getScanResults()) {
            // Hidden networks (empty SSID) are skipped, and each name appears once, keeping the
            // password flag of its first result. Two "Home" entries, for example, become one row.
            if (!TextUtils.isEmpty(result.SSID) && !names.contains(result.SSID)) {
                names.add(result.SSID);
                // names and passwords grow together in this loop, so one position indexes both
                // lists in the tap handler.
                passwords.add(WifiUtil.isWifiHasPassword(result.capabilities));
            }
        }
        ListView listView = findViewById(R.id.wifiListView);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (mac != null) {
                DongleActivity.start(this, mac, names.get(position), passwords.get(position));
            } else {
                setResult(Activity.RESULT_OK, new Intent()
                        .putExtra("wifi", names.get(position))
                        .putExtra("hasPassword", passwords.get(position).booleanValue()));
            }
            finish();
        });
    }
}

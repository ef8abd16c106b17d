/*
 * A dialog that lists the screens SSConnectManager knows about and connects to the one that is
 * tapped, with a button that opens ScanActivity2 to bind a new one. Call with(activity) and then
 * show(). onCreateView takes a snapshot of the device list and builds a name list in the same
 * order, so a tapped position picks the matching Device. Every action dismisses the dialog, which
 * also closes ConnectDialogActivity when that activity is the host.
 */
package com.selsarix.tvpi.module.connection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.selsarix.smartscreen.connect.SSConnectManager;
import com.selsarix.tvpi.R;

import java.util.ArrayList;
import java.util.List;

import veldatia.channel.iot.ss.device.Device;

/**
 * The connect dialog: lists the screens this phone knows (met in this run or connected before);
 * a tap connects to one. "Scan" opens ScanActivity2 to bind a new screen by its QR or bind code.
 */
public class ConnectDialogFragment2 extends DialogFragment {
    private static final String TAG = "ConnectDialogFragment2";

    private AppCompatActivity activity;

    /**
     * The activity that shows this dialog.
     */
    public ConnectDialogFragment2 with(AppCompatActivity activity) {
        this.activity = activity;
        return this;
    }

    public void show() {
        // Without a prior with() call, or with a finishing host, show() does nothing, so a dialog
        // is never attached to a dying activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        show(activity.getSupportFragmentManager(), TAG);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_connect_device, container, false);
        // The list is read once, so screens found after the dialog opens do not appear until it is
        // opened again.
        final List<Device> devices = SSConnectManager.getInstance().getDevices();
        List<String> names = new ArrayList<>();
        for (Device device : devices) {
            names.add(SSConnectManager.getInstance().getDeviceName(device));
        }
        ListView listView = view.findViewById(R.id.lvDevices);
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // devices and names were filled in the same loop, so position indexes both of
                // them; for example, tapping row 2 connects devices.get(2).
                SSConnectManager.getInstance().connect(devices.get(position));
                // dismissAllowingStateLoss does not throw if the host has already saved its state,
                // which a plain dismiss would do.
                dismissAllowingStateLoss();
            }
        });
        TextView empty = view.findViewById(R.id.tvEmpty);
        // The empty hint is shown only when the snapshot has no devices; the ListView itself is
        // still set up with an empty adapter.
        empty.setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.btScan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's context is used because the dialog is dismissed on the next line.
                ScanActivity2.start(v.getContext());
                dismissAllowingStateLoss();
            }
        });
        return view;
    }
}

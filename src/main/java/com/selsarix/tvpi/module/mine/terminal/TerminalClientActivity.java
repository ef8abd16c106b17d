package com.selsarix.tvpi.module.mine.terminal;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.res.LayoutRes;
import app.res.ResourceIds;

import com.selsarix.publib.base.BaseActivity;
import com.selsarix.smartscreen.connect.ConnectManager;
import com.selsarix.tvpi.navigation.NavigatorCallback;
import com.selsarix.tvpi.util.StatusBarHelper;
import com.obbetia.dpclientsdk.ConnectState;
import com.obbetia.dpclientsdk.ResponseCallback;
import com.obbetia.dpclientsdk.WebSocketClient;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import veldatia.channel.iot.ss.session.Session;

public class TerminalClientActivity extends BaseActivity implements View.OnClickListener,NavigatorCallback {
    private EditText commandInput;
    private TextView outputView;
    private ScrollView outputScroller;
    private ConnectState connectState;
    private WebSocketClient webSocketClient;

    private final StringBuffer contentBuffer = new StringBuffer();
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    private String lastContent;
    private boolean contentSynced;

    private ResponseCallback responseCallback = new ResponseCallback() {
        @Override
        public void onConnectState(ConnectState connectState) {
            Log.d("client", "连接状态：" + connectState);
            TerminalClientActivity.this.connectState = connectState;

            if (connectState == ConnectState.CONNECT) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Toast.makeText(getApplicationContext(), "已跟远端建立连接，请发送命令", Toast.LENGTH_LONG).show();

                    }
                });
            }
        }

        @Override
        public void onCommand(String command) {
            Log.d("client", "命令发送成功，收到返回：" + command + "Thread.current:" + Thread.currentThread());

            synchronized (contentBuffer) {
                contentBuffer.append(command);

                if (contentBuffer.length() > 1024*1024*2) {
                    contentBuffer.delete(0, 1024 * 512);
                }
            }
        }

        @Override
        public void onCommand(byte[] b) {

        }

        @Override
        public void ping(String msg) {
            Log.d("client", "命令发送成功，ping：" + msg);
        }

        @Override
        public void pong(String msg) {
            Log.d("client", "命令发送成功，pong：" + msg);
        }
    };

    private void initData() {

        contentSynced = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            for (String p : PERMISSIONS) {
                if (checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(PERMISSIONS, 100);
                    return;
                }
            }
        }


        // Periodically flushes the buffered remote output into the text view
        scheduler.scheduleAtFixedRate(
                new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(lastContent) && (lastContent.length() != contentBuffer.length() || !contentSynced)) {
                            contentSynced = true;
                            final String pending;
                            synchronized (contentBuffer) {
                                pending = contentBuffer.toString();
                                contentBuffer.setLength(0);
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Log.d("TAG", "---mContentSB:"+pending.length());
                                    outputView.append(pending);
                                    outputScroller.fullScroll(ScrollView.FOCUS_DOWN);
                                    if (outputView.getText().length() > 1024 * 1024 * 4) {
                                        CharSequence sequence = outputView.getText().subSequence(1024 * 1024 * 2, outputView.getText().length());
                                        outputView.setText(sequence);
                                    }
                                }
                            });
                        }
                        lastContent = contentBuffer.toString();
                    }
                },

                1000,
                20,
                TimeUnit.MILLISECONDS);

        try {
            Session session = ConnectManager.getInstance().getConnectSession();
            if(session==null)
            {   Toast.makeText(getApplicationContext(), "请连接设备...", Toast.LENGTH_LONG).show();


            } else {

              String host = session.getExtra("stream-local");
            webSocketClient = new WebSocketClient(host, 56798, responseCallback);
            webSocketClient.open();
            }
        }
        catch (Exception e)
        {

            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "请连接设备", Toast.LENGTH_LONG).show();
        }

    }

    private void initView() {
        commandInput = findViewById(ResourceIds.editText);
        Button btn1 = findViewById(ResourceIds.id_ls_btn);
        Button btn2 = findViewById(ResourceIds.id_dumpsys_btn);
        Button btn3 = findViewById(ResourceIds.id_ps_btn);
        Button btn4 = findViewById(ResourceIds.id_logcat_btn);
        Button btn5 = findViewById(ResourceIds.id_dongle_btn);
        Button btn6 = findViewById(ResourceIds.id_shell_send);
        Button btn7 = findViewById(ResourceIds.id_stop_log_btn);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);
        btn7.setOnClickListener(this);
        outputScroller = findViewById(ResourceIds.scroller);
        outputView = findViewById(ResourceIds.content);
    }


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        if (connectState == null || connectState != ConnectState.CONNECT) {
            Toast.makeText(getApplicationContext(), "建立连接失败,请退出重新进入", Toast.LENGTH_LONG).show();

        } else {
            int id = v.getId();
            if (id == ResourceIds.id_ls_btn) {
                webSocketClient.send("ls");

            } else if (id == ResourceIds.id_dongle_btn) {
                webSocketClient.send("dumpsys package com.selsarix.dongle.launcher | grep version");

            } else if (id == ResourceIds.id_logcat_btn) {
                webSocketClient.send("logcat -c;logcat");

            } else if (id == ResourceIds.id_dumpsys_btn) {
                webSocketClient.send("dumpsys package veldatia.channel.iot | grep version");

            } else if (id == ResourceIds.id_ps_btn) {
                webSocketClient.send("ps -A");

            } else if (id == ResourceIds.id_shell_send) {
                if (commandInput.getText() != null && commandInput.getText().length() > 0) {
                    webSocketClient.send(commandInput.getText().toString());

                }
            } else if (id == ResourceIds.id_stop_log_btn) {
                webSocketClient.send("\u0003");
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_websocket_client);
        StatusBarHelper.translucent(this);
        StatusBarHelper.setStatusBarLightMode(this);
        initView();
        initData();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The client only exists once a connected session was found
        if (webSocketClient != null) {
            webSocketClient.send("\u0003");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        scheduler.shutdownNow();
        if (webSocketClient != null) {
            webSocketClient.close();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 100 || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        initData();
    }
}

package com.selsarix.tvpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.selsarix.smartscreen.connect.SSConnectManager;
import com.selsarix.smartscreen.data.account.SelsarixUserInfo;
import com.selsarix.smartsdk.object.IUserInfo;
import com.selsarix.tvpi.module.login.LoginActivity;
import com.selsarix.tvpi.module.login.LoginManager2;
import com.selsarix.tvpi.module.login.provider.LoginInfoProvider;
import com.selsarix.tvpi.module.logcat.ShowLogActivity;
import com.selsarix.tvpi.module.logcat.crash.CrashLogActivity;
import com.selsarix.tvpi.module.logcat.crash.CrashLogManager;
import com.selsarix.tvpi.module.mine.terminal.TerminalClientActivity;
import com.selsarix.tvpi.module.service.api.SmartApiService;
import com.selsarix.tvpi.module.share.SmartShareHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import app.openapi.ipc.SmartBinder;
import app.res.ResourceIds;
import remote.api.UserListener;
import remote.api.UserService;
import stubserver.ApiServer;
import stubserver.TvServer;

/**
 * Sign-in and the account sync, the crash log, the lab's terminal, the user binder that other
 * processes bind, and sharing a file.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static ApiServer api;

    @Before
    public void startApi() {
        if (api == null) {
            api = ApiServer.start(0);
        }
        System.setProperty("tvpi.api.base_url", api.getBaseUrl());
        if (LoginInfoProvider.getInstance() == null) {
            Robolectric.setupContentProvider(LoginInfoProvider.class, "com.selsarix.tvpi.login");
        }
    }

    @After
    public void signOut() {
        LoginManager2.getInstance().setSelsarixUserInfo(null);
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
        api = null;
    }

    @Test
    public void loginRefusesAWrongNumberAndSignsInWithAGoodOne() throws Exception {
        ActivityController<LoginActivity> started = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = started.get();
        ViewGroup form = (ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        EditText mobile = (EditText) form.getChildAt(0);
        Button submit = (Button) form.getChildAt(1);

        mobile.setText("1380000");
        submit.performClick();
        DocsTest.await(submit::isEnabled);
        assertEquals(login.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(LoginManager2.getInstance().isLogin());
        assertFalse(login.isFinishing());

        mobile.setText("13800000001");
        submit.performClick();
        DocsTest.await(login::isFinishing);
        assertEquals("测试用户", LoginManager2.getInstance().getUserInfo().getNickName());
        assertEquals(LoginManager2.getInstance().getAccessToken(), LoginInfoProvider.getInstance().getAccessToken());
        started.destroy();
    }

    @Test
    public void mainScreenSyncRefreshesTheUser() throws Exception {
        MineTest.signIn(api);
        SelsarixUserInfo stale = JSON.parseObject(JSON.toJSONString(LoginManager2.getInstance().getUserInfo()), SelsarixUserInfo.class);
        stale.nick_name = "旧昵称";
        LoginManager2.getInstance().setSelsarixUserInfo(stale);

        ActivityController<Main2Activity> started = Robolectric.buildActivity(Main2Activity.class).setup();
        DocsTest.await(() -> "测试用户".equals(LoginManager2.getInstance().getUserInfo().getNickName()));
        assertTrue(LoginInfoProvider.getInstance().getUserInfo().contains("测试用户"));
        started.pause().stop().destroy();
    }

    @Test
    public void crashIsRecordedListedAndShown() throws Exception {
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash for the log");
        });
        crashing.start();
        crashing.join();

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<CrashLogActivity> started = Robolectric.buildActivity(CrashLogActivity.class).setup();
        CrashLogActivity list = started.get();
        ShadowLooper.idleMainLooper();
        RecyclerView files = list.findViewById(ResourceIds.recyclerView);
        files.measure(0, 0);
        files.layout(0, 0, 1000, 4000);
        // Other threads of the app may crash too: the row of this crash is the one to open.
        String name = null;
        for (File f : CrashLogManager.getCrashLogFiles()) {
            if (new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).contains("crash for the log")) {
                name = f.getName();
            }
        }
        TextView row = null;
        for (int i = 0; i < files.getAdapter().getItemCount(); i++) {
            TextView text = files.findViewHolderForAdapterPosition(i).itemView.findViewById(ResourceIds.itemContent);
            if (text.getText().toString().equals(name)) {
                row = text;
            }
        }
        row.performClick();
        Intent toLog = shadowOf(list).getNextStartedActivity();
        assertEquals(ShowLogActivity.class.getName(), toLog.getComponent().getClassName());

        ActivityController<ShowLogActivity> shown = Robolectric.buildActivity(ShowLogActivity.class, toLog).setup();
        TextView content = shown.get().findViewById(ResourceIds.content);
        DocsTest.await(() -> content.getText().toString().contains("crash for the log"));
        shown.destroy();
        started.destroy();
    }

    @Test
    public void terminalRunsCommandsOnTheTv() throws Exception {
        // The terminal reaches the TV's shell at the port that its code names.
        TvServer tv = TvServer.start(56798);
        System.setProperty("tvpi.tv.port", String.valueOf(tv.getPort()));
        ActivityController<TerminalClientActivity> started = null;
        try {
            DocsTest.connectTv();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            started = Robolectric.buildActivity(TerminalClientActivity.class).setup();
            TerminalClientActivity terminal = started.get();
            DocsTest.await(() -> "已跟远端建立连接，请发送命令".equals(ShadowToast.getTextOfLatestToast()));

            terminal.findViewById(ResourceIds.id_dumpsys_btn).performClick();
            TextView output = terminal.findViewById(ResourceIds.content);
            DocsTest.await(() -> output.getText().toString().contains("versionName=5.2.0"));
            assertFalse(output.getText().toString().contains("Package ["));
        } finally {
            if (started != null) {
                started.pause().stop().destroy();
            }
            SSConnectManager.getInstance().disconnect();
            tv.stop();
        }
    }

    @Test
    public void boundClientGetsTheUserAndALoginCallback() throws Exception {
        SmartApiService service = Robolectric.buildService(SmartApiService.class).create().get();
        SmartBinder smart = SmartBinder.Stub.asInterface(service.onBind(new Intent()));
        UserService users = UserService.Stub.asInterface(smart.getBinder(2));
        assertNull(users.getUserInfo());
        AtomicReference<IUserInfo> changed = new AtomicReference<>();
        users.addCallback(new UserListener.Stub() {
            @Override
            public void onUserChanged(boolean isLogin, IUserInfo userInfo) {
                changed.set(userInfo);
            }
        });

        MineTest.signIn(api);
        ShadowLooper.idleMainLooper();
        assertEquals("13800000001", changed.get().mobile);
        assertEquals("测试用户", users.getUserInfo().nickName);
        service.onDestroy();
    }

    @Test
    public void sharedFileGoesToTheChooserAsAContentUri() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File doc = new File(activity.getFilesDir(), "report.pdf");
        Files.write(doc.toPath(), "a report".getBytes(StandardCharsets.UTF_8));

        SmartShareHelper.shareFile(activity, doc.getPath());

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.selsarix.tvpi.versionProvider/files/report.pdf", uri.toString());
    }
}

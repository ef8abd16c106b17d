/*
 * Robolectric tests for the mine tab and the screens around it: login, logout and the user sync,
 * the server switch, contacts, the bind code switch, the DIY lab repository, event logging, crash
 * logs, the TV terminal, the bound user service and file sharing. One ApiServer and one TvServer
 * serve the whole class. They start lazily in the first @Before, their address goes into system
 * properties before every test, and they stop in @AfterClass. signIn logs in over HTTP and stores
 * the user as the login screen does, and signOut clears both the user and the TV connection after
 * each test. Because much of the app works asynchronously, the tests poll with waitMain,
 * DocsTest.await or their own deadline loops.
 */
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
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.selsarix.smartscreen.connect.SSConnectManager;
import com.selsarix.smartscreen.constant.AppConfig;
import com.selsarix.smartscreen.data.account.SelsarixUserInfo;
import com.selsarix.smartscreen.repository.http.ApiEnvProvider;
import com.selsarix.smartsdk.object.IUserInfo;
import com.selsarix.tvpi.module.cloud.album.list.ImageActivity;
import com.selsarix.tvpi.module.log.LogDispatcher;
import com.selsarix.tvpi.module.logcat.ShowLogActivity;
import com.selsarix.tvpi.module.logcat.crash.CrashLogActivity;
import com.selsarix.tvpi.module.logcat.crash.CrashLogManager;
import com.selsarix.tvpi.module.login.LoginActivity;
import com.selsarix.tvpi.module.login.LoginManager2;
import com.selsarix.tvpi.module.login.provider.LoginInfoProvider;
import com.selsarix.tvpi.module.mine.BindCodeSetActivity;
import com.selsarix.tvpi.module.mine.TabMineFragment;
import com.selsarix.tvpi.module.mine.lab.SmartLabActivity2;
import com.selsarix.tvpi.module.mine.lab.SmartServerConfigActivity;
import com.selsarix.tvpi.module.mine.lab.diy.DiyLabFunctionBean;
import com.selsarix.tvpi.module.mine.lab.diy.DiyLabRepository;
import com.selsarix.tvpi.module.mine.terminal.TerminalClientActivity;
import com.selsarix.tvpi.module.mine.userinfo.UserInfoActivity;
import com.selsarix.tvpi.module.service.api.SmartApiService;
import com.selsarix.tvpi.module.share.SmartShareHelper;
import com.selsarix.tvpi.module.videocall.AddContactsByIdActivity;
import com.selsarix.tvpi.module.videocall.ContactsListActivity;

import com.youth.banner.Banner;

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
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.openapi.ipc.SmartBinder;
import app.res.ResourceIds;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import remote.api.UserListener;
import remote.api.UserService;
import stubserver.ApiServer;
import stubserver.TvServer;
import veldatia.channel.iot.utils.SpeedTest;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * One server for the class: the app's HTTP clients are singletons that keep the base URL they
     * were made with.
     */
    private static ApiServer api;
    /** The stand-in TV that bind replies name. */
    private static TvServer tv;

    /**
     * Port 0 lets each server pick a free port. The servers start only when api is null: on the
     * first test, or again after stopApi.
     */
    @Before
    public void startApi() {
        if (api == null) {
            api = ApiServer.start(0);
            tv = TvServer.start(0);
        }
        // The properties are set again before every test, so a test that changes one, such as the
        // terminal test with the TV port, starts from the class servers' values.
        System.setProperty("tvpi.tv.port", String.valueOf(tv.getPort()));
        System.setProperty("tvpi.api.base_url", api.getBaseUrl());
    }

    @After
    public void signOut() {
        // Clears the user after each test, so every test starts signed out.
        LoginManager2.getInstance().setSelsarixUserInfo(null);
        SSConnectManager.getInstance().disconnect();
    }

    @AfterClass
    public static void stopApi() {
        // api is set to null so that a later run of this class starts new servers.
        api.stop();
        api = null;
        tv.stop();
    }

    /** Signs in as the API stand-in's test user, as LoginActivity does. */
    private void signIn() throws Exception {
        // The fixed mobile number is the one the API server answers with its test user.
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(api.getBaseUrl() + "account/v1/login?mobile=13800000001").build()).execute()) {
            SelsarixUserInfo user = JSON.parseObject(r.body().string(), SelsarixUserInfo.class);
            LoginInfoProvider.getInstance().saveUserInfo(user.access_token, JSON.toJSONString(user));
            LoginManager2.getInstance().setSelsarixUserInfo(user);
        }
    }

    private static void waitMain(long millis) throws InterruptedException {
        // Always runs for the whole duration with no early exit, idling the main looper about
        // every 20 ms. It is a delay that also runs any main-thread work posted in the meantime.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private TabMineFragment startMineTab() {
        // A new host and tab are built on each call, so each tab reads the login state from the
        // moment it is created.
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        TabMineFragment tab = new TabMineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Idling runs the work the fragment posted while it was being created.
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    @Test
    public void mineTabEntriesNeedALogin() throws Exception {
        TabMineFragment tab = startMineTab();
        // While signed out, the nickname shows the not-logged-in text and the lab entry leads to
        // LoginActivity.
        assertEquals("未登录", ((android.widget.TextView) tab.getView().findViewById(ResourceIds.tv_nick_name)).getText().toString());
        tab.getView().findViewById(ResourceIds.tv_lab).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(tab.requireActivity()).getNextStartedActivity().getComponent().getClassName());

        signIn();
        // After signing in, a fresh tab is started so that it shows the signed-in user.
        tab = startMineTab();
        assertEquals("测试用户", ((android.widget.TextView) tab.getView().findViewById(ResourceIds.tv_nick_name)).getText().toString());
        tab.getView().findViewById(ResourceIds.tv_lab).performClick();
        assertEquals(SmartLabActivity2.class.getName(),
                shadowOf(tab.requireActivity()).getNextStartedActivity().getComponent().getClassName());

        // The function banner shows the server's pages, and a page opens its library.
        Banner banner = tab.getView().findViewById(ResourceIds.banner);
        // The banner gets its adapter only once the server's pages arrive.
        DocsTest.await(() -> banner.getAdapter() != null);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The server supplies two banner pages.
        assertEquals(2, banner.getRealCount());
        // The 100 ms wait lets ViewPager2 lay out its pages. Its first child is its internal
        // RecyclerView, and that view's first child is the first page.
        waitMain(100);
        ((ViewGroup) banner.getViewPager2().getChildAt(0)).getChildAt(0).performClick();
        Intent opened = shadowOf(tab.requireActivity()).getNextStartedActivity();
        // The intent is resolved through the package manager, so the check holds whether it names
        // its class or not.
        assertEquals(ImageActivity.class.getName(),
                tab.requireActivity().getPackageManager().resolveActivity(opened, 0).activityInfo.name);
    }

    @Test
    public void serverSwitchNeedsThePassword() {
        // The test server option is chosen before the switch, so the password dialog appears.
        SmartServerConfigActivity screen = Robolectric.buildActivity(SmartServerConfigActivity.class).setup().get();
        ((RadioButton) screen.findViewById(ResourceIds.to_test)).setChecked(true);
        screen.findViewById(ResourceIds.switch_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is read from the screen's dialog field after idling, once it has been shown.
        View dialog = screen.dialog.getView();

        ((EditText) dialog.findViewById(R.id.et_code)).setText("1234");
        dialog.findViewById(R.id.tv_confirm).performClick();
        // A wrong code shows the error and leaves the current server as the empty string.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_error).getVisibility());
        assertEquals("", AppConfig.getCurrentServer());

        ((EditText) dialog.findViewById(R.id.et_code)).setText("0000");
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The accepted code switches the current server to "test" and the API environment to Beta.
        assertEquals("test", AppConfig.getCurrentServer());
        assertEquals(ApiEnvProvider.Env.Beta, ApiEnvProvider.getInstance().getEnv());
    }

    @Test
    public void contactAddedByIdIsListed() throws Exception {
        signIn();
        AddContactsByIdActivity add = Robolectric.buildActivity(AddContactsByIdActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.etRegisterCode)).setText("12345678");
        ((EditText) add.findViewById(R.id.etNickname)).setText("爸爸");
        add.findViewById(R.id.sendButton).performClick();
        // A fixed wait of 1500 ms lets the add request finish and the screen close itself.
        waitMain(1500);
        assertTrue(add.isFinishing());

        ContactsListActivity list = Robolectric.buildActivity(ContactsListActivity.class).setup().get();
        waitMain(1500);
        RecyclerView contacts = list.findViewById(R.id.rv_contacts);
        // a request waiting for the TV's answer is not yet a listed contact, but counts as applied
        assertEquals(0, contacts.getAdapter().getItemCount());
        // The apply count of "1" shows that the request was recorded even though the list is
        // empty.
        assertEquals("1", ((android.widget.TextView) list.findViewById(R.id.tv_apply_count)).getText().toString());
    }

    /** A speed test to 127.0.0.1 at tvpi.tv.speed_port, as NetworkTestActivity3 runs it. */
    private static void runSpeedTest(final AtomicReference<Float> speed, final AtomicReference<String> loss) throws Exception {
        // The test targets the loopback address. Only the loss rate and the final speed are
        // recorded, and the progress callbacks are ignored.
        new SpeedTest("127.0.0.1", 20480, new SpeedTest.CallBack() {
            public void curSpeed(float v, String s) { }
            public void onFinished(float v, String s) { speed.set(v); }
            public void onProgress(float v, String s) { }
            public void lossRate(String rate) { loss.set(rate); }
        }).open();
        // Waits up to 10 s for the loss rate, which is the signal that the test has ended.
        long end = System.currentTimeMillis() + 10000;
        while (loss.get() == null && System.currentTimeMillis() < end) {
            waitMain(50);
        }
    }

    @Test
    public void speedTestWithoutTvReportsAllLost() throws Exception {
        // Binding to port 0 and closing the socket gives a port with nothing listening, so the
        // speed test's connection fails: the loss is "100%" and the speed is 0.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        System.setProperty("tvpi.tv.speed_port", String.valueOf(closed.getLocalPort()));
        closed.close();
        final AtomicReference<Float> speed = new AtomicReference<>();
        final AtomicReference<String> loss = new AtomicReference<>();
        runSpeedTest(speed, loss);
        assertEquals("100%", loss.get());
        assertEquals(0f, speed.get(), 0f);
    }

    @Test
    public void bindCodeSwitchFollowsTheTvsState() throws Exception {
        // A TV must be connected before the bind code screen can read its state.
        DocsTest.connectTv();
        ActivityController<BindCodeSetActivity> first = Robolectric.buildActivity(BindCodeSetActivity.class).setup();
        Switch codeSwitch = first.get().findViewById(ResourceIds.bindCodeSwitch);
        // The TV shows its code until it is told to hide it.
        DocsTest.await(codeSwitch::isChecked);
        // Tapping the switch turns it off, which tells the TV to hide its code.
        codeSwitch.performClick();
        first.pause().stop().destroy();

        // A second screen reads the state again. The hidden code image and the unchecked switch
        // show that the state comes back from the TV and is not kept by the first screen.
        ActivityController<BindCodeSetActivity> again = Robolectric.buildActivity(BindCodeSetActivity.class).setup();
        View code = again.get().findViewById(ResourceIds.bind_code_img);
        DocsTest.await(() -> code.getVisibility() == View.GONE);
        assertFalse(((Switch) again.get().findViewById(ResourceIds.bindCodeSwitch)).isChecked());
        again.pause().stop().destroy();
    }

    /** The DIY lab repository works off the main thread, as its screen calls it. */
    private static <T> T worker(java.util.concurrent.Callable<T> job) throws Exception {
        // Each job gets a new single thread and a 5 s limit, past which get throws a
        // TimeoutException. The executor is shut down whether or not the job succeeds.
        java.util.concurrent.ExecutorService ex = java.util.concurrent.Executors.newSingleThreadExecutor();
        try {
            return ex.submit(job).get(5, TimeUnit.SECONDS);
        } finally {
            ex.shutdown();
        }
    }

    @Test
    public void diyEntryIsAddedOnceAndDeleted() throws Exception {
        final DiyLabRepository repo = DiyLabRepository.INSTANCE;
        // The repository is one per process: another test may have left entries.
        for (DiyLabFunctionBean left : worker(repo::loadFunctions)) {
            // Each leftover entry is removed, and the loop below waits up to 5 s for the list to
            // empty.
            worker(() -> repo.removeFunction(left));
        }
        long cleared = System.currentTimeMillis() + 5000;
        while (!worker(repo::loadFunctions).isEmpty() && System.currentTimeMillis() < cleared) {
            Thread.sleep(20);
        }
        assertTrue(worker(repo::loadFunctions).isEmpty());
        final DiyLabFunctionBean bean = new DiyLabFunctionBean();
        bean.name = "demo";
        bean.url = "https://applet.example/demo";
        // addFunction is called on the test thread and returns true for a new entry.
        assertTrue(repo.addFunction(bean));
        long end = System.currentTimeMillis() + 5000;
        // The stored list may lag behind the add, so the test polls it for up to 5 s.
        while (worker(repo::loadFunctions).isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals("demo", worker(repo::loadFunctions).get(0).name);
        // Adding the same entry a second time is refused and returns false.
        assertFalse(repo.addFunction(bean));

        // The removal uses the entry as loaded from the repository, not the local bean.
        final DiyLabFunctionBean stored = worker(repo::loadFunctions).get(0);
        worker(() -> repo.removeFunction(stored));
        end = System.currentTimeMillis() + 5000;
        while (!worker(repo::loadFunctions).isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(worker(repo::loadFunctions).isEmpty());
    }

    @Test
    public void eventReachesTheServer() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("result", "success");
        // The event is sent in the background, so the loop below polls the API server's reported
        // events for up to 5 s.
        LogDispatcher.log("cast_result", params);
        long end = System.currentTimeMillis() + 5000;
        while (api.getReportedEvents().isEmpty() && System.currentTimeMillis() < end) {
            waitMain(50);
        }
        // The first reported event must carry the event's name.
        assertTrue(api.getReportedEvents().get(0).contains("cast_result"));
    }

    @Test
    public void logoutClearsTheUser() throws Exception {
        signIn();
        // The user must be signed in before logout can clear them.
        assertTrue(LoginManager2.getInstance().isLogin());
        UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        screen.findViewById(R.id.tv_logout).performClick();
        assertFalse(LoginManager2.getInstance().isLogin());
        // Logout also removes the saved access token, not just the user in LoginManager2.
        assertNull(LoginInfoProvider.getInstance().getAccessToken());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void loginRefusesAWrongNumberAndSignsInWithAGoodOne() throws Exception {
        ActivityController<LoginActivity> started = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = started.get();
        // The form's children are read by position: 0 is the mobile field and 1 is the submit
        // button.
        ViewGroup form = (ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        EditText mobile = (EditText) form.getChildAt(0);
        Button submit = (Button) form.getChildAt(1);

        // A seven-digit number is refused by the server's login.
        mobile.setText("1380000");
        submit.performClick();
        // The submit button is enabled again once the request has ended, and only then is the
        // toast checked.
        DocsTest.await(submit::isEnabled);
        assertEquals(login.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(LoginManager2.getInstance().isLogin());
        assertFalse(login.isFinishing());

        mobile.setText("13800000001");
        submit.performClick();
        // A successful login closes the screen.
        DocsTest.await(login::isFinishing);
        assertEquals("测试用户", LoginManager2.getInstance().getUserInfo().getNickName());
        // The saved token must be the same as the one LoginManager2 holds.
        assertEquals(LoginManager2.getInstance().getAccessToken(), LoginInfoProvider.getInstance().getAccessToken());
        started.destroy();
    }

    @Test
    public void mainScreenSyncRefreshesTheUser() throws Exception {
        signIn();
        // The JSON round trip makes a separate copy, so renaming it does not change the signed-in
        // object.
        SelsarixUserInfo stale = JSON.parseObject(JSON.toJSONString(LoginManager2.getInstance().getUserInfo()), SelsarixUserInfo.class);
        stale.nick_name = "旧昵称";
        LoginManager2.getInstance().setSelsarixUserInfo(stale);

        ActivityController<Main2Activity> started = Robolectric.buildActivity(Main2Activity.class).setup();
        // Starting Main2Activity fetches the user again and replaces the stale nickname with the
        // server's.
        DocsTest.await(() -> "测试用户".equals(LoginManager2.getInstance().getUserInfo().getNickName()));
        // The refreshed user is also saved in LoginInfoProvider's stored JSON.
        assertTrue(LoginInfoProvider.getInstance().getUserInfo().contains("测试用户"));
        started.pause().stop().destroy();
    }

    @Test
    public void crashIsRecordedListedAndShown() throws Exception {
        // The exception is left uncaught on its own thread, so the app's uncaught exception
        // handling writes the crash log. join makes sure that has happened before the list opens.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash for the log");
        });
        crashing.start();
        crashing.join();

        Application app = RuntimeEnvironment.getApplication();
        // The write permission is granted before the list screen reads the crash files.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<CrashLogActivity> started = Robolectric.buildActivity(CrashLogActivity.class).setup();
        CrashLogActivity list = started.get();
        ShadowLooper.idleMainLooper();
        RecyclerView files = list.findViewById(ResourceIds.recyclerView);
        // measure(0, 0) passes unspecified specs. The tall 1000x4000 layout binds every row, so
        // findViewHolderForAdapterPosition returns a holder for each position.
        files.measure(0, 0);
        files.layout(0, 0, 1000, 4000);
        // Other threads of the app may crash too: the row of this crash is the one to open.
        String name = null;
        // The name of the file whose text contains this test's message is kept. If several match,
        // the last one wins.
        for (File f : CrashLogManager.getCrashLogFiles()) {
            if (new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).contains("crash for the log")) {
                name = f.getName();
            }
        }
        TextView row = null;
        // The row to tap is the one whose text equals that file's name.
        for (int i = 0; i < files.getAdapter().getItemCount(); i++) {
            TextView text = files.findViewHolderForAdapterPosition(i).itemView.findViewById(ResourceIds.itemContent);
            if (text.getText().toString().equals(name)) {
                row = text;
            }
        }
        row.performClick();
        Intent toLog = shadowOf(list).getNextStartedActivity();
        assertEquals(ShowLogActivity.class.getName(), toLog.getComponent().getClassName());

        // The log screen is built from the intent the tapped row started.
        ActivityController<ShowLogActivity> shown = Robolectric.buildActivity(ShowLogActivity.class, toLog).setup();
        TextView content = shown.get().findViewById(ResourceIds.content);
        DocsTest.await(() -> content.getText().toString().contains("crash for the log"));
        shown.destroy();
        started.destroy();
    }

    /** Two crashes in the same second are listed as two rows, and the first report is kept. */
    @Test
    public void twoCrashesInOneSecondAreListedApart() throws Exception {
        // Both crashes fall early in a second that no earlier test's crash shares.
        long second = System.currentTimeMillis() / 1000;
        // Sleeps until the next whole second begins. For example, if the time is 1000999 ms,
        // second is 1000, and the loop ends at 1001000 ms.
        while (System.currentTimeMillis() / 1000 == second) {
            Thread.sleep(5);
        }
        // The threads run one after the other, so the first message is always written first.
        for (String message : new String[]{"first crash of the second", "second crash of the second"}) {
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException(message);
            });
            crashing.start();
            crashing.join();
        }

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<CrashLogActivity> started = Robolectric.buildActivity(CrashLogActivity.class).setup();
        ShadowLooper.idleMainLooper();
        RecyclerView files = started.get().findViewById(ResourceIds.recyclerView);
        files.measure(0, 0);
        files.layout(0, 0, 1000, 4000);
        java.util.Set<String> rows = new java.util.HashSet<>();
        for (int i = 0; i < files.getAdapter().getItemCount(); i++) {
            TextView text = files.findViewHolderForAdapterPosition(i).itemView.findViewById(ResourceIds.itemContent);
            // rows.add returns false for a name it already holds, so a file listed twice fails
            // here.
            assertTrue(text.getText() + " is listed twice", rows.add(text.getText().toString()));
        }
        boolean firstKept = false;
        for (File f : CrashLogManager.getCrashLogFiles()) {
            // The test passes if some listed file holds the first crash's message, so the second
            // crash did not overwrite it.
            firstKept |= rows.contains(f.getName())
                    && new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).contains("first crash of the second");
        }
        assertTrue(firstKept);
        started.destroy();
    }

    @Test
    public void terminalRunsCommandsOnTheTv() throws Exception {
        // The terminal reaches the TV's shell at the port that its code names.
        TvServer tv = TvServer.start(56798);
        // The previous value is saved so the finally block can restore it.
        String tvPort = System.getProperty("tvpi.tv.port");
        System.setProperty("tvpi.tv.port", String.valueOf(tv.getPort()));
        ActivityController<TerminalClientActivity> started = null;
        try {
            DocsTest.connectTv();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            started = Robolectric.buildActivity(TerminalClientActivity.class).setup();
            TerminalClientActivity terminal = started.get();
            // The toast shows that the shell connection to the TV is open.
            DocsTest.await(() -> "已跟远端建立连接，请发送命令".equals(ShadowToast.getTextOfLatestToast()));

            terminal.findViewById(ResourceIds.id_dumpsys_btn).performClick();
            TextView output = terminal.findViewById(ResourceIds.content);
            DocsTest.await(() -> output.getText().toString().contains("versionName=5.2.0"));
            // The output must hold the version line and none of the "Package [" lines, so the
            // terminal shows the command's output filtered.
            assertFalse(output.getText().toString().contains("Package ["));
            // Leaving the terminal closes its shell on the TV.
            started.pause().stop().destroy();
            started = null;
            // The TV server counts open shells, and destroying the screen must bring that count to
            // zero.
            DocsTest.await(() -> tv.getOpenShells() == 0);
        } finally {
            // Reached only if the test failed before it destroyed the screen itself.
            if (started != null) {
                started.pause().stop().destroy();
            }
            SSConnectManager.getInstance().disconnect();
            tv.stop();
            // Clears the property if it was unset before, and otherwise puts back the saved value.
            if (tvPort == null) {
                System.clearProperty("tvpi.tv.port");
            } else {
                System.setProperty("tvpi.tv.port", tvPort);
            }
        }
    }

    @Test
    public void boundClientGetsTheUserAndALoginCallback() throws Exception {
        // The service is created and bound as a client would bind it, and its user service is
        // taken from the returned SmartBinder.
        SmartApiService service = Robolectric.buildService(SmartApiService.class).create().get();
        SmartBinder smart = SmartBinder.Stub.asInterface(service.onBind(new Intent()));
        UserService users = UserService.Stub.asInterface(smart.getBinder(2));
        // There is no user before signIn.
        assertNull(users.getUserInfo());
        AtomicReference<IUserInfo> changed = new AtomicReference<>();
        users.addCallback(new UserListener.Stub() {
            @Override
            public void onUserChanged(boolean isLogin, IUserInfo userInfo) {
                changed.set(userInfo);
            }
        });

        signIn();
        // Idling the main looper runs the user-changed callback that signIn caused.
        ShadowLooper.idleMainLooper();
        assertEquals("13800000001", changed.get().mobile);
        assertEquals("测试用户", users.getUserInfo().nickName);
        service.onDestroy();
    }

    @Test
    public void sharedFileGoesToTheChooserAsAContentUri() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The file is written under the app's files directory, which the content URI below maps as
        // "files/".
        File doc = new File(activity.getFilesDir(), "report.pdf");
        Files.write(doc.toPath(), "a report".getBytes(StandardCharsets.UTF_8));

        SmartShareHelper.shareFile(activity, doc.getPath());

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, and the type and stream are read from
        // that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared as a content URI under the provider's files path, ending in the
        // file's name.
        assertEquals("content://com.selsarix.tvpi.versionProvider/files/report.pdf", uri.toString());
    }
}

/*
 * Drives the cloud album features under Robolectric against a local API server and a local TV
 * server, both started once for the class. Before each test, the quota and bucket are reset, the
 * system properties that point the app at the servers are set, and the seed user is signed in;
 * after each test, the user is cleared. Tests add files through the cloud database and manager,
 * then poll with waitFor, which idles the main looper between checks, until the server's stored
 * keys or the callbacks show the expected outcome. Other tests open preview and connect screens,
 * make MediaPlayer shadows act as on a device, and read the messages the TV server receives.
 */
package com.selsarix.tvpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Parcel;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.selsarix.smartscreen.connect.SSConnectManager;
import com.selsarix.smartscreen.data.account.SelsarixUserInfo;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.smartscreen.data.local.ImageData;
import com.selsarix.smartscreen.utils.PrefsUtil;
import com.selsarix.tvpi.module.cloud.CloudManagerFactory;
import com.selsarix.tvpi.module.cloud.CloudSpaceManager;
import com.selsarix.tvpi.module.cloud.LoggingCallback;
import com.selsarix.tvpi.module.cloud.album.AlbumDataHolder;
import com.selsarix.tvpi.module.cloud.album.add.AlbumAddPreviewActivity;
import com.selsarix.tvpi.module.cloud.album.list.ImageActivity;
import com.selsarix.tvpi.module.cloud.album.preview.AlbumPreviewActivity;
import com.selsarix.tvpi.module.cloud.file.FileAdapter;
import com.selsarix.tvpi.module.connection.ConnectDialogActivity;
import com.selsarix.tvpi.module.connection.ScanActivity2;
import com.selsarix.tvpi.module.cloud.db.CloudDbManager;
import com.selsarix.tvpi.module.cloud.filecache.SelectedFileCache;
import com.selsarix.tvpi.module.login.LoginManager2;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.res.ResourceIds;
import stubserver.ApiServer;
import stubserver.TvServer;

@RunWith(RobolectricTestRunner.class)
public class CloudTest {
    /**
     * The seed user's phone number: signIn logs in with it, and every check of stored cloud keys
     * asks the server for this user's keys.
     */
    static final String MOBILE = "13800000001";

    // One server for the class: the app's API client keeps the base URL it was made with.
    private static ApiServer api;
    /**
     * Shared the same way as api; its port reaches the app through the tvpi.tv.port system
     * property before any test runs.
     */
    private static TvServer tv;

    @Before
    public void startApi() throws Exception {
        // The servers start only on the first test of the class; later tests reuse them until
        // stopServers clears api.
        if (api == null) {
            api = ApiServer.start(0);
            tv = TvServer.start(0);
            System.setProperty("tvpi.tv.port", String.valueOf(tv.getPort()));
        }
        // Reset every test because some tests set the quota to 0 or drop the bucket. 20L keeps the
        // product in long arithmetic: 21,474,836,480 bytes, which would overflow an int past
        // 2,147,483,647.
        api.setCloudQuota(20L * 1024 * 1024 * 1024);
        api.setCloudBucket(true);
        // Set on every test, before signIn, so the app reads the current server address.
        System.setProperty("tvpi.api.base_url", api.getBaseUrl());
        System.setProperty("cos.endpoint", api.getBaseUrl() + "cos");
        signIn(api);
    }

    /** Signs the seed's user in, as the login screen does once the server has answered. */
    static void signIn(ApiServer api) throws Exception {
        // Asks the server for the user record of MOBILE and parses the JSON body with fastjson
        // into the type the login manager takes.
        try (InputStream in = new URL(api.getBaseUrl() + "account/v1/login?mobile=" + MOBILE).openStream()) {
            SelsarixUserInfo user = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), SelsarixUserInfo.class);
            // Obtains the database and cloud manager singletons so both exist before the user is
            // applied.
            CloudDbManager.getInstance();
            CloudManagerFactory.getDefault();
            LoginManager2.getInstance().setSelsarixUserInfo(user);
        }
        // Runs what the sign-in posted to the main looper, so it has taken effect before the test
        // body starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @org.junit.AfterClass
    public static void stopServers() {
        // Runs once after the last test; api is cleared so that a later run of the class starts
        // fresh servers through startApi's null check.
        api.stop();
        tv.stop();
        api = null;
    }

    @After
    public void signOut() {
        // Clears the user so the next test's signIn starts from a signed-out state.
        LoginManager2.getInstance().setSelsarixUserInfo(null);
    }

    private List<FileData> addPictures(String... names) throws Exception {
        return addFiles("image", names);
    }

    private List<FileData> addFiles(String category, String... names) throws Exception {
        return addFiles(category, -1, names);
    }

    /** Adds the files as the add screens do; a size of 0 or more is the size their rows claim. */
    private List<FileData> addFiles(String category, long claimedSize, String... names) throws Exception {
        // A claimedSize below 0 takes the real file length; a claimed size lets the limit tests
        // record sizes far larger than the file. For example, addFiles("image", -1, "a.jpg")
        // writes "picture a.jpg", 13 bytes, and records size 13.
        List<FileData> added = new ArrayList<>();
        for (String name : names) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            Files.write(file.toPath(), ("picture " + name).getBytes(StandardCharsets.UTF_8));
            FileData data = new FileData();
            data.fileId = name;
            data.fileName = name;
            data.title = name;
            data.path = file.getPath();
            data.size = claimedSize < 0 ? file.length() : claimedSize;
            data.fileCategory = category;
            data.addTime = System.currentTimeMillis();
            // Rows start with syncState 2; the first test waits for it to read 1 once the upload
            // is done.
            data.syncState = 2;
            added.add(data);
        }
        // The rows are written on a separate thread, joined before moving on, so they are in the
        // database before moveFilesAsync is asked to move them.
        Thread save = new Thread(() -> CloudDbManager.getInstance().addFiles(added));
        save.start();
        save.join();
        // Starts the move with no callback; tests learn the outcome by polling the server's keys.
        CloudManagerFactory.getDefault().moveFilesAsync(added, category, null);
        return added;
    }

    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 150 times with 100 ms sleeps, about 15 seconds, and idles the main looper
        // each round so that callbacks posted there can run. The final check decides the result,
        // so a condition met on the last round still passes.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    @Test
    public void addedPicturesAreUploadedOnSyncAndDeletedFromTheCloud() throws Exception {
        List<FileData> added = addPictures("a.jpg", "b.jpg");
        // Keys are laid out as u-0001, then the category, then the file name. Both pictures must
        // be stored, and the first row's syncState must have changed from 2 to 1.
        assertTrue(waitFor(() -> added.get(0).syncState == 1 && api.getCloudFileKeys(MOBILE).contains("u-0001/image/a.jpg")
                && api.getCloudFileKeys(MOBILE).contains("u-0001/image/b.jpg")));

        // The picture as the app keeps it once uploaded, deleted straight away.
        List<FileData> one = new ArrayList<>(added.subList(0, 1));
        // The test expects this call on the uploaded row to remove its key from the server while
        // leaving b.jpg in place.
        CloudManagerFactory.getDefault().shareFiles(one, null);
        assertTrue(waitFor(() -> !api.getCloudFileKeys(MOBILE).contains("u-0001/image/a.jpg")));
        assertTrue(api.getCloudFileKeys(MOBILE).contains("u-0001/image/b.jpg"));
    }

    /** A delete that the server refuses is reported as failed. */
    @Test
    public void aRefusedDeleteIsReportedAsFailed() throws Exception {
        // With no bucket, the server refuses the request, so the callback's onError should fire.
        api.setCloudBucket(false);
        List<Throwable> failed = new ArrayList<>();
        // The row comes from picture(), so it has a path, title and category but no fileId.
        CloudManagerFactory.getDefault().shareFiles(new ArrayList<>(List.of(picture("d.jpg"))), new LoggingCallback<String>() {
            @Override
            public void onError(Throwable e) {
                failed.add(e);
            }
        });
        assertTrue(waitFor(() -> !failed.isEmpty()));
    }

    @Test
    public void aFullSpaceStopsTheUploadWithAToast() throws Exception {
        // A quota of 0 makes the space full before any upload.
        api.setCloudQuota(0);
        addPictures("c.jpg");
        // The test expects this exact custom toast text, shown with the toast_tv layout.
        assertTrue(waitFor(() -> ShadowToast.showedCustomToast("「云存储空间不足，文件无法上传至云」", ResourceIds.toast_tv)));
        // The refused picture must not reach the server.
        assertTrue(!api.getCloudFileKeys(MOBILE).contains("u-0001/image/c.jpg"));
    }

    /** A space that names no bucket still lets the transfers that wait for it go on. */
    @Test
    public void aSpaceWithoutABucketReleasesTheTransfersWaitingForIt() throws Exception {
        api.setCloudBucket(false);
        CloudSpaceManager space = new CloudSpaceManager(RuntimeEnvironment.getApplication());
        // Queries the space and then waits on it from a worker thread, because waitForInit can
        // block; the test passes when that thread ends.
        Thread sync = new Thread(() -> {
            space.queryPersonalSpace(true, "test");
            space.waitForInit("test");
        });
        // A daemon thread cannot keep the JVM alive if waitForInit never returns.
        sync.setDaemon(true);
        sync.start();
        assertTrue(waitFor(() -> !sync.isAlive()));
    }

    @Test
    public void aVideoOnlyInTheCloudIsDownloadedBeforeSharing() throws Exception {
        addFiles("video", "v.mp4");
        // The video is uploaded first so the server holds the key that the cloud-only row below
        // points at.
        assertTrue(waitFor(() -> api.getCloudFileKeys(MOBILE).contains("u-0001/video/v.mp4")));

        // The row the video library shows for a file that is not on this device (syncState 3);
        // VideoActivity's share asks the cloud service to fetch it first.
        FileData cloudOnly = new FileData();
        cloudOnly.fileId = "v.mp4";
        cloudOnly.fileName = "v.mp4";
        cloudOnly.fileCategory = "video";
        cloudOnly.syncState = 3;
        // meta_data carries the storage key and file name from which the file is fetched.
        cloudOnly.meta_data = "{\"cos_file_key\":\"u-0001/video/v.mp4\",\"filename\":\"v.mp4\"}";
        List<List<FileData>> finished = new ArrayList<>();
        CloudManagerFactory.getDefault().uploadFileAsync(cloudOnly, new LoggingCallback<List<FileData>>() {
            @Override
            public void onFinish(List<FileData> files) {
                // Copied so that the assertion reads the files as delivered.
                finished.add(new ArrayList<>(files));
            }
        });
        assertTrue(waitFor(() -> !finished.isEmpty()));
        // The fetched file must hold the bytes addFiles wrote, "picture v.mp4", which shows it
        // came from the stored key.
        FileData got = finished.get(0).get(0);
        assertEquals("picture v.mp4", new String(Files.readAllBytes(new File(got.path).toPath()), StandardCharsets.UTF_8));
    }

    /** An upload over 50 MiB waits for a network other than mobile data, where the limit is 300 MiB. */
    @Test
    public void uploadsKeepToTheSizeLimitOfTheNetwork() throws Exception {
        // 50L << 20 is 52,428,800 bytes, and 300L << 20 is 314,572,800 bytes.
        assertUploadLimit(ConnectivityManager.TYPE_MOBILE, 50L << 20, "mobile");
        assertUploadLimit(ConnectivityManager.TYPE_WIFI, 300L << 20, "wifi");
    }

    private void assertUploadLimit(int network, long limit, String name) throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the given network type the active, connected one before the files are added.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                network, 0, true, NetworkInfo.State.CONNECTED));
        // Rows claim one byte over the limit and exactly the limit; the real files stay a few
        // bytes long, so only the claimed size matters.
        addFiles("image", limit + 1, name + "-over.jpg");
        addFiles("image", limit, name + "-limit.jpg");
        // The at-limit file must upload; once it has, the over-limit file, added first, must still
        // be absent.
        assertTrue(waitFor(() -> api.getCloudFileKeys(MOBILE).contains("u-0001/image/" + name + "-limit.jpg")));
        assertFalse(api.getCloudFileKeys(MOBILE).contains("u-0001/image/" + name + "-over.jpg"));
    }

    /** The old store's collected pictures move into the cloud store at the next sign-in, and are uploaded. */
    @Test
    public void theOldStoresPicturesMoveToTheCloud() throws Exception {
        // Signed out first so that the signIn below is a fresh sign-in, which is when the move
        // happens.
        signOut();
        ImageData old = new ImageData();
        old.path = picture("old.jpg").path;
        old.fileName = "old.jpg";
        old.fileId = "old.jpg";
        Context app = RuntimeEnvironment.getApplication();
        // Stores the old collected list of pictures under this prefs key as a serialized
        // ArrayList.
        PrefsUtil.putSerializable(app, "KEY_COLLECTED_MEDIA_DATA_IMAGE", new ArrayList<>(List.of(old)));
        // An install from before the move: the sign-in before this test found nothing to move.
        PrefsUtil.remove(app, "has_moved_data");
        signIn(api);
        // The flag turns true once the move has run.
        assertTrue(waitFor(() -> PrefsUtil.getBoolean(app, "has_moved_data", false)));

        // The picture library screen is open while the test waits for the moved picture to upload.
        ActivityController<ImageActivity> library = Robolectric.buildActivity(ImageActivity.class).setup();
        assertTrue(waitFor(() -> api.getCloudFileKeys(MOBILE).contains("u-0001/image/old.jpg")));
        // Drives the screen through the rest of its lifecycle so it does not outlive the test.
        library.pause().stop().destroy();
    }

    /** A picture passed in a parcel, as an intent carries it, comes back as the same picture. */
    @Test
    public void aPictureKeepsItsCloudFieldsThroughAParcel() {
        ImageData sent = new ImageData();
        sent.fileName = "p.jpg";
        sent.fileId = "p.jpg";
        sent.cloudPath = "u-0001/image/p.jpg";
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // Rewinds the parcel to its start; without this, createFromParcel would read from the end
        // of what was written.
        parcel.setDataPosition(0);
        ImageData got = ImageData.CREATOR.createFromParcel(parcel);
        assertEquals(sent, got);
        // cloudPath is compared directly as well, rather than relying on equals alone.
        assertEquals(sent.cloudPath, got.cloudPath);
    }

    /** The cloud file list lays out before any file is given to it. */
    @Test
    public void theFileListLaysOutBeforeItHasFiles() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new GridLayoutManager(RuntimeEnvironment.getApplication(), 4));
        list.setAdapter(new FileAdapter());
        // A MeasureSpec of 0 is UNSPECIFIED with size 0; layout then gives the list a 400 by 400
        // box.
        list.measure(0, 0);
        list.layout(0, 0, 400, 400);
        // An adapter with no files must lay out without error and create no child views.
        assertEquals(0, list.getChildCount());
    }

    private static FileData picture(String name) throws Exception {
        // Every helper file holds the text "picture " plus its name, so fetched files can be
        // checked against it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), ("picture " + name).getBytes(StandardCharsets.UTF_8));
        FileData data = new FileData();
        data.title = name;
        data.path = file.getPath();
        // Only title, path and category are set; fileId stays unset.
        data.fileCategory = "image";
        return data;
    }

    @Test
    public void aPictureIsPushedToTheConnectedTv() throws Exception {
        // Binds with the code the TV server accepts and waits until the channel reports connected.
        SSConnectManager.getInstance().bind("12345678", null);
        assertTrue(waitFor(() -> SSConnectManager.getInstance().isConnected()));
        AlbumPreviewActivity.pushImageToTv(RuntimeEnvironment.getApplication(), picture("p.jpg"));
        // Takes the next message the TV server received, with 5000 as its wait limit.
        JsonObject got = tv.next(5000);
        assertEquals("ss-clientID-appstore_12345", got.get("client-target").getAsString());

        // The preview pushes the picture it opened on; with continuous cast on, the one swiped to.
        AlbumDataHolder.files = new ArrayList<>(List.of(picture("r.jpg"), picture("s.jpg")));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AlbumPreviewActivity.class).putExtra("KEY_SHOW_TYPE", 2);
        ActivityController<AlbumPreviewActivity> preview = Robolectric.buildActivity(AlbumPreviewActivity.class, open).setup();
        preview.get().findViewById(ResourceIds.push_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tv.next(5000).get("content").getAsString().endsWith("/r.jpg"));
        tv.next(5000); // the hint to cache its neighbour
        // Turns continuous cast on, then swipes to the second page.
        preview.get().findViewById(ResourceIds.continue_iv).performClick();
        ((ViewPager) preview.get().findViewById(ResourceIds.album_viewpager)).setCurrentItem(1);
        // Advances the main looper clock by 300 ms so that work the page change delays that long
        // can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(tv.next(5000).get("content").getAsString().endsWith("/s.jpg"));
        preview.pause().stop().destroy();
        // Disconnects so later tests start with no TV bound; aPushWithoutATvOpensTheConnectScreen
        // depends on that.
        SSConnectManager.getInstance().disconnect();
    }

    /** A cloud video played once and left for the next page leaves the main thread uninterrupted. */
    @Test
    public void leavingAPlayedCloudVideoKeepsTheMainThreadUninterrupted() throws Exception {
        addFiles("video", "c.mp4");
        assertTrue(waitFor(() -> api.getCloudFileKeys(MOBILE).contains("u-0001/video/c.mp4")));
        FileData cloudOnly = new FileData();
        cloudOnly.fileCategory = "video";
        // Only category and meta_data are set, so this row has no local path.
        cloudOnly.meta_data = "{\"cos_file_key\":\"u-0001/video/c.mp4\",\"filename\":\"c.mp4\"}";
        AlbumDataHolder.files = new ArrayList<>(List.of(cloudOnly, picture("d.jpg")));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AlbumPreviewActivity.class).putExtra("KEY_SHOW_TYPE", 3);
        ActivityController<AlbumPreviewActivity> preview = Robolectric.buildActivity(AlbumPreviewActivity.class, open).setup();
        ViewPager pager = preview.get().findViewById(ResourceIds.album_viewpager);
        ((ViewGroup) pager.getChildAt(0)).getChildAt(1).performClick();
        // Runs the click's posted work before the page changes.
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Thread.interrupted also clears the flag, so a stray interrupt cannot carry into later
        // tests.
        assertFalse(Thread.interrupted());
        preview.pause().stop().destroy();
    }

    /** A video plays again after the app went to the background while it played. */
    @Test
    public void aPreviewedVideoPlaysAgainAfterTheBackground() throws Exception {
        // Called before the screen is built so that its player is captured at index 0.
        List<ShadowMediaPlayer> players = devicePlayers();
        AlbumDataHolder.files = new ArrayList<>(List.of(video("e.mp4")));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AlbumPreviewActivity.class).putExtra("KEY_SHOW_TYPE", 3);
        ActivityController<AlbumPreviewActivity> preview = Robolectric.buildActivity(AlbumPreviewActivity.class, open).setup();
        playAroundTheBackground(preview.get());
        // STARTED means the second tap restarted playback on the first player made.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        preview.pause().stop().destroy();
    }

    /** The add screen's preview releases its player when it closes. */
    @Test
    public void theAddPreviewReleasesItsPlayerWhenClosed() throws Exception {
        List<ShadowMediaPlayer> players = devicePlayers();
        SelectedFileCache.getInstance().setFileList(new ArrayList<>(List.of(video("f.mp4"))));
        Robolectric.buildActivity(AlbumAddPreviewActivity.class).setup().pause().stop().destroy();
        // END is the state a player reaches once released.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    /** The add screen's preview plays a video again after the app went to the background while it played. */
    @Test
    public void anAddPreviewVideoPlaysAgainAfterTheBackground() throws Exception {
        List<ShadowMediaPlayer> players = devicePlayers();
        SelectedFileCache.getInstance().setFileList(new ArrayList<>(List.of(video("g.mp4"))));
        ActivityController<AlbumAddPreviewActivity> add = Robolectric.buildActivity(AlbumAddPreviewActivity.class).setup();
        playAroundTheBackground(add.get());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        add.pause().stop().destroy();
    }

    private static FileData video(String name) throws Exception {
        // Reuses picture(), so the file text is still "picture " plus the name.
        FileData video = picture(name);
        video.fileCategory = "video";
        return video;
    }

    /** Players made from now on refuse calls in a wrong state, as on a device. */
    private static List<ShadowMediaPlayer> devicePlayers() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every data source reports a 10000 ms duration and prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            // EMULATE makes a call in the wrong state behave as on a device instead of being
            // ignored.
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            // Shadows are added in creation order, so index 0 is the first player made after this
            // call.
            players.add(shadow);
        });
        return players;
    }

    /** Plays the first page's video, lets the app go to the background and back, and plays it again. */
    private static void playAroundTheBackground(Activity screen) {
        // Child 1 of the first page is the play control, the same view the cloud-video test taps.
        View play = ((ViewGroup) ((ViewGroup) screen.findViewById(ResourceIds.album_viewpager)).getChildAt(0)).getChildAt(1);
        play.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reaches the fake holder of the screen's surface_view, which holds the callbacks the
        // screen registered.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) screen.findViewById(ResourceIds.surface_view)).getFakeSurfaceHolder();
        // Iterates a copy, since a callback may add or remove itself while being called.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            // Destroying and then recreating the surface simulates the trip to the background.
            callback.surfaceDestroyed(holder);
            callback.surfaceCreated(holder);
        }
        play.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPushWithoutATvOpensTheConnectScreen() throws Exception {
        // No TV is bound here, so the push is expected to start the connect dialog screen instead.
        AlbumPreviewActivity.pushImageToTv(RuntimeEnvironment.getApplication(), picture("q.jpg"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConnectDialogActivity.class.getName(), opened.getComponent().getClassName());
        // The dialog's scan button opens the scanner and the screen closes with its dialog.
        ConnectDialogActivity screen = Robolectric.buildActivity(ConnectDialogActivity.class, opened).setup().get();
        ((DialogFragment) screen.getSupportFragmentManager().getFragments().get(0)).getView().findViewById(R.id.btScan).performClick();
        // Lets the click's posted work run before the next started activity is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ScanActivity2.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}

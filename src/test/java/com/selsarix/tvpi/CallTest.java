/*
 * Robolectric tests of incoming video calls, the home monitor and the QR login confirm. Before
 * each test the user signs in over HTTP against an ApiServer that the first test starts and the
 * class stops at its end. Tests feed IM custom notifications through deliver and poll the
 * application for the activity they start. The call screens are then built from those intents and
 * driven by clicks, or by joins and leaves delivered to AVChatManager. After each test the call is
 * hung up and the user is cleared.
 */
package com.selsarix.tvpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.selsarix.smartscreen.data.account.SelsarixUserInfo;
import com.selsarix.tvpi.module.login.LoginManager2;
import com.selsarix.tvpi.module.login.auth.AuthActivity;
import com.selsarix.tvpi.module.login.provider.LoginInfoProvider;
import com.selsarix.tvpi.module.videocall.CallComingActivity;
import com.selsarix.tvpi.module.videocall.HomeMonitorActivity;
import com.selsarix.tvpi.module.videocall.MeetingCallActivity;
import com.selsarix.tvpi.module.videocall.holder.TeamChatItemHolder;
import com.selsarix.tvpi.module.videocall.manager.VideoCallManager;
import com.selsarix.tvpi.module.videocall.model.Member;
import com.selsarix.tvpi.module.videocall.util.AVChatState;
import com.selsarix.tvpi.module.videocall.widget.RoomChatUiContainer;
import com.selsarix.tvpilib.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.res.ResourceIds;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.ApiServer;

/**
 * Video calls: what the IM server delivers reaches the app through the GlobalObserver that the
 * application creates once the user is signed in; and the QR login confirm of the signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

    /**
     * Created by the first startApi and set back to null by stopApi, so the server lives for one
     * class run.
     */
    private static ApiServer api;

    @Before
    public void startApi() throws Exception {
        if (api == null) {
            api = ApiServer.start(0);
        }
        System.setProperty("tvpi.api.base_url", api.getBaseUrl());
        // Signs in as mobile 13800000001. The login response is parsed into the user, kept in
        // LoginManager2, and saved with its access token through LoginInfoProvider.
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(api.getBaseUrl() + "account/v1/login?mobile=13800000001").build()).execute()) {
            SelsarixUserInfo user = JSON.parseObject(r.body().string(), SelsarixUserInfo.class);
            LoginManager2.getInstance().setSelsarixUserInfo(user);
            LoginInfoProvider.getInstance().saveUserInfo(user.access_token, JSON.toJSONString(user));
        }
    }

    @After
    public void signOut() {
        // Hangs up after every test so no call is still live in the next one, then clears the
        // user.
        VideoCallManager.getInstance().hangUp();
        LoginManager2.getInstance().setSelsarixUserInfo(null);
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
        api = null;
    }

    private static void deliver(int type, String message) {
        // Invites without an explicit sender come from 90001.
        deliver(type, "90001", message);
    }

    private static void deliver(int type, String from, String message) {
        CustomNotification n = new CustomNotification();
        // The message is embedded as a JSON string value, so its quotes are escaped. Every sender
        // gets the same register code, 12345678.
        n.setContent("{\"notificationType\":" + type + ",\"yxOpenId\":\"" + from + "\",\"yxRegisterCode\":\"12345678\",\"message\":"
                + JSON.toJSONString(message) + "}");
        n.setTime(System.currentTimeMillis());
        NIMClient.deliverCustomNotification(n);
    }

    /**
     * Polls for up to millis ms. Each round runs the main looper, then checks the application
     * rather than any activity for a started intent. Returns null after the deadline; callers
     * dereference the result, so a timeout fails the test there.
     */
    private static Intent nextStarted(long millis) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static CallComingActivity incomingInvite() throws InterruptedException {
        // Type 16 with meeting 4242 and three empty members. The intent it starts must be for
        // CallComingActivity, which is then set up and returned.
        deliver(16, "{\"meetingCallId\":\"4242\",\"members\":[{},{},{}]}");
        Intent intent = nextStarted(10000);
        assertEquals(CallComingActivity.class.getName(), intent.getComponent().getClassName());
        CallComingActivity screen = Robolectric.buildActivity(CallComingActivity.class, intent).setup().get();
        return screen;
    }

    @Test
    public void acceptedInviteOpensTheCallScreen() throws Exception {
        CallComingActivity screen = incomingInvite();
        // Accepting must finish the incoming screen and start MeetingCallActivity.
        screen.findViewById(R.id.receive).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(MeetingCallActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Accept with the TV 90001 calling the signed-in user 10001: the call screen shows both, the user first. */
    private static ActivityController<MeetingCallActivity> acceptedCall() throws Exception {
        // The members are 90001 and then 10001, yet the tests below expect the signed-in user's
        // tile first.
        deliver(16, "{\"meetingCallId\":\"4243\",\"members\":[{\"userId\":\"90001\",\"account\":\"客厅\"},"
                + "{\"userId\":\"10001\",\"account\":\"我\"}]}");
        ActivityController<CallComingActivity> coming = Robolectric.buildActivity(CallComingActivity.class,
                nextStarted(10000)).setup();
        // The call intent is taken before the incoming screen is destroyed. The call screen is
        // built from it, then the looper runs so the tiles lay out.
        coming.get().findViewById(R.id.receive).performClick();
        Intent intent = shadowOf(coming.get()).getNextStartedActivity();
        coming.destroy();
        ActivityController<MeetingCallActivity> call = Robolectric.buildActivity(MeetingCallActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return call;
    }

    private static String tileText(RecyclerView tiles, int position, int id) {
        // The tile must already be laid out; a position without a view holder makes this throw.
        View tile = tiles.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) tile.findViewById(id)).getText().toString();
    }

    @Test
    public void acceptedCallShowsTheMembersInTheRoom() throws Exception {
        ActivityController<MeetingCallActivity> call = acceptedCall();
        RecyclerView tiles = call.get().findViewById(R.id.ry_chat);
        assertEquals(2, tiles.getAdapter().getItemCount());
        // The joined room carries the meeting call id from the invite.
        assertEquals("4243", AVChatManager.getInstance().getRoomName());
        assertEquals("我", tileText(tiles, 0, R.id.tv_nickname));
        assertEquals("", tileText(tiles, 0, R.id.tv_state));
        assertEquals("客厅", tileText(tiles, 1, R.id.tv_nickname));
        // The user's own tile has no state text, while the other tile shows the waiting text until
        // deliverUserJoined for 90001 clears it.
        assertEquals("等待接听", tileText(tiles, 1, R.id.tv_state));
        AVChatManager.getInstance().deliverUserJoined("90001");
        assertEquals("", tileText(tiles, 1, R.id.tv_state));
        // Destroying the call screen leaves the room, so the room name is null afterwards.
        call.destroy();
        assertNull(AVChatManager.getInstance().getRoomName());
    }

    /** A third member joins and leaves, so the call is 1v1 again; once they join again, tapping the first tile swaps nothing. */
    @Test
    public void firstTileStopsSwappingOnceTheCallGrows() throws Exception {
        ActivityController<MeetingCallActivity> call = acceptedCall();
        // chatUi is private and is read by reflection, so renaming that field breaks this test.
        RoomChatUiContainer chatUi = ReflectionHelpers.getField(call.get(), "chatUi");
        // Member 90002 joins, then leaves, and six seconds pass, which leaves two members. It then
        // joins again, and one second passes before the tap.
        List<Member> third = Arrays.asList(new Gson().fromJson("[{\"userId\":\"90002\",\"account\":\"书房\"}]", Member[].class));
        chatUi.onAddMembers(third);
        shadowOf(Looper.getMainLooper()).idle();
        chatUi.onUserLeave("90002");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        chatUi.onAddMembers(third);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView tiles = call.get().findViewById(R.id.ry_chat);
        tiles.findViewHolderForAdapterPosition(0).itemView.performClick();
        // mSwitchType is static; after the tap it must still read REMOTE_TO_LOCAL.
        assertEquals(RoomChatUiContainer.REMOTE_TO_LOCAL, TeamChatItemHolder.mSwitchType);
        call.destroy();
    }

    @Test
    public void theOtherLeavingEndsTheCall() throws Exception {
        ActivityController<MeetingCallActivity> call = acceptedCall();
        // Only 90001 leaving must finish the screen, leave the room and clear the chatting state.
        AVChatManager.getInstance().deliverUserLeave("90001");
        assertTrue(call.get().isFinishing());
        assertNull(AVChatManager.getInstance().getRoomName());
        assertFalse(AVChatState.getInstance().isAVChatting());
        call.destroy();
    }

    @Test
    public void rejectedInviteEndsTheCall() throws Exception {
        CallComingActivity screen = incomingInvite();
        // Receiving the invite already marks a call as in progress, and hanging up ends it.
        assertTrue(AVChatState.getInstance().isAVChatting());
        screen.findViewById(R.id.hangup).performClick();
        assertTrue(screen.isFinishing());
        assertFalse(AVChatState.getInstance().isAVChatting());
    }

    /** An invite from the contact "客厅电视", then one from an account not in the contacts: the second screen names no one. */
    @Test
    public void inviteFromANonContactDoesNotShowThePreviousCaller() throws Exception {
        String token = LoginManager2.getInstance().getSelsarixUserInfo().access_token;
        // Adds a contact whose account equals the register code that every delivered invite
        // carries, using the signed-in user's token.
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(api.getBaseUrl() + "videocall/v1/contacts/add?access_token=" + token)
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"account\":\"12345678\",\"remark\":\"客厅电视\"}"))
                .build()).execute()) {
            assertTrue(r.isSuccessful());
        }
        // The first invite comes from 20001, and its nickname must be the contact's remark.
        deliver(16, "20001", "{\"meetingCallId\":\"4244\",\"members\":[{},{}]}");
        ActivityController<CallComingActivity> first = Robolectric.buildActivity(CallComingActivity.class,
                nextStarted(10000)).setup();
        assertEquals("客厅电视", ((TextView) first.get().findViewById(R.id.nickname)).getText().toString());
        first.get().findViewById(R.id.hangup).performClick();
        first.destroy();
        // The second comes from 90001 with the same register code. Its nickname must be empty, and
        // its account text must not contain 12345678.
        CallComingActivity second = incomingInvite();
        assertEquals("", ((TextView) second.findViewById(R.id.nickname)).getText().toString());
        assertFalse(((TextView) second.findViewById(R.id.account)).getText().toString().contains("12345678"));
    }

    /** A scanned "?m=auth&id=..." login is confirmed for the signed-in user. */
    @Test
    public void qrLoginConfirmPostsTheUsersToken() throws Exception {
        AuthActivity screen = Robolectric.buildActivity(AuthActivity.class,
                new Intent().putExtra("url", "https://qr.example/login?m=auth&id=qr42")).setup().get();
        // The confirm button shows its word, and its spinner only once it is pressed.
        View ok = screen.findViewById(ResourceIds.ok_btn);
        assertEquals("Ok", ((TextView) ok.findViewById(ResourceIds.app_button_text)).getText().toString());
        assertEquals(View.GONE, ok.findViewById(ResourceIds.app_button_loading).getVisibility());
        ok.performClick();
        assertEquals(View.VISIBLE, ok.findViewById(ResourceIds.app_button_loading).getVisibility());
        // Polls the main looper every 20 ms for up to 5 seconds until the screen finishes; the
        // assertion runs even if it never finishes.
        long end = System.currentTimeMillis() + 5000;
        while (!screen.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The server must hold the confirm for qr42 under the mobile signed in by startApi.
        assertEquals("13800000001", api.getQrLoginMobile("qr42"));
    }

    /** The QR login confirm screen names the signed-in user by nickname, not by masked phone. */
    @Test
    public void qrLoginConfirmShowsTheUsersNickname() {
        AuthActivity screen = Robolectric.buildActivity(AuthActivity.class,
                new Intent().putExtra("url", "https://qr.example/login?m=auth&id=qr43")).setup().get();
        assertEquals("测试用户", ((TextView) screen.findViewById(ResourceIds.user_name)).getText().toString());
    }

    @Test
    public void monitorRefusedByTheTvClosesTheMonitor() {
        // A monitor opened for 90001 must finish when a type 13 notification with a null message
        // arrives from that same sender.
        HomeMonitorActivity monitor = Robolectric.buildActivity(HomeMonitorActivity.class,
                new Intent().putExtra("yxOpenId", "90001")).setup().get();
        deliver(13, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(monitor.isFinishing());
    }
}

/*
 * Listens for the NIM SDK's call, hangup, online-status and custom-notification events for the
 * whole app, and acts on each one. The constructor registers the four observer fields and turns on
 * status-bar notifications. A kick-out ends any active call and then logs the user out and back
 * in. Custom notifications are parsed from JSON and dispatched by type: friend events become
 * dialogs or system notifications, some types post EventBus events, and type 16 either times out,
 * replies busy, or opens the incoming-call screen with a synthetic AVChatData.
 */
package com.selsarix.tvpi.module.videocall.observer;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.selsarix.publib.utils.ToastUtils;
import com.selsarix.smartscreen.data.videocall.CustomNotificationContent;
import com.selsarix.tvpi.event.HomeMonitorRefusedEvent;
import com.selsarix.tvpi.event.TVCameraRotatableEvent;
import com.selsarix.tvpi.module.login.UserInfoCenter;
import com.selsarix.tvpi.module.videocall.CallComingActivity;
import com.selsarix.tvpi.module.videocall.NotificationActivity;
import com.selsarix.tvpi.module.videocall.manager.LogoutHelp;
import com.selsarix.tvpi.module.videocall.manager.VideoCallManager;
import com.selsarix.tvpi.module.videocall.model.MeetingInfo;
import com.selsarix.tvpi.module.videocall.multicall.MeetingController;
import com.selsarix.tvpi.module.videocall.notification.VideoCallNotification;
import com.selsarix.tvpi.module.videocall.util.AVChatState;
import com.selsarix.tvpi.util.AppProcessUtil;
import com.selsarix.yunxin.notification.NotificationContent;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.greenrobot.eventbus.EventBus;

/**
 * 监听各种事件的全局监听
 */
public class GlobalObserver {
    public static final String TAG = GlobalObserver.class.getSimpleName();

    /**
     * Used to build notifications and to start activities from the observers, so it must outlive
     * this object.
     */
    private Context mContext;

    /**
     * Field initializers run before this body, so the observer fields are already built when they
     * are registered here.
     */
    public GlobalObserver(Context context) {
        mContext = context;

        // 监听来电
        AVChatManager.getInstance().observeIncomingCall(observerInComingCall, true);
        //监听hangup
        AVChatManager.getInstance().observeHangUpNotification(callHangupObserver, true);
        //监听在线状态
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, true);
        //监听自定义通知
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, true);
        // 开启状态栏通知icon
        NIMClient.toggleNotification(true);
    }

    // 用户状态变化
    private Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            Log.d(TAG, "userStatusObserver: StatusCode: " + code);
            // Only these two kick codes trigger any action; every other status is just logged.
            if (code == StatusCode.KICKOUT
                    || code == StatusCode.KICK_BY_OTHER_CLIENT) {

                int forcedLogoutCode = NIMClient.getService(AuthService.class).getKickedClientType();
                Log.d(TAG, "userStatusObserver onEvent wontAutoLogin" + forcedLogoutCode);

                // The active call is hung up before the logout so the call does not outlive the
                // session.
                if (AVChatState.getInstance().isAVChatting()) {
                    VideoCallManager.getInstance().hangUp();
                }
                // Logout and re-login run only when a user is recorded as logged in, so a kick
                // during a logged-out state does nothing further.
                if (UserInfoCenter.getInstance().isLogin()) {
                    LogoutHelp.LogoutAndReLogin();
                }
            }
        }
    };

    // 挂断通知
    private Observer<AVChatCommonEvent> callHangupObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent chatCommonEvent) {
            Log.d(TAG, "callHangupObserver: " + chatCommonEvent.toString());
            // Every hangup notification cancels the incoming-call notifier, whatever call it
            // belongs to.
            CallComingActivity.cancelCallNotifier();
        }
    };

    // 拨打方的版本稍低
    private Observer<AVChatData> observerInComingCall=new Observer<AVChatData>() {
        @Override
        public void onEvent(AVChatData AVChatData) {
            // The incoming AVChat call only triggers this toast; nothing here answers or rejects
            // it.
            ToastUtils.getInstance().showGlobalShort("拨打方软件版本过低");
        }
    };

    /**
     * Package-private, unlike the other observers.
     */
    Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification customNotification) {
            Log.w(TAG, "收到自定义消息" + customNotification.getContent());
            // Empty or null content is dropped before any JSON parsing.
            if (TextUtils.isEmpty(customNotification.getContent())) {
                return;
            }

            Gson gson = new Gson();
            NotificationContent notificationContent = null;
            CustomNotificationContent customNotificationContent = null;

            // The same JSON is read twice: CustomNotificationContent drives the type-16 path below
            // and NotificationContent drives the switch. If the first parse throws, the second
            // never runs, notificationContent stays null and the method returns.
            try {
                customNotificationContent = gson.fromJson(customNotification.getContent(), CustomNotificationContent.class);
                notificationContent = gson.fromJson(customNotification.getContent(), NotificationContent.class);
                Log.d(TAG, customNotificationContent.notificationType + "消息类型");
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, e.toString());
            }

            if (notificationContent == null) {
                return;
            }

            // Built for every notification and keyed by the sender's register code, though only
            // types 2 to 4 use it.
            VideoCallNotification nn = new VideoCallNotification(mContext);
            nn.init(notificationContent.getYxRegisterCode(), "");

            int notificationType = notificationContent.getNotificationType();
            switch (notificationType) {
                // Type 16 is handled after the switch, using the other parsed object.
                case 16:
                    break;
                case 2:
                    Log.d(TAG, "添加好友通知");

                    // A dialog is shown only when the app is in the foreground and no call is
                    // active; otherwise a system notification is raised instead, for example when
                    // the app is in the background.
                    if (!AppProcessUtil.isBackground(mContext) && !AVChatState.getInstance().isAVChatting()) {
                        NotificationActivity.startAgreeRefuseDialog(mContext, notificationContent.getYxRegisterCode(), notificationContent.getYxAccountId(), notificationContent.getYxOpenId());

                    } else {
                        nn.activeAddFriendNotification(true);
                    }
                    break;
                case 3:
                    Log.d(TAG, "同意添加好友通知");

                    if (!AppProcessUtil.isBackground(mContext) && !AVChatState.getInstance().isAVChatting()) {
                        NotificationActivity.startAgreeTipDialog(mContext, notificationContent.getYxRegisterCode());
                    } else {
                        nn.activeAgreeAddFriendNotification(true);
                    }

                    break;

                case 4:
                    Log.d(TAG, "拒绝添加好友通知");

                    if (!AppProcessUtil.isBackground(mContext) && !AVChatState.getInstance().isAVChatting()) {
                        NotificationActivity.startRefuseTipDialog(mContext, notificationContent.getYxRegisterCode());
                    } else {
                        nn.activeRefuseFriendNotification(true);
                    }

                    break;

                case 5:
                    // Type 5 is only logged; no contact state is changed here.
                    Log.d(TAG, "customObserver:被这个人删除了" + notificationContent.getYxRegisterCode());
                    break;

                case 9:
                    Log.d(TAG, "customObserver: tv端摄像头是否可旋转" + notificationContent.getMessage());
                    // Only the exact message "1" gives true; any other value, including null,
                    // posts false.
                    EventBus.getDefault().post(new TVCameraRotatableEvent("1".equals(notificationContent.getMessage())));
                    break;

                case 13:
                    Log.d(TAG, "customObserver: TV端拒绝授权家庭监控授权");
                    EventBus.getDefault().post(new HomeMonitorRefusedEvent());
                    break;

                case 14:
                    Log.d(TAG, "customObserver: TV端同意家庭监控授权");
                    break;

                default:
                    break;
            }

            // 16: 多人会议邀请
            if (16 == customNotificationContent.notificationType) {
                String jsonStr = customNotificationContent.message;
                long time = customNotification.getTime();
                // Invites older than 45 000 ms by their send time are dropped; for example one
                // sent 50 000 ms ago calls receiveTimeout and returns without showing anything.
                if (System.currentTimeMillis() - time > 45 * 1000) {
                    Log.d(TAG,"收到消息  但已超时");
                    VideoCallManager.getInstance().receiveTimeout();
                    return;
                }

                // The message field carries a nested JSON string that holds the meeting details.
                MeetingInfo meetMessage = gson.fromJson(jsonStr, MeetingInfo.class);

                final String callId = meetMessage.getMeetingCallId();

                // During an active call the controller gets the current user first, and then
                // answers busy with the invite.
                if (AVChatState.getInstance().isAVChatting()) {
                    Log.d(TAG,"收到消息  但正在通话中");
                    MeetingController.getInstance().setUser(UserInfoCenter.getInstance().getYunXinUserInfo());
                    MeetingController.getInstance().onBusy(meetMessage);
                    return;
                }
                // Stored on the controller before the call id is checked, so it is kept even when
                // the id is empty.
                MeetingController.getInstance().setMeetData(meetMessage);

                if (!TextUtils.isEmpty(callId)) {
                    Log.d(TAG, "TP_NOTIFICATION_MEETING_INVITE===========");

                    // The member count defaults to 0 when the member list is null.
                    int num = meetMessage.getMembers() == null ? 0 : meetMessage.getMembers().size();

                          // A final copy, so the anonymous AVChatData below can capture it.
                          final CustomNotificationContent finalCusContent = customNotificationContent;
                    // Synthetic call data carries only the meeting call id, parsed on each
                    // getChatId call, and the caller account; the other getters return null or 0.
                    AVChatData chatData = new AVChatData() {
                        @Override
                        public long getChatId() {
                            return Long.parseLong(callId);
                        }

                        @Override
                        public String getAccount() {
                            return finalCusContent.yxOpenId;
                        }

                        @Override
                        public AVChatType getChatType() {
                            return null;
                        }

                        @Override
                        public String getExtra() {
                            return null;
                        }

                        @Override
                        public String getPushSound() {
                            return null;
                        }

                        @Override
                        public long getTimeTag() {
                            return 0;
                        }
                    };
                    CallComingActivity.setCallUserInfo(mContext, chatData,num );
                }
            }
        }
    };


}

/*
 * Keeps an ordered list of call participants that backs a RecyclerView of video tiles, and turns
 * call events (add, join, leave, reject, timeout, busy, mute, camera status, speaker reports) into
 * changes of an item's state code followed by a refresh of that member's view holder. Leave,
 * reject, timeout and busy all go through removeItemByPost, which hangs up at once when two or
 * fewer items remain and otherwise removes the items five seconds later. The isP2p flag picks
 * between two-tile mode, where tapping tile 0 swaps the local and remote items and rebinds their
 * renders, and multi-party mode. The main-thread handler defers work until holders are bound, and
 * removeHanlder cancels all pending work. The first onAddMembers call that adds items is the one
 * that attaches the adapter and layout manager.
 */
package com.selsarix.tvpi.module.videocall.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selsarix.publib.utils.ToastUtils;
import com.selsarix.tvpi.module.videocall.adapter.TeamChatAdapter;
import com.selsarix.tvpi.module.videocall.controll.VideoCallSoundPlayer;
import com.selsarix.tvpi.module.videocall.holder.TeamChatItemHolder;
import com.selsarix.tvpi.module.videocall.interfaces.IChatUiContainer;
import com.selsarix.tvpi.module.videocall.manager.VideoCallManager;
import com.selsarix.tvpi.module.videocall.model.CameraStatus;
import com.selsarix.tvpi.module.videocall.model.MeetingInfo;
import com.selsarix.tvpi.module.videocall.model.Member;
import com.selsarix.tvpi.module.videocall.model.TeamAVChatItem;
import com.selsarix.tvpi.module.videocall.multicall.MeetingController;
import com.selsarix.tvpi.module.videocall.util.VideoCallUtils;
import com.selsarix.tvpilib.R;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.avchat.video.AVChatTextureViewRenderer;
import com.netease.nrtc.video.render.IVideoRender;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 主视频布局
 */

public class RoomChatUiContainer implements IChatUiContainer {
    public final static String TAG = RoomChatUiContainer.class.getSimpleName();
    /**
     * Written both to the static TeamChatItemHolder.mSwitchType and to an item's switchType;
     * onSwitchListener flips between the two values.
     */
    public final static int REMOTE_TO_LOCAL = 1;
    public final static int LOCAL_TO_REMOTE = 2;
    private TeamChatAdapter mTeamAdapter = null;
    /**
     * Order matters: an item's index here is used as its adapter position. The list is handed to
     * TeamChatAdapter at construction, and code here mutates it and then calls the adapter's
     * notify methods.
     */
    private List<TeamAVChatItem> dataList;
    private View rootView;
    private Context mContext;
    private RecyclerView ryChat;
    private MultiChatLayoutManager multiChatLayoutManager;
    /**
     * Supplies display names and receives the lowest channel count; it may be null, and both uses
     * check for that.
     */
    private INickNameObtain nickNameObtain;
    /**
     * True until the first onAddMembers call that actually adds an item; that call attaches the
     * layout manager and adapter.
     */
    boolean isFirst = true;
    /**
     * True when the list held exactly two items before the latest addition, so updateP2pmode also
     * refreshes holder 1 when leaving two-tile mode.
     */
    boolean isFreshP2p = true;
    private boolean isP2p = true;//标识当前是不是1v1模式
    private boolean isFirstJoin = false;//标识是不是第一个人加入通话
    /**
     * Position of the local member's item in dataList; only ever 0 or 1, toggled by
     * onSwitchListener and read by updateLocalVideo and updateLocalAudio.
     */
    private int localIndex = 0;
    private Handler handler;
    /**
     * Makes onLocalSurfaceViewCreate start the pre-room call at most once per container.
     */
    boolean isPreRoom = false;

    public interface INickNameObtain {
        String getNickName(String account);

        void getCurrentLimitSupport(int currentLimitSupport);
    }

    /**
     * Inflates the layout right away, so the context must be able to inflate views when the
     * constructor runs.
     */
    public RoomChatUiContainer(Context context) {
        this.mContext = context;
        initView();
    }

    /**
     * 设置遍历昵称接口
     *
     * @param nickNameObtain
     */
    public void setNickNameObtain(INickNameObtain nickNameObtain) {
        this.nickNameObtain = nickNameObtain;
    }

    private void initView() {
        // Inflated without a parent; callers attach the view they get from getRootView.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.activity_multicall_layout, null);
        ryChat = rootView.findViewById(R.id.ry_chat);
        dataList = new ArrayList<>();
        // The field is static, so a new container resets the switch type for every holder.
        TeamChatItemHolder.mSwitchType = RoomChatUiContainer.REMOTE_TO_LOCAL;
        mTeamAdapter = new TeamChatAdapter(mContext, dataList);
        mTeamAdapter.setOnLocalSurfaceViewCreate(onLocalSurfaceViewCreate);
        multiChatLayoutManager = new MultiChatLayoutManager(mContext);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    Context getContext() {
        return mContext;
    }

    /**
     * 超时未应答
     */
    @Override
    public void onMemberTimeout(List<Member> members) {
        // Accounts missing from the list are ignored inside updateTimeoutState.
        for (Member m : members) {
            updateTimeoutState(m.getUserId());
        }
    }

    /**
     * 超时未应答
     */
    @Override
    public void onMemberTimeoutReceive(List<Member> members) {
        for (Member m : members) {
            updateTimeoutState(m.getUserId());
        }
    }

    /**
     * 拒绝接听
     *
     * @param member
     */
    @Override
    public void onMemberReject(Member member) {
        // State 4 is shown first; removeItemByPost then either hangs up at once when two or fewer
        // items remain or drops the item after five seconds.
        int index = getItemIndex(member.getUserId());
        Log.i(TAG, "onMemberReject:" + index);
        if (index >= 0) {
            TeamAVChatItem item = dataList.get(index);
            item.state = 4;
            item.volume = 0;
            refreshHolder(index);
            List<String> accounts = new ArrayList<>();
            accounts.add(member.getUserId());
            removeItemByPost(accounts);
        }
    }

    @Override
    public void onAddMembers(List<Member> members) {
        // Duplicates are skipped through List.contains, which relies on TeamAVChatItem's equals.
        Log.i(TAG, "onAddMembers:" + members.size());
        List<TeamAVChatItem> list = getTeamAvChatItem(members);
        int dataListSize = dataList.size();
        int count = 0;
        for (TeamAVChatItem item : list) {
            if (!dataList.contains(item)) {
                dataList.add(item);
                count++;
            }
        }
        // When nothing new was added, returning here leaves the layout, the channel limit and the
        // p2p mode unchanged.
        if (count == 0) {
            return;
        }
        Log.i(TAG, "onAddMembers: isFirst = " + isFirst + ",dataList size =" + dataList.size());
        // On the first batch, item 0 is marked live (state 1, videoLive) with switchType
        // REMOTE_TO_LOCAL before the adapter is attached.
        if (isFirst) {
            dataList.get(0).state = 1;
            dataList.get(0).videoLive = true;
            dataList.get(0).switchType = REMOTE_TO_LOCAL;
            ryChat.setLayoutManager(new MultiChatLayoutManager(mContext));
            ryChat.setAdapter(mTeamAdapter);
            mTeamAdapter.notifyItemRangeChanged(0, dataList.size());
            isFirst = false;
        } else {
            // dataListSize is the size before the addition. For example, [A,B] plus C gives
            // dataListSize 2, so isFreshP2p is true and the posted update refreshes both holder 0
            // and holder 1.
            isFreshP2p = dataListSize == 2;
            Log.d(TAG, "isFreshP2p = " + isFreshP2p);
            // Still with [A,B] plus C: if B's switchType is REMOTE_TO_LOCAL, the list becomes
            // [B,A,C] with a full refresh; otherwise only the range from old size 2 with count 1
            // is inserted.
            if (dataListSize == 2 && count > 0 && dataList.get(1).switchType == REMOTE_TO_LOCAL) {
                TeamAVChatItem remote = dataList.get(1);
                dataList.remove(1);
                dataList.add(0, remote);
                mTeamAdapter.notifyDataSetChanged();
            } else {
                mTeamAdapter.notifyItemRangeInserted(dataListSize, count);
            }
        }
        //限定活跃用户视频通道
        currentLimitSupport(dataList);
        // Posted so the update runs after the adapter has bound its holders. Size 2 selects
        // two-tile mode and more than 2 selects multi-party; a single item leaves isP2p unchanged.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (dataList.size() == 2) {
                    isP2p = true;
                    updateP2pmode();
                }
                if (dataList.size() > 2) {
                    isP2p = false;
                    updateP2pmode();
                }
            }
        });
    }


    /**
     * The nickname falls back to the member's account when no nickNameObtain is set or it returns
     * an empty name.
     */
    private List<TeamAVChatItem> getTeamAvChatItem(List<Member> members) {
        List<TeamAVChatItem> teamAVChatItems = new ArrayList<>();
        for (Member member : members) {
            TeamAVChatItem item = new TeamAVChatItem(1, "", member.getUserId(), "");
            item.isAudioMute = member.isDisableMico();
            item.isVideoMute = member.isDisableCammera();
            item.supportChannel = member.getSupportChannel();
            item.registerType = member.getRegisterType();
            if (nickNameObtain != null) {
                item.nickName = nickNameObtain.getNickName(member.getUserId());
                if (TextUtils.isEmpty(item.nickName)) {
                    item.nickName = member.getAccount();
                }
            } else {
                item.nickName = member.getAccount();
            }
            teamAVChatItems.add(item);
        }
        return teamAVChatItems;
    }

    /**
     * 成员离开
     *
     * @param account
     */
    @Override
    public void onUserLeave(String account) {
        // Marks the member with state 3. The toast only appears when two or fewer items remain,
        // because removeItemByPost then hangs up instead of removing the item.
        int index = getItemIndex(account);
        Log.i(TAG, "onUserLeave:" + account);
        if (index >= 0) {
            TeamAVChatItem item = dataList.get(index);
            item.state = 3;
            item.volume = 0;
            refreshHolder(index);
            List<String> accounts = new ArrayList<>();
            accounts.add(account);
            if (dataList.size() <= 2) {
                ToastUtils.getInstance().showGlobalLong("对方已挂断");
            }
            removeItemByPost(accounts);
        }
    }

    /**
     * 成员超时
     *
     * @param account
     */
    private void updateTimeoutState(String account) {
        // State 5 marks a member who did not answer in time; the removal path is the same as for
        // reject and leave.
        int index = getItemIndex(account);
        if (index >= 0) {
            TeamAVChatItem item = dataList.get(index);
            item.state = 5;
            item.volume = 0;
            refreshHolder(index);
            List<String> accounts = new ArrayList<>();
            accounts.add(account);
            removeItemByPost(accounts);
        }
    }

    /**
     * 刷新p2p模式
     */
    private void updateP2pmode() {
        // Two-tile mode only wires the click listeners. Multi-party mode refreshes holder 0 with
        // the current size and clears its click listener, and when coming from two-tile mode also
        // refreshes holder 1.
        if (isP2p) {
            setP2P_onClick();
        } else {
            TeamChatItemHolder holder = getHolder(0);
            if (holder != null) {
                holder.refresh(dataList.get(0), dataList.size());
                holder.getRootLayout().setOnClickListener(null);
            }
            //p2p点到多方的逻辑
            if (dataList.size() > 2 && isFreshP2p) {
                holder = getHolder(1);
                if (holder != null) {
                    holder.refresh(dataList.get(1), dataList.size());
                }
            }
        }
    }

    private void setP2P_onClick() {
        if (!isP2p) {
            return;
        }
        // getHolder can throw for a missing position and the holder lookups can return null; the
        // catch turns either case into a skipped listener update.
        try {
            getHolder(0).getRootLayout().setOnClickListener(onSwitchListener);
            getHolder(1).getRootLayout().setOnClickListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The holder is found by the item's account, not by adapter position; a position outside the
     * list throws IndexOutOfBoundsException.
     */
    private TeamChatItemHolder getHolder(int position) {
        Log.i(TAG, "getHolder:" + position);
        TeamAVChatItem item = dataList.get(position);
        return mTeamAdapter.getViewHolder(item.account);

    }

    /**
     * With two or fewer items the call is hung up at once and nothing is removed from the list.
     * Otherwise removal waits 5000 ms so the member's end state stays visible. Example: three
     * tiles and one leaves; after the delay two remain, and the posted check switches to two-tile
     * mode.
     */
    private void removeItemByPost(final List<String> accounts) {
        VideoCallSoundPlayer.instance().play(VideoCallSoundPlayer.RingerTypeEnum.DING);
        Log.i(TAG, "removeItemByPost:");
        if (dataList.size() <= 2) {
            Log.i(TAG, "dataList.size() <= 2:");
            VideoCallManager.getInstance().hangUp(false);
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (String account : accounts) {
                    removeItem(account);
                }
                mTeamAdapter.notifyDataSetChanged();
                //1v1模式
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dataList.size() == 2) {
                            isP2p = true;
                            updateP2pmode();
                        }
                    }
                });
                // This check runs synchronously inside the delayed runnable, before the posted
                // two-tile check.
                if (dataList.size() == 1) {
                    VideoCallManager.getInstance().hangUp(false);
                }
            }
        }, 5000L);
    }


    /**
     * The index is found before anything is removed, and the list entry is removed last, so the
     * adapter and the RecyclerView still see the item at that index. Unknown accounts are ignored.
     */
    private void removeItem(String account) {
        int index = getItemIndex(account);
        if (index >= 0) {
            Log.i(TAG, "removeItemByPost:" + dataList.get(index).nickName);
            mTeamAdapter.onRemove(dataList.get(index));
            ryChat.removeViewAt(index);
            dataList.remove(index);
        }

    }

    /**
     * The holder is found by account; if it is not bound, the item's new state is kept but nothing
     * is redrawn.
     */
    private void refreshHolder(int position) {
        Log.i(TAG, "refreshHolder:" + position);
        TeamAVChatItem item = dataList.get(position);
        TeamChatItemHolder holder = mTeamAdapter.getViewHolder(item.account);
        if (holder != null) {
            holder.refresh(dataList.get(position), dataList.size());
        }
    }

    /**
     * Looks up by adapter position and returns null when no holder is laid out at that position.
     */
    private IVideoRender getViewHolderSurfaceView(int position) {
        IVideoRender surfaceView = null;
        RecyclerView.ViewHolder holder = ryChat.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            TeamChatItemHolder teamHolder = (TeamChatItemHolder) holder;
            surfaceView = teamHolder.getRender();
        }
        return surfaceView;
    }


    @Override
    public void onUserJoin(String account) {
        // The ringtone is stopped only on the first join that matches an item in this container.
        int index = getItemIndex(account);
        Log.d(TAG, "onAVChatUserJoined account" + account + "  index:" + index);
        if (index >= 0) {
            if (!isFirstJoin) {
                isFirstJoin = true;
                // 第一个人通话接通后停止音乐铃声播放
                VideoCallSoundPlayer.instance().stop();
            }
            TeamAVChatItem teamAVChatItem = dataList.get(index);
            // The state change and the remote render binding only happen when the item's holder
            // already has a texture renderer; otherwise the item is left unchanged.
            AVChatTextureViewRenderer surfaceView = mTeamAdapter.getViewHolderSurfaceView(teamAVChatItem);
            if (surfaceView != null) {
                Log.d(TAG, "onAVChatUserJoined surfaceView != null account=" + account);
                teamAVChatItem.state = 1;
                teamAVChatItem.videoLive = true;
                refreshHolder(index);
                Log.d(TAG, "onAVChatUserJoined position =" + mTeamAdapter.getViewHolder(mTeamAdapter.getItemKey(teamAVChatItem)).getThePosition());
                AVChatManager.getInstance().setupRemoteVideoRender(account, surfaceView, false, 2);
                Log.d(TAG, "onAVChatUserJoined end11111111111111111 =");
            }
        }
    }

    /**
     * 用户正被其他呼叫
     *
     * @param account 正被呼叫的用户
     */
    @Override
    public void onUserBusy(String chatId, String account) {
        // Acts only when chatId equals the current chat id.
        int index = getItemIndex(account);
        Log.i(TAG, "onUserBusy:" + account);
        Log.i(TAG, "index:" + index);
        Log.i(TAG, "CurrentChatId:" + MeetingController.getInstance().getCurrentChatId());
        Log.i(TAG, "chatId:" + chatId);
        if (index >= 0 && MeetingController.getInstance().getCurrentChatId().equals(chatId)) {
            TeamAVChatItem item = dataList.get(index);
            item.state = 4;
            item.volume = 0;
            refreshHolder(index);
            List<String> accounts = new ArrayList<>();
            accounts.add(account);
            if (dataList.size() <= 2) {
                ToastUtils.getInstance().showGlobalShort("用户正忙 请稍后再拨");
            }
            removeItemByPost(accounts);
        } else if (index == -1 && MeetingController.getInstance().getCurrentChatId().equals(chatId)) {
            List<String> accounts = new ArrayList<>();
            accounts.add(account);
            if (dataList.size() <= 2) {
                ToastUtils.getInstance().showGlobalShort("用户正忙 请稍后再拨");
            }
            removeItemByPost(accounts);
        }
    }

    /**
     * 音频状态更改回调
     *
     * @param isAudioMute true：麦克风关闭 false：麦克风打开
     */
    @Override
    public void onAudioChange(String account, boolean isAudioMute) {
        // The mute flag is stored only when the item's renderer exists; otherwise this change is
        // not recorded.
        int index = getItemIndex(account);
        Log.d(TAG, "onAudioChange account" + account + "  index:" + index);
        if (index >= 0) {
            TeamAVChatItem teamAVChatItem = dataList.get(index);
            AVChatTextureViewRenderer surfaceView = mTeamAdapter.getViewHolderSurfaceView(teamAVChatItem);
            if (surfaceView != null) {
                Log.d(TAG, "onAudioChange surfaceView != null account=" + account);
                teamAVChatItem.isAudioMute = isAudioMute;
                refreshHolder(index);
            }
        }
    }

    /**
     * 视频连接状态更改回调
     *
     * @param isVideoMute true：摄像头关闭 false：摄像头打开
     */
    @Override
    public void onVideoChange(String account, boolean isVideoMute) {
        int index = getItemIndex(account);
        Log.d(TAG, "onVideoChange account" + account + "  index:" + index);
        if (index >= 0) {
            TeamAVChatItem teamAVChatItem = dataList.get(index);
            AVChatTextureViewRenderer surfaceView = mTeamAdapter.getViewHolderSurfaceView(teamAVChatItem);
            if (surfaceView != null) {
                Log.d(TAG, "onVideoChange surfaceView != null account=" + account);
                teamAVChatItem.isVideoMute = isVideoMute;
                refreshHolder(index);
            }
        }
    }

    /**
     * 提交音量
     *
     * @param reports
     */
    @Override
    public void onReportSpeaker(Set<String> reports) {
        for (String account : reports) {
            int index = getItemIndex(account);
            if (index >= 0) {
                TeamAVChatItem teamAVChatItem = dataList.get(index);
                // Talking highlights are skipped for muted members and in calls with two or fewer
                // items.
                if (teamAVChatItem.isAudioMute || dataList.size() <= 2) {//声音禁用
                    continue;
                }
                TeamChatItemHolder viewHolder = mTeamAdapter.getViewHolder(mTeamAdapter.getItemKey(teamAVChatItem));
                if (viewHolder != null) {
                    viewHolder.updateTalking();
                }
            }
        }
    }

    private View focusView;

    @Override
    public void onHangup(String account) {

    }

    @Override
    public void onMeetingReceive(MeetingInfo meetingInfo) {

    }

    @Override
    public void onCameraStatusChange(String chatId, String account, CameraStatus status) {
        Log.d(TAG, "onCameraStatusChange chatId=" + chatId + ",account=" + account + ",CameraStatus=" + status.toString());
        // An empty account targets item 0; an account that is not in the list ends the method.
        int index = 0;
        if(!TextUtils.isEmpty(account)) {
            index = getItemIndex(account);
            if (index < 0) {
                return;
            }
        }
        // Detach sets state 6 and Lock sets state 7. Any other status restarts the local preview
        // and sets the item back to state 1.
        if (status == CameraStatus.Detach || status == CameraStatus.Lock) {
            if (dataList != null && dataList.size() > 0) {
                TeamAVChatItem teamAVChatItem = dataList.get(index);
                if (status == CameraStatus.Detach) {
                    teamAVChatItem.state = 6;
                } else {
                    teamAVChatItem.state = 7;
                }
                refreshHolder(index);
            }
        } else {
            if (dataList != null && dataList.size() > 0) {
                AVChatManager.getInstance().startVideoPreview();
                dataList.get(index).state = 1;
                refreshHolder(index);
            }
        }
    }

    /**
     * 更新本地视频状态
     *
     * @param isVideoMute
     */
    @Override
    public void updateLocalVideo(boolean isVideoMute) {
        // Unlike onVideoChange, the flag is always stored on the local item, and only the redraw
        // depends on the renderer existing.
        if (!dataList.isEmpty()) {
            TeamAVChatItem local = dataList.get(localIndex);
            local.isVideoMute = isVideoMute;
            AVChatTextureViewRenderer surfaceView = mTeamAdapter.getViewHolderSurfaceView(local);
            if (surfaceView != null) {
                refreshHolder(localIndex);
            }
        }
    }

    /**
     * 更新本地音频状态
     *
     * @param isAudioMute
     */
    @Override
    public void updateLocalAudio(boolean isAudioMute) {
        // Same pattern as updateLocalVideo: the audio flag is always stored and only the redraw
        // waits for a renderer.
        if (!dataList.isEmpty()) {
            TeamAVChatItem local = dataList.get(localIndex);
            local.isAudioMute = isAudioMute;
            AVChatTextureViewRenderer surfaceView = mTeamAdapter.getViewHolderSurfaceView(local);
            if (surfaceView != null) {
                refreshHolder(localIndex);
            }
        }
    }

    @Override
    public AVChatSurfaceViewRenderer getLocalChatRender() {
        return null;
    }

    /**
     * 获取等待加入的账号列表
     *
     * @return
     */
    public List<String> getCallWaitAccounts() {
        // Returns the accounts whose items hold state 0; the events handled in this class set
        // states 1 and 3 to 7.
        List<String> resultList = new ArrayList<>();
        for (TeamAVChatItem item : dataList) {
            if (item.state == 0) {
                resultList.add(item.account);
            }
        }
        return resultList;
    }

    /**
     * 通过account获取其再data中的位置信息
     *
     * @param account
     * @return
     */
    private int getItemIndex(String account) {
        // Linear scan that returns the first matching index, or -1 when the account is absent.
        int holderPosition = 0;
        boolean find = false;
        for (TeamAVChatItem item : dataList) {
            if (item.account.equals(account)) {
                find = true;
                break;
            }
            holderPosition++;
        }
        return find ? holderPosition : -1;
    }

    /**
     * 获取当前房间已加入的列表
     *
     * @return
     */
    public List<String> getJoinList() {
        // Lists every item's account whatever its state, including members already marked as left
        // or rejected and waiting for removal.
        List<String> accounts = new ArrayList<>();
        if (this.dataList != null) {
            for (TeamAVChatItem item : this.dataList) {
                accounts.add(item.account);
            }
        }
        return accounts;
    }

    /**
     * 当前支持最低的视频通道
     *
     * @param dataList
     */
    private void currentLimitSupport(List<TeamAVChatItem> dataList) {
        // Starts at 6 and keeps the minimum over items registered as "tv". For example, tv items
        // with 4 and 2 and a phone item with 1 give 2; with no tv items the result stays 6.
        int supportChannel = 6;
        for (TeamAVChatItem item : dataList) {
            if ("tv".equals(item.registerType) && item.supportChannel < supportChannel) {
                Log.d(TAG, "member:" + item.account + ",getSupportChannel=" + item.supportChannel);
                 supportChannel = item.supportChannel;
            }
        }
        if (nickNameObtain != null) {
            nickNameObtain.getCurrentLimitSupport(supportChannel);
        }
    }

    /**
     * 获取当前房间成员个数
     *
     * @return
     */
    public int getJoinSize() {
        return dataList.size();
    }

    /**
     * Only swaps anything with exactly two items. Clicking while localIndex is 0 sets localIndex 1
     * and remoteIndex 0 and moves item 1 to the front, so [local, remote] becomes [remote, local];
     * the next click reverses this.
     */
    private View.OnClickListener onSwitchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int remoteIndex;
            Log.i(TAG, "onClick " + v);
            if (localIndex == 0) {
                localIndex = 1;
                TeamChatItemHolder.mSwitchType = LOCAL_TO_REMOTE;
                remoteIndex = 0;
            } else {
                localIndex = 0;
                TeamChatItemHolder.mSwitchType = REMOTE_TO_LOCAL;
                remoteIndex = 1;
            }
            if (dataList.size() == 2) {
                // The holder cache is cleared before the swap so that lookups by account return
                // holders rebound after notifyDataSetChanged.
                mTeamAdapter.clearHolderCache();
                TeamAVChatItem remote = dataList.get(1);
                dataList.remove(1);
                dataList.add(0, remote);
                mTeamAdapter.notifyDataSetChanged();
                final int finalRemoteIndex = remoteIndex;
                // Posted so the new holders are bound before renders are attached. Both renders
                // are first detached with null, then the remote one is reattached only if its
                // video is live, and the local one goes to the holder at localIndex.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateP2pmode();
                        TeamAVChatItem remote = dataList.get(finalRemoteIndex);
                        try {
                            AVChatManager.getInstance().setupRemoteVideoRender(remote.account, null, false, 0);
                            AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
                            if(remote.videoLive){
                                AVChatManager.getInstance().setupRemoteVideoRender(remote.account, getHolder(finalRemoteIndex).getRender(), false, 2);
                            }
                            AVChatManager.getInstance().setupLocalVideoRender(getHolder(localIndex).getRender(), false, 2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    };

    /**
     * Only the first local surface creation enables RTC and starts the pre-room call with that
     * holder's render; later creations are ignored.
     */
    private TeamChatAdapter.OnLocalSurfaceViewCreate onLocalSurfaceViewCreate = new TeamChatAdapter.OnLocalSurfaceViewCreate() {

        @Override
        public void onCreate(TeamChatItemHolder holder) {
            if (!isPreRoom) {
                isPreRoom = true;
                VideoCallUtils.enableRtc();
                VideoCallUtils.preRoomCall(holder.getRender());
            }
        }
    };

    /**
     * Cancels every pending post, including the five-second removal and the hang-up inside it;
     * call this when the container goes away so no deferred work touches its views.
     */
    public void removeHanlder() {
        handler.removeCallbacksAndMessages(null);
    }
}

package com.selsarix.tvpi.module.videocall.model;

/**
 * One tile of the call screen: a member of the room and what it shows of them.
 * state: 0 called, 1 joined, 3 left, 4 rejected or busy, 5 no answer, 6 camera detached,
 * 7 camera locked.
 */
public class TeamAVChatItem {
    public int type;
    public String teamId;
    public String account;
    public String nickName;
    public int state;
    public int volume;
    public boolean videoLive;
    /** RoomChatUiContainer.REMOTE_TO_LOCAL marks the tile of this phone's user. */
    public int switchType;
    public boolean isAudioMute;
    public boolean isVideoMute;
    public int supportChannel;
    public String registerType;

    public TeamAVChatItem(int type, String teamId, String account, String nickName) {
        this.type = type;
        this.teamId = teamId;
        this.account = account;
        this.nickName = nickName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TeamAVChatItem)) {
            return false;
        }
        return account != null && account.equals(((TeamAVChatItem) o).account);
    }

    @Override
    public int hashCode() {
        return account == null ? 0 : account.hashCode();
    }
}

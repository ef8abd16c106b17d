package com.selsarix.tvpi.module.videocall.model;

import java.util.List;

/**
 * A multi-party call, as a meeting invite (custom notification 16) carries it.
 */
public class MeetingInfo {
    private String meetingCallId;
    private List<Member> members;

    public String getMeetingCallId() {
        return meetingCallId;
    }

    public List<Member> getMembers() {
        return members;
    }
}

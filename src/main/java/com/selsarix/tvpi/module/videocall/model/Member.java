package com.selsarix.tvpi.module.videocall.model;

/**
 * One member of a multi-party call, as the meeting invite lists it.
 */
public class Member {
    private String userId;
}

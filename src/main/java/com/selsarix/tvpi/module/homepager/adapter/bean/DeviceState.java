package com.selsarix.tvpi.module.homepager.adapter.bean;

/**
 * What the legacy home pages show of the chosen TV: none added, added but offline, online with its
 * picture, or in AI standby.
 */
public enum DeviceState {
    STATE_NO_ADD_DEVICE,
    STATE_OFFLINE,
    STATE_ONLINE_IMAGE,
    STATE_AI_STANDBY
}

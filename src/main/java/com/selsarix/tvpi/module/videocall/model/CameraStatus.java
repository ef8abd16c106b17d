package com.selsarix.tvpi.module.videocall.model;

/**
 * The state of a member's camera: in place, taken off the TV (Detach) or locked (Lock).
 */
public enum CameraStatus {
    Normal, Detach, Lock
}

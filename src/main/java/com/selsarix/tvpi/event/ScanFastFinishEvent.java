/*
 * Has only an empty constructor and no fields; the type is the message.
 */
package com.selsarix.tvpi.event;

/**
 * 快速发现完成通知
 */
public class ScanFastFinishEvent {

    public ScanFastFinishEvent() {
    }
}

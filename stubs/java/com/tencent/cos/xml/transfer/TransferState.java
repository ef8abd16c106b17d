// Stand-in for the COS Android SDK's TransferState (com.tencent.cos), which no registry serves.
package com.tencent.cos.xml.transfer;

public enum TransferState {
    WAITING,
    IN_PROGRESS,
    PAUSED,
    COMPLETED,
    FAILED,
    CANCELED
}

// Stand-in for the COS Android SDK's TransferStateListener (com.tencent.cos), which no registry serves.
package com.tencent.cos.xml.transfer;

public interface TransferStateListener {
    void onStateChanged(TransferState state);
}

// Stand-in for the NetEase IM SDK's MsgServiceObserve (com.netease.nimlib), which no registry serves in
// the version the app uses.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

public interface MsgServiceObserve {
    void observeCustomNotification(Observer<CustomNotification> observer, boolean register);
}

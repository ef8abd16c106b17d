// Stand-in for the NetEase IM SDK's MsgService (com.netease.nimlib), which no registry serves in the
// version the app uses: sending a custom notification to another account.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.model.CustomNotification;

public interface MsgService {
    void sendCustomNotification(CustomNotification notification);
}

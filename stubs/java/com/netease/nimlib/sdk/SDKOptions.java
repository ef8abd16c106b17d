// Stand-in for the NetEase IM SDK's SDKOptions (com.netease.nimlib), which no registry serves in the
// version the app uses.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.mixpush.MixPushConfig;

public class SDKOptions {
    public boolean preloadAttach;
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public MixPushConfig mixPushConfig;
}

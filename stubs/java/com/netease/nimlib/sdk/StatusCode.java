// Stand-in for the NetEase IM SDK's StatusCode (com.netease.nimlib), which no registry serves in the
// version the app uses: the online states that observeOnlineStatus reports.
package com.netease.nimlib.sdk;

public enum StatusCode {
    KICKOUT,
    KICK_BY_OTHER_CLIENT
}

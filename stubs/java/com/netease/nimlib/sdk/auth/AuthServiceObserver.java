// Stand-in for the NetEase IM SDK's AuthServiceObserver (com.netease.nimlib), which no registry serves
// in the version the app uses.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

public interface AuthServiceObserver {
    void observeOnlineStatus(Observer<StatusCode> observer, boolean register);
}

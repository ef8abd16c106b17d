// Stand-in for the NetEase IM SDK's AuthService (com.netease.nimlib), which no registry serves in the
// version the app uses.
package com.netease.nimlib.sdk.auth;

public interface AuthService {
    /** The type of the client that logged this one out; 0 when none did. */
    int getKickedClientType();
}

// Stand-in for the NetEase IM SDK's Observer (com.netease.nimlib), which no registry serves in the
// version the app uses: a callback for one kind of event.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T event);
}

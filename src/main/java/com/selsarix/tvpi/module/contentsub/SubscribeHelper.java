/*
 * Singleton that asks SubscribeRepository to change an item's follow status, passing 1 to
 * subscribe and 0 to unsubscribe, then records a success or failure stat. Both methods block on
 * the repository call, so they belong on worker threads. Each returns true only when a result came
 * back with code 0.
 */
package com.selsarix.tvpi.module.contentsub;

import androidx.annotation.WorkerThread;

import com.selsarix.smartscreen.repository.http.subscribe.SubscribeFollowResult;
import com.selsarix.smartscreen.repository.http.subscribe.SubscribeRepository;

public class SubscribeHelper {
    private static final SubscribeHelper INSTANCE = new SubscribeHelper();

    private SubscribeHelper() {

    }

    public static SubscribeHelper getInstance() {
        return INSTANCE;
    }

    @WorkerThread
    public boolean subscribe(String sub_type, String id) {
        SubscribeFollowResult result = SubscribeRepository.getInstance().changeFollowStatus(sub_type, id, 1);
        // A null result records no stat and falls through to return false.
        if (result != null) {
            if (result.code == 0) {
                SubscribeStats.trackSubscribeResult(sub_type, id, "success", "");
                return true;
            } else {
                // Any non-zero code is tracked as a failure along with the result's message.
                SubscribeStats.trackSubscribeResult(sub_type, id, "fail", result.msg);
            }
        }
        return false;
    }

    @WorkerThread
    public boolean unsubscribe(String sub_type, String id) {
        SubscribeFollowResult result = SubscribeRepository.getInstance().changeFollowStatus(sub_type, id, 0);
        if (result != null) {
            if (result.code == 0) {
                SubscribeStats.trackUnsubscribeResult(sub_type, id, "success", "");
                return true;
            } else {
                SubscribeStats.trackUnsubscribeResult(sub_type, id, "fail", result.msg);
            }
        }
        return false;
    }

}

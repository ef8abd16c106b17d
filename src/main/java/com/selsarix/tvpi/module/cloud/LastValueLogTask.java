/*
 * A Runnable that logs the collected document list from LocalMediaHelper when run; the activity
 * argument is not stored.
 */
package com.selsarix.tvpi.module.cloud;

import android.util.Log;

import com.selsarix.tvpi.module.local.utils.LocalMediaHelper;

class LastValueLogTask implements Runnable {
    LastValueLogTask(CloudTestActivity activity) {
    }

    @Override
    public void run() {
        Log.d("TAG", "last = " + LocalMediaHelper.getInstance().getCollectDocumentList());
    }
}

/*
 * Runs on the main thread after CoverLoadTask has filled data.cover, and loads that path into the
 * holder's poster.
 */
package com.selsarix.tvpi.module.cloud.album.list;

class CoverApplyTask implements Runnable {

    final CoverLoadTask loadTask;


    CoverApplyTask(CoverLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        loadTask.holder.loadImage(loadTask.data.cover, false);

    }
}

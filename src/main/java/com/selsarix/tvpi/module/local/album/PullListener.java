package com.selsarix.tvpi.module.local.album;

/**
 * Follows a downward pull on an AlbumViewPager: its start, how far it has gone (0 to 1) and its
 * end, with finish true when the pull went far enough to close the preview.
 */
public interface PullListener {
    void onPullStart();

    void onPullProgress(float percent);

    void onPullEnd(boolean finish);
}

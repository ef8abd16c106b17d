package com.selsarix.tvpi.module.local.album;

/**
 * Follows a downward pull on an AlbumViewPager: its start, its progress as the share of the page
 * height not yet pulled (1 at rest, 0 a full height down; the previews fade and scale by it) and
 * its end, with finish true when the pull went far enough to close the preview.
 */
public interface PullListener {
    void onPullStart();

    void onPullProgress(float percent);

    void onPullEnd(boolean finish);
}

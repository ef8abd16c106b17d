package com.selsarix.smartscreen.data.movie;

import java.io.Serializable;

/**
 * A recommended video of the home page: its title and poster.
 */
public class VideoRecommendListModel implements Serializable {
    public String id;
    public String title;
    public String poster;

    @Override
    public String toString() {
        return "VideoRecommendListModel{" + id + ", " + title + "}";
    }
}

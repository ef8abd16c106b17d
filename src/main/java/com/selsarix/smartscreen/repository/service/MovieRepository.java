package com.selsarix.smartscreen.repository.service;

import com.alibaba.fastjson.TypeReference;
import com.selsarix.smartscreen.data.movie.VideoRecommendListModel;
import com.selsarix.smartscreen.repository.Repository;

import java.util.Collections;
import java.util.List;

/**
 * The movie service of the app's HTTP API: the videos recommended on the home page.
 */
public class MovieRepository {

    public VideoCallRepository.VideoCallRequest<List<VideoRecommendListModel>> getRecommendList() {
        return getRecommendList(null);
    }

    /**
     * The recommended videos of a video source (such as "iqiyi" or "qq"), or of every source when
     * it is null.
     */
    public VideoCallRepository.VideoCallRequest<List<VideoRecommendListModel>> getRecommendList(String source) {
        return Repository.get(VideoCallRepository.class).new VideoCallRequest<>("movie/v1/recommend/list", null,
                Collections.<String, Object>singletonMap("source", source),
                new TypeReference<List<VideoRecommendListModel>>() {
                }.getType());
    }
}

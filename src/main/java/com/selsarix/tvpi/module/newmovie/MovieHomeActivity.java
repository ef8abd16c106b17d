/*
 * Lists recommended video titles from MovieRepository in the legacy list layout, one TextView per
 * video in ll_items. The optional source travels as an intent extra from start() to onCreate,
 * where it sets the title and is passed to the request.
 */
package com.selsarix.tvpi.module.newmovie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selsarix.smartscreen.data.movie.VideoRecommendListModel;
import com.selsarix.smartscreen.repository.Repository;
import com.selsarix.smartscreen.repository.service.MovieRepository;
import com.selsarix.tvpi.R;
import com.selsarix.tvpi.base.BaseRepositoryCallback;

import java.util.List;

/**
 * The movies to push to the TV: the recommended videos, under the video source asked for (such as
 * "iqiyi" or "qq"), if any.
 */
public class MovieHomeActivity extends AppCompatActivity {

    private static final String EXTRA_SOURCE = "source";

    public static void start(Context context) {
        // Passes null, so getStringExtra later returns null and the plain title is shown.
        start(context, null);
    }

    public static void start(Context context, String source) {
        // No new-task flag is added, so context must be able to start an activity into a task,
        // such as an Activity.
        context.startActivity(new Intent(context, MovieHomeActivity.class).putExtra(EXTRA_SOURCE, source));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legacy_list);
        String source = getIntent().getStringExtra(EXTRA_SOURCE);
        ((TextView) findViewById(R.id.tv_title)).setText(source == null ? "影视" : "影视 · " + source);
        final LinearLayout items = findViewById(R.id.ll_items);
        // The source is passed as given, null included, and only onSuccess is handled here.
        Repository.get(MovieRepository.class).getRecommendList(source)
                .setCallback(new BaseRepositoryCallback<List<VideoRecommendListModel>>() {
                    @Override
                    public void onSuccess(List<VideoRecommendListModel> list) {
                        // Rows are appended in list order after whatever ll_items already holds.
                        for (VideoRecommendListModel video : list) {
                            TextView item = new TextView(MovieHomeActivity.this);
                            item.setText(video.title);
                            items.addView(item);
                        }
                    }
                });
    }
}

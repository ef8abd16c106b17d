package com.selsarix.tvpi.module.local.media;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.res.LayoutRes;
import app.res.ResourceIds;

import com.selsarix.smartscreen.data.local.MediaData;
import com.selsarix.tvpi.module.local.album.AlbumPreviewAdapter;
import com.selsarix.tvpi.module.local.album.AlbumViewPager;
import com.selsarix.tvpi.module.local.album.PullListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the local images (showType 0, 2) or videos (1, 3) of SelectionManager, one
 * PhotoView a page; types 2 and 3 page only through the selected items. Pages are reported to the
 * listener as indexes into the whole list.
 */
public class LocalPreviewFragment extends Fragment {
    private PreviewListener listener;
    private AlbumViewPager viewPager;
    /** The list index shown on each page. */
    private final List<Integer> pageIndexes = new ArrayList<>();

    public static LocalPreviewFragment newInstance(int position, Context context, int showType, String albumName) {
        LocalPreviewFragment fragment = new LocalPreviewFragment();
        Bundle args = new Bundle();
        args.putInt("extra_index", position);
        args.putInt("KEY_SHOW_TYPE", showType);
        fragment.setArguments(args);
        return fragment;
    }

    public void setPreviewListener(PreviewListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.activity_local_preview_content, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        int position = args.getInt("extra_index", 0);
        int showType = args.getInt("KEY_SHOW_TYPE", 0);
        List<? extends MediaData> mediaList = showType == 0 || showType == 2
                ? SelectionManager.getInstance().getImageList() : SelectionManager.getInstance().getVideoList();

        List<Uri> uris = new ArrayList<>();
        for (int i = 0; i < mediaList.size(); i++) {
            if (showType < 2 || SelectionManager.getInstance().getSelectedPositions().contains(i)) {
                MediaData data = mediaList.get(i);
                pageIndexes.add(i);
                uris.add(data.uri != null ? data.uri : Uri.fromFile(new File(data.path)));
            }
        }

        viewPager = view.findViewById(ResourceIds.album_viewpager);
        viewPager.setAdapter(new AlbumPreviewAdapter(getContext(), uris));
        viewPager.setCurrentItem(Math.max(pageIndexes.indexOf(position), 0), false);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                if (listener != null) listener.onPageSelected(pageIndexes.get(page));
            }
        });
        viewPager.setOnClickListener(v -> {
            if (listener != null) listener.onClick();
        });
        viewPager.setOnPullProgressListener(new PullListener() {
            @Override
            public void onPullStart() {
            }

            @Override
            public void onPullProgress(float percent) {
                if (listener != null) listener.onScaleChanged(percent);
            }

            @Override
            public void onPullEnd(boolean finish) {
                if (listener != null) listener.onExit(finish);
            }
        });
        if (listener != null) listener.onLoadComplete();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pageIndexes.clear();
    }

    public interface PreviewListener {
        void onClick();

        /** delete: the page was pulled away, so the preview closes. */
        void onExit(boolean delete);

        void onLoadComplete();

        void onPageSelected(int position);

        void onScaleChanged(float v);
    }
}

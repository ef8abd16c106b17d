/*
 * Pages through local or cloud media for preview. Videos become a thumbnail with a centered play
 * button, and images become PhotoView pages. PhotoViews are kept in a map by position from
 * creation until their page is destroyed or the data is replaced. The current page's PhotoView is
 * handed to the hosting AlbumViewPager. Every object reports POSITION_NONE, so a data change
 * rebuilds all pages rather than reusing them.
 */
package com.selsarix.tvpi.module.local.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.res.DrawableRes2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.selsarix.publib.utils.DisplayUtil;
import com.selsarix.smartscreen.data.cloud.CloudData;
import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.local.ImageData;
import com.selsarix.smartscreen.data.local.MediaData;
import com.selsarix.smartscreen.data.local.VideoData;
import com.selsarix.tvpi.thread.MainThreadExecutor;
import com.selsarix.tvpi.thread.ThreadUtils;
import com.selsarix.tvpi.module.cloud.CloudRequestUtils;
import com.selsarix.tvpi.module.local.album.AlbumViewPager;
import com.selsarix.tvpi.module.local.album.PhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PreviewAdapter extends PagerAdapter {
    private Context context;
    private List<MediaData> mediaList = new ArrayList<>();
    /**
     * Holds image pages by position; video pages are never stored here.
     */
    private HashMap<Integer, PhotoView> photoViewCache;
    /**
     * Must be set before any play button is tapped, since the click handler calls it directly.
     */
    private OnVideoPlayClickListener clickListener;

    public PreviewAdapter(Context context) {
        this.context = context;
        photoViewCache = new HashMap<>();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The page object is the view itself, as isViewFromObject expects.
        container.removeView((View) object);
        PhotoView photoView = photoViewCache.get(position);
        if (photoView != null) {
            photoViewCache.remove(position);
        }
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final MediaData media = mediaList.get(position);
        // A page counts as video if it holds local video data or cloud data in the video category;
        // images are split the same way below.
        if (media instanceof VideoData || (media instanceof CloudData && media.getFileCategory() == FileCategory.VIDEO)) {
            FrameLayout layout = new FrameLayout(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);

            final ImageView c = new ImageView(context);

            // The thumbnail source is found off the main thread. For cloud items it is the first
            // element returned by CloudRequestUtils for the preview URL, and for local items it is
            // the stored thumbnail path.
            ThreadUtils.runInBackground(new Runnable() {
                @Override
                public void run() {
                    final Object o;
                    if (media instanceof CloudData) {
                        final CloudData data = (CloudData) media;
                        o = CloudRequestUtils.getVideoThumbnailAndDuration(data.preUrl)[0];
                    } else {
                        VideoData data = (VideoData) media;
                        o = data.thumbnailPath;
                    }

                    // Glide loading starts back on the main thread, and it is skipped if the
                    // context is an Activity that is finishing.
                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            if (context instanceof Activity) {
                                Activity activity = (Activity) context;
                                if (activity.isFinishing()) {
                                    return;
                                }
                            }
                            ((RequestBuilder) Glide.with(context).load(o).skipMemoryCache(true)).into(c);
                        }
                    });
                }
            });


            // The empty thumbnail view is added at once and filled in when the background load
            // finishes.
            layout.addView(c, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
            ImageView play = new ImageView(context);
            play.setBackgroundResource(DrawableRes2.icon_video_play);
            layout.addView(play, new FrameLayout.LayoutParams(DisplayUtil.dip2px(context, 80),
                    DisplayUtil.dip2px(context, 80), Gravity.CENTER));
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position this page was created for.
                    clickListener.onVideoPlayClick(position);
                }
            });
            container.addView(layout, layoutParams);

            return layout;
        } else if (media instanceof ImageData || (media instanceof CloudData && media.getFileCategory() == FileCategory.IMAGE)) {
            MediaData imageData = mediaList.get(position);
            PhotoView photoView = photoViewCache.get(position);
            // A cached PhotoView is reused. Otherwise one is created, enabled, sized to fill the
            // page and loaded from the file path or the cloud preview URL.
            if (photoView == null) {
                photoView = new PhotoView(context);
                photoView.enable();
                photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (imageData instanceof ImageData) {
                    photoView.loadUri(Uri.fromFile(new File(imageData.path)));
                } else if (imageData instanceof CloudData) {
                    photoView.loadUri(Uri.parse(((CloudData) imageData).preUrl));
                }

                photoViewCache.put(position, photoView);
            }
            container.addView(photoView);
            return photoView;
        } else {
            // Unrecognized media gets a PhotoView that is never added to the cache.
            Log.d("PreviewAdapter", "UNKNOWN DATA = " + media);
            PhotoView photoView = photoViewCache.get(position);
            if (photoView == null) {
                photoView = new PhotoView(context);
            }
            container.addView(photoView);
            return photoView;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page is its own key, since instantiateItem returns the view it added.
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE marks every page as stale on notifyDataSetChanged, so the pager destroys
        // and recreates the pages it has.
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // Only image pages are cached, so the pager's current PhotoView changes only when an image
        // page becomes primary; the container is cast to AlbumViewPager.
        PhotoView photoView = photoViewCache.get(position);
        if (photoView != null) {
            ((AlbumViewPager) container).setCurrPhotoView(photoView);
        }
    }

    /**
     * A null list is ignored. Otherwise the items are copied into the adapter's own list and the
     * cache is cleared before the pager is told to rebuild.
     */
    public void setData(List<? extends MediaData> list) {
        if (list != null) {
            mediaList.clear();
            photoViewCache.clear();
            for (MediaData d : list) {
                mediaList.add(d);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the internal list itself; edits made through it bypass the cache reset done in
     * setData.
     */
    public List<MediaData> getData() {
        return mediaList;
    }

    public void setClickListener(OnVideoPlayClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnVideoPlayClickListener {
        void onVideoPlayClick(int position);
    }
}

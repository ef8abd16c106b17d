/*
 * Builds full-screen pages for a list of cloud files shown in a ViewPager: a video becomes a cover
 * image with a centered play button, an image becomes a zoomable PhotoView, and any other file
 * becomes an empty PhotoView. Image pages are cached by position in a map; destroyItem removes
 * entries from it and setData clears it. setPrimaryItem passes the cached page at the current
 * position to the AlbumViewPager that holds it. Because getItemPosition reports every page as
 * gone, each setData call rebuilds all visible pages from the new list.
 */
package com.selsarix.tvpi.module.cloud.album;

import android.content.Context;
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
import com.selsarix.publib.utils.DisplayUtil;
import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.tvpi.module.local.album.AlbumViewPager;
import com.selsarix.tvpi.module.local.album.PhotoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlbumPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * The adapter owns this list; setData copies the entries into it rather than keeping the
     * caller's list.
     */
    private List<FileData> fileDatas = new ArrayList<>();
    private OnPlayClickListener listener;
    /**
     * PhotoView pages keyed by adapter position; it holds only pages that are currently
     * instantiated, since destroyItem removes an entry when its page leaves.
     */
    private HashMap<Integer, PhotoView> photoViews;

    public AlbumPagerAdapter(Context context){
        this.context = context;
        photoViews = new HashMap<>();
    }

    @Override
    public int getCount() {
        return fileDatas.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        FileData data = fileDatas.get(position);
        // A video page is a FrameLayout with the cover filling it and a 70dp play icon centered on
        // top; only the play icon reacts to clicks, and it reports the page position and the
        // clicked view.
        if (FileCategory.getFileCategory(data.fileCategory) == FileCategory.VIDEO){
            FrameLayout frameLayout = new FrameLayout(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView imageView = new ImageView(context);
            // skipMemoryCache makes Glide load the cover without reading from or writing to its
            // in-memory cache.
            Glide.with(context).load(data.cover).skipMemoryCache(true).into(imageView);
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            frameLayout.addView(imageView, params1);
            ImageView playImageView = new ImageView(context);
            playImageView.setBackgroundResource(DrawableRes2.icon_video_play);
            FrameLayout.LayoutParams playParams = new FrameLayout.LayoutParams(DisplayUtil.dip2px(context, 70), DisplayUtil.dip2px(context, 70), Gravity.CENTER);
            frameLayout.addView(playImageView, playParams);
            playImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPlayClick(position, v);
                }
            });
            container.addView(frameLayout, params);
            return frameLayout;
        }else if (FileCategory.getFileCategory(data.fileCategory) == FileCategory.IMAGE){
            // Reuses a PhotoView already cached for this position; otherwise creates one, enables
            // it, starts loading the cover and stores it under the position.
            PhotoView albumImagePreview = photoViews.get(position);
            if (albumImagePreview == null) {
                albumImagePreview = new PhotoView(context);
                albumImagePreview.enable();
                albumImagePreview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                albumImagePreview.loadImage(data.cover);
                photoViews.put(position, albumImagePreview);
            }
            container.addView(albumImagePreview);
            return albumImagePreview;

        }else  {
            Log.d("PreviewAdapter", "UNKNOWN DATA = " + data);
            // Pages of any other category reuse a cached PhotoView if one exists; otherwise they
            // get a fresh one that loads nothing and is not put into the cache.
            PhotoView albumImagePreview = photoViews.get(position);
            if (albumImagePreview == null) {
                albumImagePreview = new PhotoView(context);
            }
            container.addView(albumImagePreview);
            return albumImagePreview;
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // Drops the cached PhotoView for this position, so a later instantiateItem at that
        // position builds a new one.
        PhotoView zoomableImageView = photoViews.get(position);
        if (zoomableImageView != null) {
            photoViews.remove(position);
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager destroy and re-instantiate every page after
        // notifyDataSetChanged, so setData never leaves pages from an old list on screen.
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // Only image pages are in photoViews, so video and other pages leave the pager's current
        // PhotoView unchanged; the cast requires the container to be an AlbumViewPager.
        PhotoView zoomableImageView = photoViews.get(position);
        if (zoomableImageView != null) {
            ((AlbumViewPager) container).setCurrPhotoView(zoomableImageView);
        }
    }

    public void setData(List<FileData> datas){
        // A null list is ignored and the current pages stay; otherwise the cache is cleared
        // together with the list before the new entries are added.
        if (datas != null){
            fileDatas.clear();
            photoViews.clear();
            fileDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own list, so any change the caller makes affects what later pages
     * read.
     */
    public List<FileData> getData(){
        return fileDatas;
    }

    public void setListener(OnPlayClickListener listener1){
        listener = listener1;
    }

    public interface OnPlayClickListener{

        void onPlayClick(int pos, View view);
    }
}

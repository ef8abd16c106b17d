/*
 * ViewPager adapter that shows one zoomable `PhotoView` per URI. Pages are built on demand and
 * kept in a map by position until the pager destroys them. `setPrimaryItem` hands the current
 * page's view to the container, so the container must be an `AlbumViewPager`.
 */
package com.selsarix.tvpi.module.local.album;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.HashMap;
import java.util.List;

public class AlbumPreviewAdapter extends PagerAdapter {

    private Context context;
    private List<Uri> uris;
    /**
     * Holds only live pages; an entry is removed in `destroyItem`, so a page that comes back is
     * built again and its URI reloaded.
     */
    private HashMap<Integer, PhotoView> photoViews;

    public AlbumPreviewAdapter(Context context, List<Uri> uris) {
        this.context = context;
        this.uris = uris;
        photoViews = new HashMap<>();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A page still held in the map is added again without reloading its image.
        PhotoView photoView = photoViews.get(position);
        if (photoView == null) {
            photoView = new PhotoView(context);
            // Zooming is enabled before the image is loaded.
            photoView.enable();
            photoView.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            photoView.loadUri(uris.get(position));
            photoViews.put(position, photoView);
        }
        container.addView(photoView);

        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        PhotoView photoView = photoViews.get(position);
        // Clears the map entry so the destroyed view is not reused.
        if (photoView != null) photoViews.remove(position);

    }

    @Override
    public int getCount() {
        return uris.size();
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The lookup is by position in the map, so it gets whatever view `instantiateItem` built
        // for that page.
        PhotoView photoView = photoViews.get(position);
        ((AlbumViewPager) container).setCurrPhotoView(photoView);
    }
}

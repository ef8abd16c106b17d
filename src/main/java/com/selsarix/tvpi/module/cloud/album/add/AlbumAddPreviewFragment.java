/*
 * Pages through media taken from SelectedFileCache and plays videos on a SurfaceView overlay
 * placed above the pager. The arguments set the start index and a show type: types 0 and 1 page
 * through the whole cached list, while types 2 and 3 page only through the selected ids. When the
 * adapter's listener fires for a page, one shared MediaPlayer is reset, given that item's path and
 * prepared asynchronously. Once prepared, it starts, and 500 ms later the pager is swapped for the
 * overlay; completion or a tap on the video swaps them back. The host's PreviewListener receives
 * page changes, clicks and pull gestures, and the player lives only as long as the view.
 */
package com.selsarix.tvpi.module.cloud.album.add;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.res.LayoutRes;
import app.res.ResourceIds;

import com.selsarix.publib.utils.DisplayUtil;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.tvpi.event.LocalAlbumLoadEvent;
import com.selsarix.tvpi.module.cloud.album.AlbumPagerAdapter;
import com.selsarix.tvpi.module.cloud.filecache.SelectedFileCache;
import com.selsarix.tvpi.module.local.album.AlbumViewPager;
import com.selsarix.tvpi.module.local.album.PullListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumAddPreviewFragment extends Fragment {
    private String tag = AlbumAddPreviewFragment.class.getSimpleName();

    private SurfaceView surfaceView;
    private LinearLayout surfaceLayout;
    private AlbumViewPager viewPager;
    private AlbumPagerAdapter pagerAdapter;

    private PreviewListener listener;

    private MediaPlayer mediaPlayer;
    /**
     * Start index from the arguments, as an index into the full cached list; in types 0 and 1 it
     * then follows the current page, and in types 2 and 3 it is only used to find the starting
     * page.
     */
    private int curPosition = 0;
    /**
     * 0 and 1 show the whole list, 2 and 3 show only selected items; any other value leaves the
     * pager without data and ignores page changes.
     */
    private int showType = 0;

    private List<FileData> fileList;

    /**
     * Static, set by newInstance and cleared in onDestroy.
     */
    private static Context appContext;
    /**
     * Used in types 2 and 3: the selected ids in page order, so a page index can be mapped back to
     * a full-list index for the listener.
     */
    private List<Integer> selectedPositions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscription spans the fragment's
        // lifetime rather than its view's.
        EventBus.getDefault().register(this);
        // Must run before onViewCreated, because initData reads curPosition and showType.
        parseArguments();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.activity_local_preview_content, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        appContext = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listener = null;
        // A new player is created in initViews each time the view is rebuilt, so this one is
        // released.
        mediaPlayer.release();
        mediaPlayer = null;
        // initData appends ids with addAll, so nulling the list here makes a rebuilt view start
        // from a fresh list instead of holding the ids twice.
        if (selectedPositions != null) {
            selectedPositions.clear();
            selectedPositions = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews creates pagerAdapter, viewPager and the player, all of which initData needs.
        initViews(view);
        initData();
    }

    private void initViews(View view) {
        surfaceLayout = view.findViewById(ResourceIds.surface_layout);
        surfaceLayout.setOnTouchListener((v, event) -> {
            // 视频播放页面时拦截滑动事件，禁止透传到父布局
            return true;
        });
        surfaceView = view.findViewById(ResourceIds.surface_view);
        surfaceView.getHolder().addCallback(surfaceCallback);
        surfaceLayout.setVisibility(View.INVISIBLE);

        viewPager = view.findViewById(ResourceIds.album_viewpager);
        pagerAdapter = new AlbumPagerAdapter(getContext());
        // 30 px gap between pages; the offscreen limit keeps one page alive on each side of the
        // current one.
        viewPager.setPageMargin(30);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(1);

        mediaPlayer = new MediaPlayer();

        // The position is a page index into the adapter's own data, which in types 2 and 3 is the
        // filtered selected list. reset() returns the player to the idle state that setDataSource
        // requires, whatever it was doing. A bad path or state error is printed, and the overlay
        // then never appears.
        pagerAdapter.setListener((position, pageView) -> {
            try {
                if (position >= pagerAdapter.getCount()) {
                    return;
                }
                FileData item = pagerAdapter.getData().get(position);
                mediaPlayer.reset();
                mediaPlayer.setDataSource(item.path);
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        mediaPlayer.setOnPreparedListener(mp -> {
            if (!mp.isPlaying()) {
                mp.start();
                // Both views change after the same 500 ms delay, so the pager stays visible for
                // half a second after playback starts.
                surfaceLayout.postDelayed(() -> surfaceLayout.setVisibility(View.VISIBLE), 500);
                viewPager.postDelayed(() -> viewPager.setVisibility(View.INVISIBLE), 500);
            }
        });
        // isPlaying and stop can throw IllegalStateException in some player states; the views are
        // swapped back either way. The player is left stopped, not reset, because the next play
        // resets it first.
        surfaceView.setOnClickListener(view1 -> {
            if (null == mediaPlayer) {
                return;
            }
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException ignored) { }
            surfaceLayout.setVisibility(View.INVISIBLE);
            viewPager.setVisibility(View.VISIBLE);
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            surfaceLayout.setVisibility(View.INVISIBLE);
            viewPager.setVisibility(View.VISIBLE);
        });

        // Any change in the video's size resizes the surface through updateVideoSize.
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> updateVideoSize());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Here a page index is already a full-list index.
                if (showType == 0 || showType == 1) {
                    curPosition = position;
                    if (listener != null) listener.onPageChanged(curPosition);
                } else if (showType == 2 || showType == 3) {
                    // Maps the page back to the full list: with selected ids [4, 9], page 1
                    // reports 9.
                    if (selectedPositions != null && listener != null) {
                        listener.onPageChanged(selectedPositions.get(position));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setOnClickListener(v -> {
            if (listener != null) listener.onClick();
        });

        viewPager.setOnPullProgressListener(new PullListener() {
            @Override
            public void onPullStart() {
                if (listener != null) listener.onPullStart();
            }

            @Override
            public void onPullProgress(float progress) {
                if (listener != null) listener.onPullProgress(progress);
                // The background's alpha follows the pull, so a progress of 0.5 gives (int) 127.5
                // = 127.
                viewPager.setBackgroundColor(Color.BLACK);
                viewPager.getBackground().setAlpha((int) (255 * (progress)));
            }

            @Override
            public void onPullEnd(boolean finish) {
                if (listener != null) listener.onPullRelease(finish);

                // A pull that does not finish restores an opaque black background; a finished pull
                // keeps the last faded alpha.
                if (!finish) {
                    viewPager.setBackgroundColor(Color.BLACK);
                    viewPager.getBackground().setAlpha(255);
                }
            }
        });
    }

    private void initData() {
        fileList = SelectedFileCache.getInstance().getFileList();
        if (showType == 0 || showType == 1) {
            if (fileList != null && !fileList.isEmpty()) {
                pagerAdapter.setData(fileList);
                // A start index past the end falls back to page 0; a null or empty list leaves the
                // adapter without data.
                viewPager.setCurrentItem(curPosition < fileList.size() ? curPosition : 0, false);
            }
        } else if (showType == 2 || showType == 3) {
            // 多选预览模式
            if (selectedPositions == null) {
                selectedPositions = new ArrayList<>();
            }
            List<Integer> selectedIds = SelectedFileCache.getInstance().getSelectedIds();
            if (fileList == null || selectedIds == null || selectedIds.isEmpty()) return;
            selectedPositions.addAll(selectedIds);
            List<FileData> selectedList = new ArrayList<>();
            int selectedPosition = 0;
            // Ids outside fileList are dropped, and selectedPosition becomes the index in
            // selectedIds whose id equals curPosition: with ids [2, 7, 5] and curPosition 7, the
            // pager opens on page 1.
            for (int i = 0; i < selectedIds.size(); i++) {
                int selected = selectedIds.get(i);
                if (selected >= 0 && selected < fileList.size()) {
                    selectedList.add(fileList.get(selected));
                }
                if (selected == curPosition) {
                    // 找到第一次打开预览时沟通的position
                    selectedPosition = i;
                }
            }
            if (selectedList.isEmpty()) return;
            pagerAdapter.setData(selectedList);
            viewPager.setCurrentItem(selectedPosition < selectedList.size() ? selectedPosition : 0);
        }
    }

    /**
     * In portrait, both dimensions are divided by the larger of the two video-to-screen ratios,
     * which keeps the aspect ratio and fits the video inside the screen. For a 1280x720 video on a
     * 640x1280 screen, the ratios are 2.0 and 0.5625, so the surface becomes 640x360. In landscape
     * the ratio stays 1 and the natural size is used.
     */
    private void updateVideoSize() {
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        int screenWidth = DisplayUtil.getScreenWidth(getContext());
        int screenHeight = DisplayUtil.getScreenHeight(getContext());
        float ratio = 1.0f;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏时按相同比例缩放视频宽高，使视频适配屏幕
            float widthRatio = videoWidth/(float)screenWidth;
            float heightRatio = videoHeight/(float)screenHeight;
            ratio = Math.max(widthRatio, heightRatio);
        }

        int newVideoWidth = (int) Math.ceil(videoWidth/ratio);
        int newVideoHeight = (int) Math.ceil(videoHeight/ratio);
        // The cast relies on the surface's parent being a LinearLayout; gravity centers it there.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) surfaceView.getLayoutParams();
        params.width = newVideoWidth;
        params.height = newVideoHeight;
        params.gravity = Gravity.CENTER;
        surfaceView.setLayoutParams(params);
    }

    /**
     * Created with the fragment but only attached to a holder in initViews.
     */
    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(@NonNull SurfaceHolder holder) {
            Log.d(tag, "surfaceCreated");
            // The surface is created after initViews returns, so the player assigned there already
            // exists.
            mediaPlayer.setDisplay(holder);
        }

        @Override
        public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
            Log.d(tag, "surfaceChanged: " + holder);
        }

        @Override
        public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
            Log.d(tag, "surfaceDestroyed: " + holder);
            // The player is stopped and reset only if it is playing when the surface goes away; it
            // is kept for the next play and released with the view.
            try {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    };

    private void parseArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            curPosition = bundle.getInt("extra_index", 0);
            showType = bundle.getInt("KEY_SHOW_TYPE", 0);
            Log.d(tag, "parseBundle: mCurPosition" + curPosition);
        }
    }

    /**
     * Stores the context in the static field, then packs the index, show type and album name into
     * the arguments read by parseArguments.
     */
    public static AlbumAddPreviewFragment newInstance(int index, Context context, int showType, String albumName) {
        appContext = context;
        AlbumAddPreviewFragment fragment = new AlbumAddPreviewFragment();
        Bundle args = new Bundle();
        args.putInt("extra_index", index);
        args.putInt("KEY_SHOW_TYPE", showType);
        args.putString("extra_album", albumName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * onDestroyView drops the listener, so after a view rebuild no events are forwarded until this
     * is called again.
     */
    public void setListener(PreviewListener listener) {
        this.listener = listener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocalAlbumLoadEvent event) {
    }

    /**
     * onPageChanged always receives a full-list index, whatever the show type.
     */
    public interface PreviewListener {

        void onPullStart();

        void onPullProgress(float progress);

        void onPageChanged(int position);

        void onPullRelease(boolean shouldExit);

        void onClick();
    }

}

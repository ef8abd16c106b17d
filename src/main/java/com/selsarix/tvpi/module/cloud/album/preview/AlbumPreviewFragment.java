/*
 * Shows a swipeable full-screen preview of images and videos and plays a video in place over it.
 * onCreate reads the index and show type from the arguments and registers on EventBus.
 * onViewCreated wires the views and calls initData, which picks the file list by show type, and
 * each LocalAlbumLoadEvent reloads that list. A play click hands a local path straight to the one
 * shared MediaPlayer, or resolves a cloud file through playTask. Both paths end in prepareAsync,
 * and the prepared listener starts playback and swaps the pager for the surface; showPage, a
 * surface click and playback completion bring the pager back.
 */
package com.selsarix.tvpi.module.cloud.album.preview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.common.cast.device.config.CastConfig;
import app.content.ContentManager;
import app.common.res.R;

import com.selsarix.publib.utils.DisplayUtil;
import com.selsarix.publib.utils.ToastUtil;
import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.tvpi.event.LocalAlbumLoadEvent;
import com.selsarix.tvpi.module.cloud.CloudManagerFactory;
import com.selsarix.tvpi.module.cloud.album.AlbumDataHolder;
import com.selsarix.tvpi.module.cloud.album.AlbumPagerAdapter;
import com.selsarix.tvpi.module.cloud.search.FileSearchActivity;
import com.selsarix.tvpi.module.local.album.AlbumViewPager;
import com.selsarix.tvpi.module.local.album.PullListener;
import com.selsarix.tvpi.thread.ThreadUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class AlbumPreviewFragment extends Fragment {
    private final String TAG = AlbumPreviewFragment.class.getSimpleName();
    /**
     * Static and shared by every instance. newInstance sets it, and any instance's onDestroy
     * clears it.
     */
    private static Context appContext;
    /**
     * Page to show. It is read from the arguments, falls back to 0 in initData for show types 4
     * and 5 when past the end, and is updated on every page selection.
     */
    private int currentIndex = 0;
    private AlbumViewPager viewPager;
    private AlbumPagerAdapter pagerAdapter;
    /**
     * Set by the host and nulled in onDestroyView, so every call through it is guarded.
     */
    private PreviewListener listener;
    /**
     * Page view whose play control was clicked; showLoading hides it and hideLoading shows it
     * again.
     */
    private View currentView;
    private MediaPlayer mediaPlayer;
    private LinearLayout surfaceLayout;
    private SurfaceView surfaceView;
    private ImageView loadingIv;
    //连续投屏
    private boolean continueMode = false;
    private ImageView continueIv;
    /**
     * Picks the data source in initData; it is 0 when the argument is missing, which matches no
     * case there.
     */
    private int showType;

    /**
     * Replaces the adapter's data by showType: 2 and 3 pass AlbumDataHolder.files, 4 and 5 copy
     * the recent images or videos into a new list, and 6 and 7 pass
     * FileSearchActivity.selectedFiles; any other value leaves the data as it was. Only 4 and 5
     * also jump to currentIndex without animation, using 0 when it is out of range: index 7 with 5
     * recent videos shows item 0.
     */
    private void initData() {
        switch (showType) {
            case 2:
            case 3:
                pagerAdapter.setData(AlbumDataHolder.files);
                break;
            case 4:
                List<FileData> recentsPics = new ArrayList<>();
                recentsPics.addAll(ContentManager.getRecents(FileCategory.IMAGE));
                pagerAdapter.setData(recentsPics);
                viewPager.setCurrentItem(currentIndex < pagerAdapter.getData().size() ? currentIndex : 0,
                        false);
                break;
            case 5:
                List<FileData> recentsVideo = new ArrayList<>();
                recentsVideo.addAll(ContentManager.getRecents(FileCategory.VIDEO));
                pagerAdapter.setData(recentsVideo);
                viewPager.setCurrentItem(currentIndex < pagerAdapter.getData().size() ? currentIndex : 0,
                        false);
                break;
            case 6:
            case 7:
                pagerAdapter.setData(FileSearchActivity.selectedFiles);
                break;
        }

    }

    public boolean isContinueMode() {
        return continueMode;
    }

    /**
     * The icon follows this flag only if it is set before onViewCreated, because initViews reads
     * it once there; later calls change the flag alone.
     */
    public void setContinueMode(boolean continueMode) {
        this.continueMode = continueMode;
    }

    /**
     * init a fragment with proper index and show type
     *
     * @param currentIndex item index
     * @return instance
     */
    public static AlbumPreviewFragment newInstance(int currentIndex, Context context, int showType) {
        appContext = context;
        AlbumPreviewFragment fragment = new AlbumPreviewFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones readArguments reads back.
        bundle.putInt("extra_index", currentIndex);
        bundle.putInt("KEY_SHOW_TYPE", showType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(PreviewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; readArguments runs before any view exists, so
        // initViews and initData already see the index and show type.
        EventBus.getDefault().register(this);
        readArguments();
    }

    @Nullable
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_album_preview, container, false);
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
        // The player is released and dropped here; with it null, updateVideoSize falls back to a
        // full-size surface and the surface click does nothing.
        mediaPlayer.release();
        mediaPlayer = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocalAlbumLoadEvent localAlbumLoadEvent) {
        Log.d(TAG, "onEvent: localAlbumLoadEvent");
        initData();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first, because it creates the viewPager and pagerAdapter that
        // initData fills.
        initViews(view);
        initData();
    }

    private void initViews(View view) {

        loadingIv = view.findViewById(R.id.iv_loading);
        loadingIv.setVisibility(View.GONE);

        surfaceLayout = view.findViewById(R.id.surface_layout);
        // Every touch that reaches the layout itself is reported as handled.
        surfaceLayout.setOnTouchListener((v, event) -> true);

        surfaceView = view.findViewById(R.id.surface_view);
        surfaceView.getHolder().addCallback(surfaceCallback);
        // Hidden until the prepared listener shows it; INVISIBLE keeps its layout space.
        surfaceLayout.setVisibility(View.INVISIBLE);

        viewPager = view.findViewById(R.id.album_viewpager);
        pagerAdapter = new AlbumPagerAdapter(getContext());
        viewPager.setPageMargin(30);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(1);

        // One player serves every page; each play resets it before setting a new source.
        mediaPlayer = new MediaPlayer();
        pagerAdapter.setListener(new AlbumPagerAdapter.OnPlayClickListener() {
            @Override
            public void onPlayClick(int position, View view) {
                try {
                    // Skips a position beyond the current data. Any exception on the play path is
                    // caught and logged below.
                    if (position >= pagerAdapter.getData().size())
                        return;

                    FileData data = pagerAdapter.getData().get(position);
                    if (data == null)
                        return;

                    currentView = view;

                    // A non-empty local path plays directly; otherwise the file is resolved as
                    // cloud data through playTask.
                    if (!TextUtils.isEmpty(data.path)) {
                        Log.d(TAG, "onStartPlayClick: playLocalVideo");
                        playLocalVideo(data.path);
                    } else {
                        Log.d(TAG, "onStartPlayClick: playCloudVideo");
                        playCloudVideo(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("SmartAV", "e ->" + e.toString());
                }
            }
        });

        //设置视频开始播放的监听事件
        mediaPlayer.setOnPreparedListener(mediaPlayer -> {
            // Does nothing if the player is already playing. Both delayed posts fire 500 ms later:
            // one shows the surface, the other hides the loading icon and the pager.
            if (!mediaPlayer.isPlaying()) {
                Log.d(TAG, "setOnPreparedListener: ....mediaPlayer.start....stopLoading....");
                mediaPlayer.start();

                //开始播放后显示surfaceLayout
                surfaceLayout.postDelayed(() -> {
                    surfaceLayout.setVisibility(View.VISIBLE);
                }, 500);

                //隐藏loading和viewpager
                viewPager.postDelayed(() -> {
                    hideLoading();
                    viewPager.setVisibility(View.INVISIBLE);
                }, 500);
            }
        });

        //单击则停止播放,还原布局
        surfaceView.setOnClickListener(v -> {
            if (mediaPlayer == null) {
                return;
            }
            // Stops only while playing, and absorbs an IllegalStateException from a player in a
            // state that disallows the call. The layouts are restored either way.
            try {
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();
            } catch (IllegalStateException ignore) {
            }

            surfaceLayout.setVisibility(View.INVISIBLE);
            viewPager.setVisibility(View.VISIBLE);
        });

        //视频播放完毕后
        mediaPlayer.setOnCompletionListener(mediaPlayer -> {
            surfaceLayout.setVisibility(View.INVISIBLE);
            viewPager.setVisibility(View.VISIBLE);
        });


        // Each new video size resizes the surface through updateVideoSize.
        mediaPlayer.setOnVideoSizeChangedListener((mediaPlayer, width, height) -> updateVideoSize());

        viewPager.requestFocus();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // 停止播放
                stopPlayback();
                currentIndex = position;
                if (listener != null) {
                    listener.onPageChanged(currentIndex);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick();
            }
        });

        viewPager.setOnPullProgressListener(new PullListener() {
            @Override
            public void onPullStart() {
                if (listener != null) {
                    listener.onPullStart();
                }
            }

            @Override
            public void onPullEnd(boolean toReset) {
                if (listener != null) {
                    listener.onPullEnd(toReset);
                }

                // A pull that ends without a reset leaves the background fully opaque.
                if (!toReset) {
                    viewPager.setBackgroundColor(0xfff4f4f4);
                    viewPager.getBackground().setAlpha(255);
                }
            }

            @Override
            public void onPullProgress(float percent) {
                if (listener != null) {
                    listener.onPullProgress(percent);
                }

                // Background alpha follows the pull: a percent of 0.5 gives (int)(0.5 * 255) =
                // 127.
                viewPager.setBackgroundColor(0xfff4f4f4);
                Drawable mBackground = viewPager.getBackground();
                mBackground.setAlpha((int) (percent * 255));
            }
        });

        continueIv = view.findViewById(R.id.continue_iv);
        if (continueMode) {
            continueIv.setImageResource(R.drawable.icon_continue_select);
        } else {
            continueIv.setImageResource(R.drawable.icon_continue_normal);
        }
        continueIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the local flag, the icon and the global CastConfig setting together; a
                // toast appears only when turning the mode on.
                if (continueMode) {//关闭连续投屏
                    continueMode = false;
                    continueIv.setImageResource(R.drawable.icon_continue_normal);
                    CastConfig.instance.setContinueMode(false);
                } else {// 开启连续投屏
                    continueMode = true;
                    continueIv.setImageResource(R.drawable.icon_continue_select);
                    CastConfig.instance.setContinueMode(true);
                    ToastUtil.getInstance().showShort("已开启滑动连续投送");
                }
            }
        });
    }

    /**
     * A single shared task for every cloud video. setFileData overwrites the file, so a task that
     * has not yet run plays the last file set. cancel() interrupts the thread running it, if any.
     */
    PlayTask playTask = new PlayTask() {
        // Holds the thread while run executes so cancel can interrupt it; it is cleared in
        // finally.
        private Thread thread;
        FileData fileData;

        @Override
        public PlayTask setFileData(FileData fileData) {
            this.fileData = fileData;
            return this;
        }

        @Override
        public void cancel() {
            try {
                if (thread != null && thread.isAlive())
                    thread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            thread = Thread.currentThread();
            try {
                Log.d(TAG, "playCloudVideoRunnable: prepare....1");
                // Resolves the file's cos_file_key into a playable path through the default cloud
                // manager, resets the shared player and starts an async prepare; the prepared
                // listener carries on from there. Any exception is only printed.
                String mediaPath = CloudManagerFactory.getDefault().resolvePath(fileData.getMetaData().cos_file_key);
                mediaPlayer.reset();
                mediaPlayer.setDataSource(mediaPath);
                Log.d(TAG, "playCloudVideoRunnable: prepare....2");
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                thread = null;
            }
        }
    };

    /**
     * Without a player the surface fills its parent. In portrait the video is divided by the
     * larger of its width and height ratios to the screen, so it fits and smaller videos are
     * enlarged: 1920x1080 on a 1080x1920 screen gives ratios 1.78 and 0.56, so 1.78, and a
     * 1080x608 surface after rounding up. In landscape the ratio is 1, and the surface takes the
     * video's own size.
     */
    private void updateVideoSize() {
        if (mediaPlayer == null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) surfaceView
                    .getLayoutParams();
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER;
            surfaceView.setLayoutParams(lp);
            return;
        }
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        int[] realScreenSize = new int[]{DisplayUtil.getScreenWidth(getContext()),
                DisplayUtil.getScreenHeight(getContext())};
        float maxWHRatio = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ?
                Math.max(((float) videoWidth) / realScreenSize[0], ((float) videoHeight) / realScreenSize[1]) :
                1;
        int width = (int) Math.ceil(videoWidth / maxWHRatio);
        int height = (int) Math.ceil(videoHeight / maxWHRatio);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) surfaceView
                .getLayoutParams();
        lp.width = width;
        lp.height = height;
        lp.gravity = Gravity.CENTER;
        surfaceView.setLayoutParams(lp);
    }

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.d(TAG, "surfaceCreated");
            // Binds the player to each new surface, so video renders again after the surface is
            // recreated.
            mediaPlayer.setDisplay(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.d(TAG, "surfaceChanged: " + holder);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.d(TAG, "surfaceDestroyed: " + holder);
            try {
                // Stops and resets only if playing at that moment; a paused or merely prepared
                // player is left as is. The player is kept for the next play and released with
                // the view.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Missing arguments leave currentIndex and showType at 0.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            currentIndex = bundle.getInt("extra_index", 0);
            Log.d(TAG, "onCreate: mCurrIndex" + currentIndex);
            showType = bundle.getInt("KEY_SHOW_TYPE", 0);
        }
    }

    /**
     * Built on the first showLoading and reused after that.
     */
    private RotateAnimation loadingAnimation;

    /**
     * Hides the clicked page's control and spins the loading icon from 0 to 359 degrees about its
     * centre. It turns once per 1000 ms at linear speed and repeats forever after a 10 ms start
     * offset.
     */
    private void showLoading() {
        if (currentView != null)
            currentView.setVisibility(View.GONE);
        loadingIv.setVisibility(View.VISIBLE);
        if (null == loadingAnimation) {

            loadingAnimation = new RotateAnimation(
                    0,
                    359,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f);
            loadingAnimation.setDuration(1000);
            LinearInterpolator lir = new LinearInterpolator();
            loadingAnimation.setInterpolator(lir);
            loadingAnimation.setRepeatCount(Animation.INFINITE);
            //true：动画结束时，保持动画最后一帧的状态，
            // false：动画结束时，回到初始状态
            loadingAnimation.setFillAfter(true);
            loadingAnimation.setStartOffset(10);
        }
        if (loadingIv != null)
            loadingIv.startAnimation(loadingAnimation);
    }

    /**
     * Stops and resets the shared player, catching the IllegalStateException that stop can throw
     * in states that disallow it. The catch ensures the loading reset, the interrupt of a running
     * playTask and the removal of a queued one still follow.
     */
    private void stopPlayback() {
        try {
            mediaPlayer.stop();
            mediaPlayer.reset();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        hideLoading();
        playTask.cancel();
        ThreadUtils.removeFromMainThread(playTask);
    }

    /**
     * Only showLoading shows the icon, and it builds loadingAnimation first, so a null animation
     * means the icon was never shown.
     */
    private void hideLoading() {
        if (currentView != null)
            currentView.setVisibility(View.VISIBLE);
        if (loadingAnimation != null) {
            loadingIv.clearAnimation();
            loadingIv.setVisibility(View.GONE);
        }
    }

    /**
     * Lets the host jump to a page: playback stops first, the pager moves without animation, and
     * the pager replaces the surface.
     */
    public void showPage(int position) {
        Log.d(TAG, "showSelectPicture: " + position + ", remove Task: playCloudVideoRunnable");

        stopPlayback();
        viewPager.setCurrentItem(position, false);
        surfaceLayout.setVisibility(View.INVISIBLE);
        viewPager.setVisibility(View.VISIBLE);
    }

    private void playLocalVideo(String videoPath) {
        try {
            // reset returns the shared player to idle, so a new source can be set whatever state
            // it was in; prepareAsync hands over to the prepared listener. Only IOException is
            // caught here, and other exceptions reach the catch in onPlayClick.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows loading, points the shared playTask at this file and queues it through
     * ThreadUtils.runOnMainThread. A second call before the task runs plays only the latest file.
     */
    private void playCloudVideo(FileData fileData) {
        Log.d(TAG, "playCloudVideo: start loading....");
        showLoading();
        playTask.setFileData(fileData);
        ThreadUtils.runOnMainThread(playTask);
    }

    /**
     * A Runnable that is given its file before it runs and can interrupt the thread running it.
     */
    public interface PlayTask extends Runnable {
        PlayTask setFileData(FileData fileData);

        void cancel();
    }

    public interface PreviewListener {
        void onPageChanged(int position);

        void onClick();

        void onPullProgress(float percent);

        void onPullStart();

        void onPullEnd(boolean toReset);
    }
}

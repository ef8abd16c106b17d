/*
 * A live-TV panel that reuses the default control but returns its own layout, which holds a
 * channel-switch button and a title line. init inflates that layout once, fills the title from any
 * stored MediaState, and wires the button to onContentClick, which also reports a "切换频道" click
 * event. setState keeps a MediaState built from each non-null State and refreshes the title
 * through getName once the views are bound. parseAppletInfo fixes the applet name and id used by
 * that event.
 */
package com.selsarix.veldatia.virtualinput.module.control.live;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cocaa.veldatia.virtualinput.R;
import com.selsarix.veldatia.virtualinput.event.GlobalEvent;
import com.selsarix.veldatia.virtualinput.iot.MediaState;
import com.selsarix.veldatia.virtualinput.iot.State;
import com.selsarix.veldatia.virtualinput.module.control.xdefault.DefaultVirtualInputControl;

public class LiveVirtualInputControl extends DefaultVirtualInputControl {
    private final String TAG = "SmartLive";

    private View mLayout;
    private ImageView imgLiveChange;
    private TextView tvLiveContent;

    private MediaState mediaState;

    @Override
    public void init(Context context) {
        super.init(context);
        // Only the first init inflates the layout, so a repeated init keeps the same view tree,
        // while the lookups and the listener below still run each time.
        if (mLayout == null) {
            mLayout = LayoutInflater.from(context).inflate(R.layout.vi_live_scene_layout, null);
            mLayout.setClickable(true);
        }
        // The title text is chosen when init runs, from whatever mediaState held at that moment.
        // setState stores the new state and refreshes the title once the view is bound.
        initView();
        initListener();
        view.setText("切换频道");
    }

    private void initView() {
        imgLiveChange = mLayout.findViewById(R.id.img_change_channel);
        tvLiveContent = mLayout.findViewById(R.id.tv_live_content);
        String title;
        // Example: a media title of "News" gives "正在直播: News", and a null state or empty title
        // gives "直播". This is the same rule getName uses.
        if (mediaState != null && !TextUtils.isEmpty(mediaState.getMediaTitle())) {
            title = "正在直播: " + mediaState.getMediaTitle();
        } else {
            title = "直播";
        }
        tvLiveContent.setText(title);
    }

    private void initListener() {
        imgLiveChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContentClick();
            }
        });
    }

    @Override
    public void setState(State state) {
        // A null state is ignored and leaves the previous mediaState and title unchanged.
        if (state != null) {
            mediaState = new MediaState(state);
            Log.d(TAG, "SmartLive setState, cmd=" + mediaState.getPlayCmd() + ", title=" + mediaState.getMediaTitle());
            // tvLiveContent stays null until init has run, and initView then reads the stored
            // mediaState instead.
            if (tvLiveContent != null) {
                tvLiveContent.setText(getName());
            }
        }
    }

    @Override
    public String getName() {
        if (mediaState != null && !TextUtils.isEmpty(mediaState.getMediaTitle())) {
            return "正在直播: " + mediaState.getMediaTitle();
        } else {
            return "直播";
        }
    }

    @Override
    public View getView() {
        // Returns the inflated layout rather than the inherited view, so this is null before init.
        return mLayout;
    }

    @Override
    public int iconResId() {
        return R.drawable.vi_scene_title_icon_live;
    }

    @Override
    protected void onContentClick() {
        super.onContentClick();
        // appletId and appletName are the values assigned in parseAppletInfo below.
        GlobalEvent.onClick(appletId, appletName, "切换频道");
    }

    @Override
    protected void parseAppletInfo() {
        appletName = "看直播";
        appletId = "m.91kds.cn";
    }

    @Override
    public String clickUri() {
        return "http://m.91kds.cn/index.html?name=%E7%9B%B4%E6%92%ADH5%E6%B5%8B%E8%AF%95&icon=https%3A%2F%2Ftv.media-vendor.example%2Fimages%2Fdongle%2Fapp%2Fic_qifen.png&runtime=%7B%22RUNTIME_NAV_KEY%22%3A%22RUNTIME_NAV_FLOAT_NP%22%2C%22RUNTIME_EXT_JS_URL%22%3A%22https%3A%2F%2Fwebapp.plugin-host.example%2Fdongle%2FliveH5%2FlivePlugin.js%22%7D";
    }
}

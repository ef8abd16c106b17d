/*
 * Builds its page in onCreate: a WebView from H5CoreOS, with no script extensions, goes inside a
 * title-less FloatLayoutApplet and loads the applet's url param when there is one.
 */
package veldatia.runtime.h5;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.HashMap;

import veldatia.runtime.base.FloatLayoutApplet;
import veldatia.runtime.h5.core.os.H5CoreOS;
import veldatia.runtime.h5.core.os.H5RunType;
import veldatia.runtime.np.NPAppletActivity;

/**
 * An "np" applet whose page is an H5 page (its "url" param) on a transparent root.
 */
public class H5FloatNPAppletActivity extends NPAppletActivity {
    private static final String PARAM_URL = "url";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        H5CoreOS os = new H5CoreOS(H5RunType.RunType.MOBILE_RUNTYPE_ENUM, null);
        setContentView(new FloatLayoutApplet(this, false, getWindow()).build(os.create(this, new HashMap<String, H5CoreExt>())));
        // A fully transparent color lets the float root show through; it takes effect because
        // create has already made the WebView.
        os.setBackgroundColor(0x00000000);
        // With no applet or no url param, the WebView stays blank.
        String url = mApplet == null ? null : mApplet.getParams(PARAM_URL);
        if (url != null) {
            os.load(url);
        }
    }

    @Override
    protected boolean isFloatHeader() {
        return true;
    }
}

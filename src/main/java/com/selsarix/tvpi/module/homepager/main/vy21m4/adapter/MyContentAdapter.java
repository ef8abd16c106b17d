package com.selsarix.tvpi.module.homepager.main.vy21m4.adapter;

import android.content.Context;

/**
 * The tiles of the "my content" block: icon and title, a tap routes to the item's uri(), as the
 * applet tiles do.
 */
public class MyContentAdapter extends AppletAdapter {

    public MyContentAdapter(Context context) {
        super(context);
    }
}

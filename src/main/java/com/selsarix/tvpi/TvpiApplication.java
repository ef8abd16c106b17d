package com.selsarix.tvpi;

import android.app.Application;
import android.content.Context;

import app.context.AppContext;

/**
 * The application: sets the context holder and makes the start-up calls that no screen makes.
 */
public class TvpiApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppContext.init(this);
    }
}

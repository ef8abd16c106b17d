/*
 * A singleton that shows custom toasts inflated from LayoutResources.custom_toast and pinned to
 * the top of the screen. init must supply a Context before any show call. Below Android P, one
 * static Toast and its text view are reused, with their text and duration updated on each call. On
 * P and later, each call builds a fresh Toast and cancels the previous one, tracked in lastToast.
 * In both branches, the view work is posted through MainThreadExecutor.
 */
package com.selsarix.publib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.config.LayoutResources;
import app.config.ResourceIds;
import com.selsarix.tvpi.thread.MainThreadExecutor;

public class ToastUtil {

    private static ToastUtil instance;

    private Context context;

    /**
     * The method is synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized ToastUtil getInstance() {
        if (instance == null) {
            instance = new ToastUtil();
        }
        return instance;
    }

    public void init(Context context) {
        // Every show path inflates views or reads strings from this Context, so this call must
        // come before any of them.
        this.context = context;
    }

    /**
     * These are shared by the pre-P path and built only once, by getToast.
     */
    static Toast toast;
    static TextView messageView;

    @SuppressLint("ShowToast")
    public Toast getToast() {
        // The duration is set here only for the first build; each show call resets it before
        // showing.
        if (toast == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View toastView = inflater.inflate(LayoutResources.custom_toast, null);
            messageView = (TextView) toastView.findViewById(ResourceIds.toast_tv);
            toast = new Toast(context);
            toast.setView(toastView);
            toast.setGravity(Gravity.TOP, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        return toast;
    }

    public void showShort(final String text) {
        // On API 28 and above, the call takes the fresh-toast path instead of reusing the shared
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            showToast(text, Toast.LENGTH_SHORT);
            return;
        }

        MainThreadExecutor.execute(new Runnable() {

            @Override
            public void run() {
                // Called for its side effect: it makes sure toast and messageView exist before
                // they are used below.
                getToast();
                messageView.setText(text);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    public void showLong(final String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            showToast(text, Toast.LENGTH_LONG);
            return;
        }

        MainThreadExecutor.execute(new Runnable() {

            @Override
            public void run() {
                getToast();
                messageView.setText(text);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }

    public void showShort(final int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            showToastRes(resId, Toast.LENGTH_SHORT);
            return;
        }

        MainThreadExecutor.execute(new Runnable() {

            @Override
            public void run() {
                getToast();
                // The int overload of setText resolves the string resource on the main thread
                // inside the runnable.
                messageView.setText(resId);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    public void showLong(int resId) {
        // Unlike showShort(int), the resource id is resolved on the calling thread and then passed
        // on as a String.
        showLong(context.getString(resId));
    }

    /**
     * This field is read and written only inside the runnables posted by showToast.
     */
    Toast lastToast;

    private void showToastRes(int resId, int duration) {
        showToast(context.getString(resId), duration);
    }

    private void showToast(final String text, final int duration) {
        MainThreadExecutor.execute(new Runnable() {

            @Override
            public void run() {
                // Cancelling the previous toast makes the new message replace it at once instead
                // of waiting in the system queue behind it.
                if (lastToast != null) {
                    lastToast.cancel();
                }

                Toast toast = new Toast(context);

                LayoutInflater inflater = LayoutInflater.from(context);
                View toastView = inflater.inflate(LayoutResources.custom_toast, null);

                TextView messageView = (TextView) toastView.findViewById(ResourceIds.toast_tv);

                messageView.setText(text);

                toast.setView(toastView);
                toast.setGravity(Gravity.TOP, 0, 0);
                toast.setDuration(duration);
                toast.show();

                // This reference is kept so that the next call can cancel this toast.
                lastToast = toast;
            }
        });
    }
}

package com.selsarix.publib.utils;

/**
 * The "global" toast calls of the newer screens; each one shows through the ToastUtil singleton,
 * so ToastUtil.init must have run first.
 */
public class ToastUtils {

    private static final ToastUtils instance = new ToastUtils();

    public static ToastUtils getInstance() {
        return instance;
    }

    public void showGlobalShort(String text) {
        ToastUtil.getInstance().showShort(text);
    }

    public void showGlobalShort(int resId) {
        ToastUtil.getInstance().showShort(resId);
    }

    public void showGlobalLong(String text) {
        ToastUtil.getInstance().showLong(text);
    }

    public void showGlobalLong(int resId) {
        ToastUtil.getInstance().showLong(resId);
    }
}

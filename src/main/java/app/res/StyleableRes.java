/*
 * Mirrors the LoadingButton styleable of the app's R: one attribute array and, for each attribute,
 * its index in that array, for reading a LoadingButton's XML attributes.
 */
package app.res;

import com.selsarix.tvpi.R;

/**
 * Styleable attribute arrays and their indexes, as the app's R gives them.
 */
public final class StyleableRes {
    /**
     * Pass this array to obtainStyledAttributes; the ints below are positions in the returned
     * TypedArray, not resource ids, e.g. getDrawable(LoadingButton_loading_button_background).
     */
    public static final int[] LoadingButton = R.styleable.LoadingButton;
    public static final int LoadingButton_loading_button_background = R.styleable.LoadingButton_loading_button_background;
    public static final int LoadingButton_loading_button_background_unfocus = R.styleable.LoadingButton_loading_button_background_unfocus;
    public static final int LoadingButton_loading_button_loading_resource = R.styleable.LoadingButton_loading_button_loading_resource;
    public static final int LoadingButton_loading_button_loading_text = R.styleable.LoadingButton_loading_button_loading_text;
    public static final int LoadingButton_loading_button_text = R.styleable.LoadingButton_loading_button_text;
    public static final int LoadingButton_loading_button_textColor = R.styleable.LoadingButton_loading_button_textColor;
    public static final int LoadingButton_loading_button_textSize = R.styleable.LoadingButton_loading_button_textSize;
    public static final int LoadingButton_loading_button_text_color_un_enable = R.styleable.LoadingButton_loading_button_text_color_un_enable;

    /**
     * Private, so the class only carries constants.
     */
    private StyleableRes() {
    }
}

/*
 * A title-less modal dialog with a spinning image and a text tip, built fully in the constructor.
 * The rotation is prepared once and runs forever until cancelled: show starts it on the image
 * before showing the window, and dismiss cancels it before closing. setTitle is overridden to
 * drive the tip text, not the window title, and an empty title hides the tip.
 */
package com.selsarix.publib.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.LayoutResources;
import app.config.ResourceIds;
import app.config.StringResources;
import app.config.StyleResources;

public class LoadingDialog extends Dialog {
	private ImageView ivLoading;
	private TextView tvTip;
	private RotateAnimation rotateAnimation;

	public LoadingDialog(Context context) {
		super(context, StyleResources.LoadingDialog);
		// requestWindowFeature has to be called before setContentView, which is why it comes
		// before initView.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题

		initView();
	}

	private void initView() {
		setContentView(LayoutResources.common_dialog_loading_layout);
		ivLoading = (ImageView) findViewById(ResourceIds.iv_route);
		// A hardware layer lets the repeated rotation redraw the image from a cached texture.
		ivLoading.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		tvTip = (TextView) findViewById(ResourceIds.detail_tv);
		tvTip.setText(getContext().getResources().getString(
				StringResources.loading_tip));
		initAnimation();
	}

	private void initAnimation() {
		// The pivot at 0.5 of the view's own width and height spins the image about its center,
		// one full turn every 2000 ms.
		rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(2000);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.RESTART);
	}

	@Override
	public void setTitle(CharSequence title) {
		if (TextUtils.isEmpty(title)) {
			// Null or empty text removes the tip entirely instead of showing a blank line.
			tvTip.setVisibility(View.GONE);
		} else {
			tvTip.setVisibility(View.VISIBLE);
			tvTip.setText(title);
		}
	}

	@Override
	public void setTitle(int resId) {
		// The resource is resolved to a String and passed through the CharSequence overload, so an
		// empty string resource also hides the tip.
		setTitle(getContext().getString(resId));
	}

	@Override
	public void dismiss() {
		rotateAnimation.cancel();
		super.dismiss();
	}

	@Override
	public void show() {
		ivLoading.startAnimation(rotateAnimation);
		super.show();
	}
}

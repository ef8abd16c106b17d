package com.selsarix.tvpi.base.mvp;

import android.content.Context;

/**
 * The view side of a presenter.
 */
public interface IBaseView {

    Context getContext();
}

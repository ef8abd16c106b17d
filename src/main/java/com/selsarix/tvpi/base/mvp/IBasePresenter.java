package com.selsarix.tvpi.base.mvp;

/**
 * A presenter; BaseMvpFragment attaches its view when the fragment is created and detaches it
 * when the fragment is destroyed.
 */
public interface IBasePresenter {

    void attach(IBaseView view);

    void detach();
}

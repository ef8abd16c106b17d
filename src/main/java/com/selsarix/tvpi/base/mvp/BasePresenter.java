package com.selsarix.tvpi.base.mvp;

/**
 * Holds the attached view; V is the view's contract and M the model type.
 */
public class BasePresenter<V extends IBaseView, M> implements IBasePresenter {

    private V view;

    @SuppressWarnings("unchecked")
    @Override
    public void attach(IBaseView view) {
        this.view = (V) view;
    }

    @Override
    public void detach() {
        view = null;
    }

    /**
     * The attached view, or null before attach and after detach.
     */
    public V getView() {
        return view;
    }
}

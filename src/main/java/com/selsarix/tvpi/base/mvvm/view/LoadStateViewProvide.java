package com.selsarix.tvpi.base.mvvm.view;

/**
 * A view that shows the load state of a page: BaseViewModelActivity and BaseViewModelFragment
 * drive it from their view model's loadStateLiveData.
 */
public interface LoadStateViewProvide {

    void showLoadingView();

    void showLoadFinishView();

    void showLoadErrorView();
}

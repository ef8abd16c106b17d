package com.selsarix.tvpi.base.mvvm.view;

import com.selsarix.tvpi.base.mvvm.BaseViewModel;

/**
 * A view that shows the load state of a page: BaseViewModelActivity and BaseViewModelFragment
 * drive it from their view model's loadStateLiveData.
 */
public interface LoadStateViewProvide {

    void showLoadingView();

    void showLoadFinishView();

    void showLoadErrorView();

    /**
     * Shows the view of a load state; other states leave the view as it is.
     */
    default void show(BaseViewModel.LoadState loadState) {
        switch (loadState) {
            case LOADING:
                showLoadingView();
                break;
            case LOAD_FINISH:
                showLoadFinishView();
                break;
            case LOAD_ERROR:
                showLoadErrorView();
                break;
            default:
                break;
        }
    }
}

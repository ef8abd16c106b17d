package com.selsarix.tvpi.base.mvvm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Base of the app's view models. A subclass reports the state of its loading through
 * loadStateLiveData; BaseViewModelActivity and BaseViewModelFragment show it.
 */
public class BaseViewModel extends ViewModel {

    public enum LoadState {
        /** Loading, shown in the page's load-state view. */
        LOADING,
        /** Loading, shown as a loading dialog over the page. */
        LOADING_DIALOG,
        LOAD_FINISH,
        LOAD_ERROR
    }

    public final MutableLiveData<LoadState> loadStateLiveData = new MutableLiveData<>();
}

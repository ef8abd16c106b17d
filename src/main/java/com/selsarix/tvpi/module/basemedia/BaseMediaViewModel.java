/*
 * Media view model extending BaseViewModel, with no fields or methods of its own.
 */
package com.selsarix.tvpi.module.basemedia;

import androidx.lifecycle.MutableLiveData;

import com.selsarix.tvpi.base.mvvm.BaseViewModel;

public class BaseMediaViewModel extends BaseViewModel {

    public BaseMediaViewModel() {
        MutableLiveData<Integer> fragmentPosition = new MutableLiveData<>();
    }
}

/*
 * Declares a select-mode flag and a media list with its LiveData, but has no methods, so nothing
 * outside can read or change them.
 */
package com.selsarix.tvpi.module.local.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selsarix.smartscreen.data.local.MediaData

class PictureShareViewModel : ViewModel() {

    private var selectMode = MutableLiveData<Boolean>()

    private var selectedItemsLiveData = MutableLiveData<List<MediaData>>()
    private val selectedItems = ArrayList<MediaData>()

}

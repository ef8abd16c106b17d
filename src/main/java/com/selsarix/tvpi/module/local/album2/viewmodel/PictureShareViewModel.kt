/*
 * Keeps selection state in LiveData: a select-mode flag, the chosen media items, a share-enabled
 * flag and a progress flag. The chosen items live in one ArrayList that is posted again after each
 * change, so observers always receive that same list instance. Values are set with setValue, which
 * LiveData requires on the main thread.
 */
package com.selsarix.tvpi.module.local.album2.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selsarix.smartscreen.data.local.MediaData

class PictureShareViewModel : ViewModel() {

    private var selectMode = MutableLiveData<Boolean>()

    private var selectedItemsLiveData = MutableLiveData<List<MediaData>>()
    private val selectedItems = ArrayList<MediaData>()

    private var shareEnabled = MutableLiveData<Boolean>()

    private var progressVisible = MutableLiveData<Boolean>()

    fun setProgressVisible(visible: Boolean) {
        this.progressVisible.value = visible
    }

    fun getSelectMode(): LiveData<Boolean> {
        return selectMode
    }

    fun addSelected(mediaData: MediaData) {
        // Duplicates, judged by equals, are skipped and nothing is emitted.
        if (!selectedItems.contains(mediaData)) {
            selectedItems.add(mediaData)
            selectedItemsLiveData.value = selectedItems
        }
    }

    fun setShareEnabled(enabled: Boolean) {
        shareEnabled.value = enabled
    }

    fun removeSelected(mediaData: MediaData) {
        if (selectedItems.contains(mediaData)) {
            selectedItems.remove(mediaData)
            selectedItemsLiveData.value = selectedItems
        }
    }

    fun clearSelected() {
        // Emits even when the list was already empty.
        selectedItems.clear()
        selectedItemsLiveData.value = selectedItems
    }

}

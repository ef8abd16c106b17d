package com.selsarix.tvpi.module.homepager.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the main screen and its tabs (activity scope): the home tab sets the banner's background
 * colour, the dark theme and whether device subscriptions exist; the main screen shows them in its
 * header.
 */
class MainShareViewModel : ViewModel() {

    val backgroundColor = MutableLiveData<String?>()
    val darkTheme = MutableLiveData<Boolean>()
    val hasDeviceSubscribe = MutableLiveData<Boolean>()

    fun setBackgroundColor(color: String?) {
        backgroundColor.value = color
    }

    fun setDarkTheme(isDark: Boolean) {
        darkTheme.value = isDark
    }

    fun setHasDeviceSubscribe(has: Boolean) {
        hasDeviceSubscribe.value = has
    }
}

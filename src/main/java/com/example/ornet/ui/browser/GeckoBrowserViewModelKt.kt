/*
 * Sets a LiveData value immediately on the main thread, otherwise posts it for later delivery.
 */
@file:JvmName("GeckoBrowserViewModelKt")

package com.example.ornet.ui.browser

import android.os.Looper

import androidx.lifecycle.MutableLiveData

fun <T : Any?> setNow(
    data: MutableLiveData<T>,
    value: T,
) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        data.value = value
    } else {
        data.postValue(value)
    }
}

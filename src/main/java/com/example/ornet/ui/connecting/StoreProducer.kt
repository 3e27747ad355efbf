/*
 * Returns the activity's ViewModelStore on each call, so the store is read only when it is
 * requested.
 */
package com.example.ornet.ui.connecting

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class StoreProducer(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}

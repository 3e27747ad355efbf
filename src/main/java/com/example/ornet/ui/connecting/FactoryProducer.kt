/*
 * Gives back the activity's default ViewModel factory, reading it again on every call instead of
 * at construction.
 */
package com.example.ornet.ui.connecting

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class FactoryProducer(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}

package com.example.ornet.di

import android.content.Context
import com.evtador.EvtaDor

/**
 * Nothing here caches the result; every call goes through EvtaDor.create.
 */
object DownloaderModule {
    fun provideEvtaDor(context: Context): EvtaDor {
        return EvtaDor.create(context)
    }
}

package com.example.ornet.common.vpn.util

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import java.io.File

/**
 * The VPN connection status kept in a preferences DataStore, as Gson JSON under
 * [VPN_CONNECTION_STATUS]. PreferencesModule makes one per injection point; all share the file
 * through [storeFor].
 */
class VpnConnectionDataStore(context: Context, val gson: Gson) {

    val dataStore: DataStore<Preferences> = storeFor(context.applicationContext ?: context)

    companion object {
        val VPN_CONNECTION_STATUS = stringPreferencesKey("vpn_connection_status")

        private var store: DataStore<Preferences>? = null

        // A DataStore file may have only one active instance in a process.
        @Synchronized
        private fun storeFor(context: Context): DataStore<Preferences> = store
            ?: PreferenceDataStoreFactory.create {
                File(context.filesDir, "datastore/vpn_connection.preferences_pb")
            }.also { store = it }
    }
}

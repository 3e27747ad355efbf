package com.example.ornet.common.orbot.service.circumvention

import android.content.Context
import com.example.ornet.R
import kotlinx.serialization.Serializable

/** The bridges shipped with the app (res/raw/builtin_bridges.json), by transport. */
@Serializable
class BuiltInBridges(
    val meek: List<Bridge>? = null,
    val obfs4: List<Bridge>? = null,
    val snowflake: List<Bridge>? = null,
    val webtunnel: List<Bridge>? = null,
) {
    companion object {
        @Volatile
        private var instance: BuiltInBridges? = null

        /** Read once; null when the file cannot be read or decoded. */
        fun getInstance(context: Context): BuiltInBridges? = instance ?: runCatching {
            val text = context.resources.openRawResource(R.raw.builtin_bridges).bufferedReader().use { it.readText() }
            MoatApi.json.decodeFromString(serializer(), text)
        }.getOrNull()?.also { instance = it }
    }
}

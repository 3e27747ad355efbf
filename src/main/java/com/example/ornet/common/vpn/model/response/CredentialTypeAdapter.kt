/*
 * Deserializes a Server in two steps: the object without its credentials array goes through a
 * plain Gson, then each credential is parsed into the class its lowercased protocol selects, and
 * the server is copied with that list. Credentials of an unrecognised protocol are dropped by
 * mapNotNull.
 */
package com.example.ornet.common.vpn.model.response

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

/**
 * Reads a stored [Server], turning each of its "credentials" into the [Credential] subtype its
 * "protocol" names. A credential of an unknown protocol is left out.
 */
class CredentialTypeAdapter : JsonDeserializer<Server> {
    private val gson = Gson()

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Server {
        // The deep copy keeps the removal below from altering the caller's tree; the plain Gson
        // has no adapter registered, so parsing Server never recurses back into this method.
        val obj = json.asJsonObject.deepCopy()
        // A missing or non-array credentials field gives null, and the copied server then keeps
        // null rather than an empty list.
        val credentials = obj.remove("credentials")?.takeIf { it.isJsonArray }?.asJsonArray
        val server = gson.fromJson(obj, Server::class.java)
        return server.copy(credentials = credentials?.mapNotNull { credential(it.asJsonObject) })
    }

    private fun credential(obj: JsonObject): Credential? {
        // Matching ignores case: "VLESS" and "vless" both pick VlessCredentials, while a missing
        // protocol field falls through to null.
        val type = when (obj.get("protocol")?.asString?.lowercase()) {
            "trojan" -> TrojanCredentials::class.java
            "vless" -> VlessCredentials::class.java
            "vmess" -> VmessCredentials::class.java
            "shadowsocks", "ss" -> ShadowsocksCredentials::class.java
            else -> return null
        }
        return gson.fromJson(obj, type)
    }
}

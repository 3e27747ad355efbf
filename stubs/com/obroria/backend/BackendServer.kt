// Stand-in for the app's backend API (POST <base_url>/ss, com.obroria.plib.OrNetApi): a small
// server on 127.0.0.1 that reads the form, decrypts the TFV-encrypted "user" field with the key the
// client derives from "bid", and answers each endpoint named by its "call" from the state it keeps
// (installations, users, sessions, purchases, VPN server list from servers.json, country requests,
// logs, news from news.json). Replies carry their payload TFV-encrypted in "res" under the application id's key.
package com.obroria.backend

import com.obroria.plib.encryption.TFVEncryption
import com.obroria.plib.utils.Utils
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.time.Instant
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import org.json.JSONArray
import org.json.JSONObject

class BackendServer(private val dataDir: File = File("stubs/com/obroria/backend")) {

    class User(val userId: String, var email: String, var passwordHash: String) {
        var forgotPasswordRequested = false
        var emailVerified = true
        var productId: String? = null
        var plan: String? = null
        var transactionId: String? = null
        var expiryDate = 0L
        val isPremium get() = expiryDate > System.currentTimeMillis()
    }

    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val settings = JSONObject(File(dataDir, "settings.json").readText())
    private val servers = JSONArray(File(dataDir, "servers.json").readText())
    private val news = JSONArray(File(dataDir, "news.json").readText())

    val installations: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val users = ConcurrentHashMap<String, User>()           // by lower-case email
    val sessions = ConcurrentHashMap<String, String>()      // session id -> user id
    val premiumInstallations = ConcurrentHashMap<String, Long>()  // installation id -> plan expiry
    val countryRequests = ConcurrentHashMap<String, Int>()  // country name -> count
    val logs = CopyOnWriteArrayList<JSONObject>()
    /** Every request answered, as its call name and form fields (without "user"). */
    val requests = CopyOnWriteArrayList<Pair<String, Map<String, String>>>()
    private val started = Instant.now().toString()

    val baseUrl get() = "http://127.0.0.1:${http.address.port}"

    /** Starts the server, and the proxy that brings the outside services' hosts to it; gives the base URL. */
    fun start(): String {
        val pool = Executors.newCachedThreadPool { r -> Thread(r, "backend-stand-in").apply { isDaemon = true } }
        http.createContext("/") { ex ->
            val host = ex.requestHeaders.getFirst("Host").orEmpty().substringBefore(':')
            if (host in OutsideServices.HOSTS) {
                OutsideServices.answer(ex, host).let { reply(ex, it.code, it.type, it.body) }
            } else handle(ex).let { reply(ex, it.first, "application/json; charset=utf-8", it.second) }
        }
        http.executor = pool
        http.start()
        running += this
        OutsideServices.installProxy({ running.first().http.address.port }, pool)
        return baseUrl
    }

    fun stop() {
        running -= this
        http.stop(0)
    }

    private fun reply(ex: HttpExchange, code: Int, type: String, body: String) {
        val bytes = body.toByteArray()
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun error(code: Int, message: String) = code to JSONObject().put("error", message).toString()

    private fun handle(ex: HttpExchange): Pair<Int, String> {
        if (!ex.requestURI.path.endsWith("/ss")) return error(404, "no such path")
        if (ex.requestMethod != "POST") return error(405, "POST only")
        val form = ex.requestBody.readBytes().decodeToString().split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
        val bid = form["bid"] ?: return error(400, "bid missing")
        val user = form["user"]?.let { TFVEncryption.tfvDecompress(it, Utils.getBundleID(bid)) }
            ?: return error(403, "user field missing or unreadable")
        val call = runCatching { JSONObject(user).getString("call") }.getOrNull()
            ?: return error(403, "user field names no call")
        requests += call to (form - "user")
        return try {
            answer(call, form)
        } catch (e: Exception) {
            error(500, e.toString())
        }
    }

    /** The reply envelope the app reads: the payload encrypted in "res", plus the installation id. */
    private fun ok(payload: JSONObject, iid: String? = null): Pair<Int, String> {
        val body = JSONObject().put("res", TFVEncryption.tfvCompress(payload.toString(), Utils.getBundleID(APP_ID)))
        iid?.let { body.put("iid", it) }
        return 200 to body.toString()
    }

    private fun res(success: Boolean, message: String, result: JSONObject = JSONObject()) =
        ok(JSONObject().put("success", success).put("message", message).put("result", result))

    private fun hash(user: String, password: String) =
        MessageDigest.getInstance("SHA-256").digest("$user:$password".toByteArray()).joinToString("") { "%02x".format(it) }

    private fun userJson(u: User, sessionId: String = "") = JSONObject()
        .put("email", u.email).put("userId", u.userId).put("sessionId", sessionId)
        .put("expiryDate", if (u.expiryDate > 0) u.expiryDate.toString() else "")
        .put("isForgotPasswordRequested", u.forgotPasswordRequested).put("isEmailVerified", u.emailVerified)

    private fun byEmail(form: Map<String, String>) = form["email"]?.trim()?.lowercase()?.let { users[it] }

    private fun byId(id: String?) = users.values.firstOrNull { it.userId == id }

    private fun answer(call: String, form: Map<String, String>): Pair<Int, String> {
        val iid = form["iid"]?.takeIf { it.isNotBlank() && it != "null" }
        return when (call) {
            "nil" -> {
                val id = iid ?: UUID.randomUUID().toString()
                installations += id
                ok(settings, id)
            }
            "checkServer" -> res(true, "ok")
            "user/v2/ss/_user-signup" -> {
                val email = form["email"]?.trim().orEmpty()
                val password = form["password"].orEmpty()
                when {
                    !email.contains('@') || password.isBlank() -> res(false, "Email and password are required")
                    users.containsKey(email.lowercase()) -> res(false, "An account with this email already exists")
                    else -> {
                        val id = UUID.randomUUID().toString()
                        val u = User(id, email, hash(id, password))
                        users[email.lowercase()] = u
                        res(true, "Account created", userJson(u))
                    }
                }
            }
            "user/v2/ss/_user-login" -> {
                val u = byEmail(form) ?: return res(false, "No account with this email")
                if (u.passwordHash != hash(u.userId, form["password"].orEmpty())) return res(false, "Incorrect password")
                if (!u.emailVerified) return res(false, "Email is not verified", userJson(u))
                val sessionId = UUID.randomUUID().toString()
                sessions[sessionId] = u.userId
                res(true, "Signed in", userJson(u, sessionId))
            }
            "user/v2/ss/_user-signout" -> {
                if (sessions[form["sessionId"]] == form["userId"] && sessions.remove(form["sessionId"]) != null) {
                    res(true, "Signed out")
                } else res(false, "Invalid session")
            }
            "user/v2/ss/_user-validate-session" -> {
                val u = byId(form["userId"])
                if (u != null && sessions[form["sessionId"]] == u.userId) {
                    res(true, "Session is valid", userJson(u, form["sessionId"]!!))
                } else res(false, "Session is not valid")
            }
            "user/v2/ss/_user-resend-email", "user/v2/ss/_user-migrate" -> {
                val u = byEmail(form) ?: return res(false, "No account with this email")
                res(true, if (call.endsWith("migrate")) "Account data migrated" else "Verification email sent", userJson(u))
            }
            "user/v2/ss/_user-forgot-password" -> {
                val u = byEmail(form) ?: return res(false, "No account with this email")
                u.forgotPasswordRequested = true
                res(true, "Password reset email sent")
            }
            "user/v2/ss/_user-change-password" -> {
                val u = byEmail(form) ?: return res(false, "No account with this email")
                if (u.passwordHash != hash(u.userId, form["oldPassword"].orEmpty())) return res(false, "Incorrect password")
                if (form["newPassword"].isNullOrBlank()) return res(false, "New password is required")
                u.passwordHash = hash(u.userId, form["newPassword"]!!)
                u.forgotPasswordRequested = false
                sessions.values.removeIf { it == u.userId }
                res(true, "Password changed")
            }
            "user/v2/ss/_user-account-delete" -> {
                val u = users.remove(form["email"]?.trim()?.lowercase()) ?: return res(false, "No account with this email")
                sessions.values.removeIf { it == u.userId }
                res(true, "Account deleted")
            }
            "user/v2/ss/_user-details" -> {
                val u = byId(form["userId"]) ?: return res(false, "User does not exist")
                res(true, "ok", JSONObject().put("isPremium", u.isPremium).put("email", u.email)
                    .put("productId", u.productId).put("plan", u.plan))
            }
            "purchase/v2/ss/_purchase-update" -> {
                val u = byId(form["userId"]) ?: byEmail(form) ?: return res(false, "No such user")
                val expiry = form["expiryDate"]?.toLongOrNull() ?: return res(false, "expiryDate is required")
                u.productId = form["productId"]; u.plan = form["plan"]; u.transactionId = form["orignalTransactionId"]
                u.expiryDate = expiry
                iid?.let { premiumInstallations[it] = expiry }
                res(true, "Purchase updated", userJson(u))
            }
            "slv4" -> res(true, "ok", serverLists())
            "gscv4.1" -> if (iid !in installations) error(403, "unknown installation") else ok(JSONObject().put("result", fetchServer(form, iid)))
            "getUtcTime" -> ok(JSONObject().put("result", JSONObject().put("utc", Instant.now().toString())))
            "getVpnRequestCountries" -> res(true, "ok", JSONObject().put("countries", requestableCountries()))
            "news/v2/ss/_news" -> res(true, "ok", newsPage(form["category"].orEmpty(), form["page"]?.toIntOrNull() ?: 1))
            "addCountryCount" -> {
                val name = form["countryName"]?.takeIf { it.isNotBlank() } ?: return res(false, "countryName is required")
                res(true, "ok", JSONObject().put("count", countryRequests.merge(name, 1) { a, b -> a + b }))
            }
            else -> if (call.contains("log", ignoreCase = true)) {
                logs += JSONObject(form - "user").put("call", call).put("received", Instant.now().toString())
                res(true, "Log received")
            } else error(404, "unknown call $call")
        }
    }

    /** Countries without a server yet, those asked for most first. */
    private fun requestableCountries(): JSONArray {
        val served = entries().map { it.getString("countryCode") }.toSet()
        return JSONArray(Locale.getISOCountries().filter { it !in served }
            .map { it to Locale("", it).getDisplayCountry(Locale.ENGLISH) }
            .sortedWith(compareBy({ -(countryRequests[it.second] ?: 0) }, { it.second }))
            .map { (cc, name) -> JSONObject().put("countryCode", cc).put("countryName", name).put("link", "") })
    }

    /** One page (of [NEWS_PAGE] items) per category, or of the one category asked for. */
    private fun newsPage(category: String, page: Int): JSONObject {
        val items = (0 until news.length()).map { news.getJSONObject(it) }
            .filter { category.isBlank() || it.getString("category").equals(category, true) }
        val posts = items.groupBy { it.getString("category") }.map { (cat, list) ->
            JSONObject().put("cat", cat).put("totalRecords", list.size).put("news", JSONArray(
                list.drop((page - 1).coerceAtLeast(0) * NEWS_PAGE).take(NEWS_PAGE).map { item ->
                    val id = hash("news", item.getString("url"))
                    JSONObject(item.toString()).put("_id", id.take(24)).put("url_hash", id).put("__v", 0)
                        .put("channels", JSONArray().put(item.getString("category"))).put("content_type", "article")
                        .put("createdAt", started).put("updatedAt", started).put("publish_time", started)
                        .put("creative_instance_id", "").put("img", "").put("padded_img", "")
                        .put("pop_score", 0).put("score", 0.0).put("publisher_id", hash("publisher", item.getString("publisher_name")).take(12))
                }))
        }
        return JSONObject().put("posts", JSONArray(posts))
    }

    private fun entries() = (0 until servers.length()).map { servers.getJSONObject(it) }

    /** Server groups (one per country, with its cities) for the free list and the premium lists. */
    private fun serverLists(): JSONObject {
        fun groups(pick: (JSONObject) -> Boolean) = JSONArray(entries().filter(pick).groupBy { it.getString("countryCode") }
            .map { (cc, list) ->
                JSONObject().put("countryCode", cc).put("country", list[0].getString("country"))
                    .put("cities", JSONArray(list.map { it.getString("city") }.distinct()))
            })
        return JSONObject()
            .put("free", groups { !it.getBoolean("premium") })
            .put("countries", groups { it.getBoolean("premium") })
            .put("p2p", groups { it.getBoolean("p2p") })
            .put("gamingServers", groups { it.getBoolean("gaming") })
    }

    /** Picks a server for the requested location; premium locations only for an installation or signed-in user with a plan. */
    private fun fetchServer(form: Map<String, String>, iid: String?): JSONObject {
        val cc = form["countryCode"].orEmpty()
        val city = form["city"].orEmpty()
        val excluded = form["excludedIps"].orEmpty().split(',') + form["excludeIp"].orEmpty()
        val premiumUser = (premiumInstallations[iid] ?: 0) > System.currentTimeMillis() ||
            byId(form["userId"])?.takeIf { sessions[form["sessionId"]] == it.userId }?.isPremium == true
        val candidates = entries().filter {
            (cc.isBlank() || it.getString("countryCode").equals(cc, true)) &&
                (city.isBlank() || it.getString("city").equals(city, true)) &&
                (form["serverType"] != "p2p" || it.getBoolean("p2p")) &&
                it.getString("ip") !in excluded
        }
        val server = candidates.firstOrNull { premiumUser || !it.getBoolean("premium") }
            ?: return JSONObject().put("available", false).put("title", "Location unavailable").put(
                "message", if (candidates.isEmpty()) "No server is free in ${city.ifBlank { cc }} now"
                else "This location is for premium users"
            )
        val secret = UUID.nameUUIDFromBytes("${iid.orEmpty()}/${server.getString("ip")}".toByteArray()).toString()
        val outbound = JSONObject().put("type", server.getString("vpnClient")).put("tag", "proxy")
            .put("server", server.getString("ip")).put("server_port", server.getInt("port"))
        if (server.getString("vpnClient") in setOf("vless", "vmess")) outbound.put("uuid", secret) else outbound.put("password", secret)
        if (server.getString("vpnClient") == "shadowsocks") outbound.put("method", "chacha20-ietf-poly1305")
        val creds = JSONObject().put("outbounds", JSONArray().put(outbound)).toString()
        return JSONObject().put("success", true).put("available", true)
            .put("ip", server.getString("ip")).put("port", server.getInt("port"))
            .put("country", server.getString("country")).put("countryCode", server.getString("countryCode"))
            .put("city", server.getString("city")).put("isPremium", server.getBoolean("premium"))
            .put("vpnClient", server.getString("vpnClient")).put("desc", "${server.getString("city")}, ${server.getString("country")}")
            .put("creds", TFVEncryption.tfvCompress(creds, CREDS_KEY))
    }

    companion object {
        /** Servers started and not stopped; the first answers the outside services. */
        private val running = CopyOnWriteArrayList<BackendServer>()

        /** The application id: the app decrypts "res" with the key derived from it. */
        const val APP_ID = "com.ornet.torbrowser"
        /** The key FetchServerResult.decompressCreds uses for the server credentials. */
        const val CREDS_KEY = "TFV_KEY_PLACEHOLDER"
        const val NEWS_PAGE = 10
    }
}

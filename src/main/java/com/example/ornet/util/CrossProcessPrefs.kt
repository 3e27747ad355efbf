package com.example.ornet.util

import android.os.Process
import com.example.ornet.common.vpn.util.VpnPreferences
import com.tencent.mmkv.MMKV
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber
import java.util.Locale

/**
 * Entitlement, server-switch policy and ban lists, kept in a multi-process MMKV
 * instance so every process reads the current value from disk.
 */
object CrossProcessPrefs {

    /**
     * Opened on first use; every process using the ID "mmkv_cross" in multi-process mode shares
     * the same file.
     */
    private val kv: MMKV by lazy {
        MMKV.mmkvWithID("mmkv_cross", MMKV.MULTI_PROCESS_MODE)
    }

    // --- VPN log push ---
    private const val KEY_IVLE = "ivle"
    /** Is auto-pushing of VPN logs enabled? Defaults to true. */
    fun isVpnLogPushEnabled(): Boolean = kv.decodeBool(KEY_IVLE, true)
    fun saveVpnLogPushEnabled(enabled: Boolean) {
        kv.encode(KEY_IVLE, enabled)
    }

    // --- exclusion policy ---
    private const val KEY_EXCLUDED_TIME = "excludedServerTime"
    private const val STABLE_ATTEMPT_LIMIT = 15
    private const val EXCLUDED_TTL_MS = 3_600_000L
    private const val KEY_MAX_BACKUP_SWITCHES = "maxBackupServerSwitches"
    // Older ban-list keys, only removed when the bans are cleared.
    private const val KEY_EXCLUDED_IPS = "excludedIps"
    private const val KEY_BLOCKED_LOCATIONS = "blockedLocations"
    /** Live IP ban list: JSON map ip → ban time in millis, each entry
     *  expiring after [exclusionTtlMs]. */
    private const val KEY_EXCLUDED_IPS_V2 = "excludedIpsV2"
    /** Live location ban list: JSON map "countrycode|city" ([locationKey]) → ban
     *  time in millis, each entry expiring after [exclusionTtlMs]. */
    private const val KEY_BLOCKED_LOCATIONS_V2 = "blockedLocationsV2"
    private const val KEY_UNAVAILABLE_LOCATION = "unavailableLocation"

    // Entitlement mirrors, seeded from UserPrefs.
    private const val KEY_IS_USER_PREMIUM = "isUserPremium"   // Boolean
    private const val KEY_IS_SERVER_PRO = "iaf"               // "1" / anything else

    private const val KEY_SERVER_TIER = "serverTier"

    private const val KEY_LOCAL_COUNTRY = "localCountry"

    // --- queued VPN logs ---
    // Serialized as a JSON array of {savedAt, params} so reads can prune by age.
    private const val KEY_QUEUED_VPN_LOGS = "queuedVpnLogs"

    // --- app-in-foreground flag ---
    private const val KEY_APP_IN_FOREGROUND = "appInForeground"

    /**
     * A missing, blank or unparseable value gives 0 because JSONObject("") throws. Only stamps
     * strictly newer than cutoff are counted.
     */
    private fun liveBanCount(cutoff: Long, key: String) = runCatching {
        JSONObject(kv.decodeString(key, "") ?: "")
    }.getOrNull()?.let { map -> map.keys().asSequence().count { map.optLong(it) > cutoff } } ?: 0

    /** Process tag for log lines, rendered "pid=N". */
    private fun who(): String = "pid=${Process.myPid()}"

    /** Normalized map key for location bans: "countrycode|city", trimmed and lowercased. */
    private fun locationKey(countryCode: String, city: String) =
        "${countryCode.trim().lowercase(Locale.ROOT)}|${city.trim().lowercase(Locale.ROOT)}"

    /**
     * Max automatic server switches; falls back to [STABLE_ATTEMPT_LIMIT] when the stored
     * value is missing or not positive.
     */
    fun maxSwitchAttempts(): Int =
        kv.decodeString(KEY_MAX_BACKUP_SWITCHES, "")?.trim()?.toIntOrNull()?.takeIf { it > 0 }
            ?: STABLE_ATTEMPT_LIMIT

    /** "<count> | ip1 [Nmin], …" for the live IP bans, newest first, capped at [limit]. */
    fun blockedIpsLine(limit: Int = 10): String {
        val map = runCatching {
            JSONObject(kv.decodeString(KEY_EXCLUDED_IPS_V2, "") ?: "")
        }.getOrNull() ?: return "0"
        // An entry is live while its stamp is above now minus TTL. The minutes shown are the
        // remaining lifetime: with a 60 min TTL, a ban made 10 min ago shows "50min".
        val cutoff = System.currentTimeMillis() - exclusionTtlMs()
        val live = map.keys().asSequence().mapNotNull { ip ->
            map.optLong(ip).takeIf { it > cutoff }?.let { ip to it }
        }.sortedByDescending { it.second }.toList()
        // With no live bans the result is just "0", with no separator.
        if (live.isEmpty()) return "0"
        val shown = live.take(limit).joinToString(", ") { (ip, at) ->
            "$ip [${(at - cutoff) / 60000L}min]"
        }
        return "${live.size} | $shown"
    }

    /** Drops every ban (IP and location lists, plus the older keys) and the
     *  unavailable-location slot. Returns the number of live bans cleared. */
    fun clearServerBans(): Int {
        // Live counts are taken before the keys are removed, so the return value covers only bans
        // still inside the TTL. Expired entries are deleted too but are not counted.
        val cutoff = System.currentTimeMillis() - exclusionTtlMs()
        val clearedIps = liveBanCount(cutoff, KEY_EXCLUDED_IPS_V2)
        val clearedLocations = liveBanCount(cutoff, KEY_BLOCKED_LOCATIONS_V2)
        kv.removeValueForKey(KEY_EXCLUDED_IPS_V2)
        kv.removeValueForKey(KEY_BLOCKED_LOCATIONS_V2)
        kv.removeValueForKey(KEY_EXCLUDED_IPS)
        kv.removeValueForKey(KEY_BLOCKED_LOCATIONS)
        clearUnavailableLocation()
        Timber.tag("ServerSwitchLog").i("bans CLEARED ips=%d locations=%d [%s]",
            clearedIps, clearedLocations, who())
        return clearedIps + clearedLocations
    }

    fun clearUnavailableLocation() {
        // The guard keeps the clear log line to calls that actually removed a slot.
        if (!kv.containsKey(KEY_UNAVAILABLE_LOCATION)) return
        kv.removeValueForKey(KEY_UNAVAILABLE_LOCATION)
        Timber.tag("ServerSwitchLog").i("unavail CLEAR [%s]", who())
    }

    /** Returns the queued log param sets and clears the queue. */
    fun drainLogs(): List<HashMap<String, String>> {
        val json = kv.decodeString(KEY_QUEUED_VPN_LOGS, "") ?: ""
        if (json.isBlank()) return emptyList()
        // The queue is removed before parsing, so an unparseable queue is discarded rather than
        // read again on the next drain.
        kv.removeValueForKey(KEY_QUEUED_VPN_LOGS)
        val array = runCatching { JSONArray(json) }.getOrNull() ?: return emptyList()
        // Age-prune on read: anything older than 6h is stale.
        val now = System.currentTimeMillis()
        val out = ArrayList<HashMap<String, String>>(array.length())
        for (i in 0 until array.length()) {
            val entry = array.optJSONObject(i) ?: continue
            // 6 h is 21_600_000 ms. An entry with no savedAt reads as 0 and is always dropped.
            if (now - entry.optLong("savedAt") > 6 * 60 * 60 * 1000L) continue
            val params = entry.optJSONObject("params") ?: continue
            val map = HashMap<String, String>()
            for (k in params.keys()) map[k] = params.optString(k)
            // A params object with no keys adds nothing to the result.
            if (map.isNotEmpty()) out.add(map)
        }
        Timber.tag("CrossProcessPrefs").i("log DRAIN %d of %d [%s]", out.size, array.length(), who())
        return out
    }

    fun excludedIps(): Set<String> {
        val json = kv.decodeString(KEY_EXCLUDED_IPS_V2, "") ?: ""
        if (json.isBlank()) return emptySet()
        val map = runCatching {
            JSONObject(json)
        }.getOrNull() ?: run {
            // An unparseable map is removed so it does not fail every later read.
            kv.removeValueForKey(KEY_EXCLUDED_IPS_V2)
            Timber.tag("ServerSwitchLog").w("excl READ unparseable — dropped [%s]", who())
            return emptySet()
        }
        // TTL filter on read — expired bans vanish.
        val cutoff = System.currentTimeMillis() - exclusionTtlMs()
        val live = JSONObject()
        var expired = 0
        for (ip in map.keys()) {
            val at = map.optLong(ip)
            // optLong gives 0 for a non-numeric value, so such an entry counts as expired and is
            // pruned below.
            if (at > cutoff) live.put(ip, at) else expired++
        }
        // Prune expired entries from storage so the map can't grow without bound.
        if (expired > 0) kv.encode(KEY_EXCLUDED_IPS_V2, live.toString())
        val ips = live.keys().asSequence().toSet()
        Timber.tag("ServerSwitchLog").d("excl READ count=%d expired=%d ips=%s [%s]", ips.size, expired, ips, who())
        return ips
    }

    /** Ban lifetime: the stored seconds value in millis, or one hour when unset or not positive. */
    fun exclusionTtlMs(): Long =
        kv.decodeString(KEY_EXCLUDED_TIME, "")?.trim()?.toLongOrNull()?.takeIf { it > 0L }?.let { it * 1000L }
            ?: EXCLUDED_TTL_MS

    /** Adds [ip] (renewing its TTL if already present) to the live map. */
    fun addExcludedIp(ip: String) {
        if (ip.isBlank()) return
        // A missing or unparseable stored value starts a fresh map, which replaces the stored text
        // on encode.
        val map = runCatching {
            JSONObject(kv.decodeString(KEY_EXCLUDED_IPS_V2, "") ?: "")
        }.getOrNull() ?: JSONObject()
        val already = map.has(ip)
        val ttl = exclusionTtlMs()
        // put overwrites any earlier stamp, so re-adding an IP restarts its TTL from now.
        map.put(ip, System.currentTimeMillis())
        kv.encode(KEY_EXCLUDED_IPS_V2, map.toString())
        Timber.tag("ServerSwitchLog").i("excl ADD ip=%s ttl=%dmin renewed=%s total=%d all=%s [%s]",
            ip, ttl / 60000L, already, map.length(), map.keys().asSequence().toList(), who())
    }

    /** Adds the location to the live location-ban map under a city-qualified
     *  key ([locationKey]); an empty key is skipped. */
    fun addBlockedLocation(countryCode: String, city: String) {
        val key = locationKey(countryCode, city)
        // locationKey of two blank inputs is exactly "|", so this is the empty-key check. A key
        // with only one blank part, such as "de|", is still stored.
        if (key == "|") return
        val map = runCatching {
            JSONObject(kv.decodeString(KEY_BLOCKED_LOCATIONS_V2, "") ?: "")
        }.getOrNull() ?: JSONObject()
        val ttl = exclusionTtlMs()
        map.put(key, System.currentTimeMillis())
        kv.encode(KEY_BLOCKED_LOCATIONS_V2, map.toString())
        Timber.tag("ServerSwitchLog").i("blocked ADD %s ttl=%dmin total=%d [%s]",
            key, ttl / 60000L, map.length(), who())
    }

    fun isAppInForeground(): Boolean = kv.decodeBool(KEY_APP_IN_FOREGROUND, false)

    fun saveAppInForeground(inForeground: Boolean) {
        kv.encode(KEY_APP_IN_FOREGROUND, inForeground)
        Timber.tag("ServerSwitchLog").d("foreground WRITE %s [%s]", inForeground, who())
    }

    fun isLocationBlocked(countryCode: String, city: String): Boolean {
        val json = kv.decodeString(KEY_BLOCKED_LOCATIONS_V2, "") ?: ""
        if (json.isBlank()) return false
        val map = runCatching { JSONObject(json) }.getOrNull() ?: return false
        val key = locationKey(countryCode, city)
        // An absent key reads as 0, which is never above a positive cutoff, so unknown locations
        // are not blocked. Expired entries are left in the map here; only clearServerBans removes
        // them.
        val at = map.optLong(key)
        val cutoff = System.currentTimeMillis() - exclusionTtlMs()
        val blocked = at > cutoff
        if (blocked) {
            Timber.tag("ServerSwitchLog").i("blocked HIT %s (%dmin left) [%s]", key, (at - cutoff) / 60000L, who())
        } else {
            Timber.tag("ServerSwitchLog").d("blocked MISS %s (list=%s) [%s]",
                key, map.keys().asSequence().toList(), who())
        }
        return blocked
    }

    /** Premium user with no server tier stored. */
    fun isPinnedPremium(): Boolean = isUserPremium() && serverTier().isEmpty()

    /** Whether the stored pinned server's location is currently banned. */
    fun isPinnedSelectionBlocked(): Boolean {
        if (!isPinnedPremium()) {
            Timber.tag("ServerSwitchLog").d("gate: selection not pinned premium — allowing connect [%s]", who())
            return false
        }
        val pin = VpnPreferences.previouslySelectedServer ?: run {
            Timber.tag("ServerSwitchLog").d("gate: no stored pin — allowing connect [%s]", who())
            return false
        }
        val blocked = isLocationBlocked(pin.countryCode, pin.city)
        Timber.tag("ServerSwitchLog").d("gate: pin %s/%s (ip=%s) blocked=%s [%s]",
            pin.countryCode, pin.city, pin.ip, blocked, who())
        return blocked
    }

    fun isServerPro(): Boolean {
        // Only the exact string "1" counts. A missing key reads the default "0" and is false.
        val serverPro = kv.decodeString(KEY_IS_SERVER_PRO, "0") == "1"
        Timber.tag("CrossProcessPrefs").i("READ  isServerPro=%s [%s]", serverPro, who())
        return serverPro
    }

    fun isUserPremium(): Boolean {
        val premium = kv.decodeBool(KEY_IS_USER_PREMIUM, false)
        val serverPro = kv.decodeString(KEY_IS_SERVER_PRO, "0") == "1"
        // A server-pro flag alone is enough to count as premium.
        val result = premium || serverPro
        Timber.tag("CrossProcessPrefs").i("READ  isUserPremium=%s (isPremium=%s, isServerPro=%s) [%s]",
            result, premium, serverPro, who())
        return result
    }

    fun localCountry(): String {
        val country = kv.decodeString(KEY_LOCAL_COUNTRY, "") ?: ""
        Timber.tag("CrossProcessPrefs").i("READ  localCountry='%s' [%s]", country, who())
        return country
    }

    fun markUnavailableShown() {
        val o = runCatching {
            JSONObject(kv.decodeString(KEY_UNAVAILABLE_LOCATION, "") ?: "")
        }.getOrNull() ?: return
        kv.encode(KEY_UNAVAILABLE_LOCATION, o.put("shown", true).toString())
        Timber.tag("ServerSwitchLog").d("unavail SHOWN [%s]", who())
    }

    /** Appends one log param set to the queue, keeping at most the 50 newest entries. */
    fun queueLog(params: HashMap<String, String>) {
        if (params.isEmpty()) return
        val queued = runCatching {
            JSONArray(kv.decodeString(KEY_QUEUED_VPN_LOGS, "") ?: "")
        }.getOrNull() ?: JSONArray()
        val paramsJson = JSONObject()
        for ((key, value) in params) paramsJson.put(key, value)
        val trimmed = JSONArray()
        // Copies at most the 49 newest existing entries and then appends the new one, so the queue
        // never exceeds 50. With 50 queued, indices 1 to 49 are kept plus the new entry, which
        // gives 50 again. Old entries are only pruned by age when the queue is drained.
        for (i in maxOf(0, queued.length() - 49) until queued.length()) trimmed.put(queued.get(i))
        trimmed.put(JSONObject().put("savedAt", System.currentTimeMillis()).put("params", paramsJson))
        kv.encode(KEY_QUEUED_VPN_LOGS, trimmed.toString())
        Timber.tag("CrossProcessPrefs").i("log QUEUE size=%d [%s]", trimmed.length(), who())
    }

    fun saveIsServerPro(value: String) {
        kv.encode(KEY_IS_SERVER_PRO, value)
        Timber.tag("CrossProcessPrefs").i("WRITE iaf=%s [%s]", value, who())
    }

    fun saveIsUserPremium(premium: Boolean) {
        kv.encode(KEY_IS_USER_PREMIUM, premium)
        Timber.tag("CrossProcessPrefs").i("WRITE isUserPremium=%s [%s]", premium, who())
    }

    fun saveLocalCountry(country: String) {
        kv.encode(KEY_LOCAL_COUNTRY, country)
        Timber.tag("CrossProcessPrefs").i("WRITE localCountry='%s' [%s]", country, who())
    }

    fun saveServerLimits(excludedServerTime: String?, maxBackupServerSwitches: String?) {
        // Null is stored as "", which maxSwitchAttempts and exclusionTtlMs treat as unset and
        // replace with their defaults.
        kv.encode(KEY_EXCLUDED_TIME, excludedServerTime ?: "")
        kv.encode(KEY_MAX_BACKUP_SWITCHES, maxBackupServerSwitches ?: "")
        Timber.tag("ServerSwitchLog").i("limits WRITE e.s.t='%s' m.b.s.s='%s' [%s]",
            excludedServerTime, maxBackupServerSwitches, who())
    }

    fun saveServerTier(tier: String) {
        kv.encode(KEY_SERVER_TIER, tier)
        Timber.tag("ServerSwitchLog").i("tier WRITE '%s' [%s]", tier, who())
    }

    /** Persists one unavailable-location banner payload (one slot, overwritten by the latest). */
    fun saveUnavailableLocation(cc: String, city: String, title: String, message: String) {
        val o = JSONObject()
            .put("cc", cc)
            .put("city", city)
            .put("title", title)
            .put("message", message)
            .put("savedAt", System.currentTimeMillis())
        kv.encode(KEY_UNAVAILABLE_LOCATION, o.toString())
        Timber.tag("ServerSwitchLog").i("unavail WRITE cc=%s city=%s title='%s' [%s]", cc, city, title, who())
    }

    /** Copies entitlement, country and tier from the regular preferences for any key not yet stored here. */
    fun seedFromSharedPrefsIfEmpty() {
        Timber.tag("CrossProcessPrefs").i(
            "SEED start · hasIsPremium=%s hasIaf=%s hasLocalCountry=%s hasServerTier=%s [%s]",
            kv.containsKey(KEY_IS_USER_PREMIUM), kv.containsKey(KEY_IS_SERVER_PRO),
            kv.containsKey(KEY_LOCAL_COUNTRY), kv.containsKey(KEY_SERVER_TIER), who())
        // Each key is seeded only when absent, so a value already stored here is kept even when it
        // is false or empty.
        if (!kv.containsKey(KEY_IS_USER_PREMIUM)) {
            saveIsUserPremium(UserPrefs.isUserPremium())
        }
        if (!kv.containsKey(KEY_IS_SERVER_PRO)) {
            saveIsServerPro(if (UserPrefs.isServerPro()) "1" else "0")
        }
        if (!kv.containsKey(KEY_LOCAL_COUNTRY)) {
            saveLocalCountry(UserPrefs.localCountry())
        }
        if (!kv.containsKey(KEY_SERVER_TIER)) {
            saveServerTier(VpnPreferences.currentServerTier())
        }
        Timber.tag("CrossProcessPrefs").i("SEED done [%s]", who())
    }

    fun serverTier(): String {
        val tier = kv.decodeString(KEY_SERVER_TIER, "") ?: ""
        Timber.tag("ServerSwitchLog").d("tier READ '%s' [%s]", tier, who())
        return tier
    }

    /** The stored unavailable-location banner, or null when absent, unparseable or older than one hour. */
    fun unavailableLocation(): UnavailableLocation? {
        val json = kv.decodeString(KEY_UNAVAILABLE_LOCATION, "") ?: ""
        if (json.isBlank()) return null
        val o = runCatching { JSONObject(json) }.getOrNull() ?: run {
            kv.removeValueForKey(KEY_UNAVAILABLE_LOCATION)
            return null
        }
        val savedAt = o.optLong("savedAt")
        // Uses a fixed one hour, not exclusionTtlMs. A payload without savedAt reads as 0 and is
        // dropped on first read.
        if (System.currentTimeMillis() - savedAt > 3_600_000L) {
            kv.removeValueForKey(KEY_UNAVAILABLE_LOCATION)
            Timber.tag("ServerSwitchLog").d("unavail READ expired — dropped [%s]", who())
            return null
        }
        return UnavailableLocation(
            o.optString("cc"),
            o.optString("city"),
            o.optString("title"),
            o.optString("message"),
            savedAt,
            o.optBoolean("shown", false),
        )
    }

    data class UnavailableLocation(
        val countryCode: String,
        val city: String,
        val title: String,
        val message: String,
        val savedAt: Long,
        val shown: Boolean,
    )
}

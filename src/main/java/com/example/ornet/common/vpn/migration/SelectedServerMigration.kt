package com.example.ornet.common.vpn.migration

import com.example.ornet.common.singbox.api.SingBoxServiceManager
import com.example.ornet.common.vpn.model.response.slv4.FetchServerResult
import com.example.ornet.common.vpn.model.response.slv4.OrnetServer
import com.example.ornet.common.vpn.util.VpnPreferences
import com.example.ornet.domain.repo.local.SettingsRepository
import com.example.ornet.util.UserPrefs
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import timber.log.Timber

/**
 * One-time migration of the user's legacy pinned server.
 *
 * This migrator:
 *   1. Runs once (gated by `UserPrefs.isSingboxSelectionMigrated`).
 *   2. Bails if the user is NOT a premium subscriber OR has "Best Server" /
 *      "Best P2P" mode enabled — those users only get the legacy keys wiped.
 *   3. Reads the legacy pin (MMKV id `SETTING`, key
 *      `previous_selected_server_v4`) and rebuilds a stub [OrnetServer]
 *      from its country code and city.
 *   4. Refetches the server via [SettingsRepository.fetchServer].
 *   5. Persists the fresh result via [SingBoxServiceManager.setPreviousSelectServerV4].
 *
 * **If fetchServer fails the migration flag is NOT set** so it retries on
 * next launch.
 */
object SelectedServerMigration {

    private val gson = Gson()

    /**
     * Removes the legacy pinned-server keys from MMKV.
     *
     * Returns `true` if the wipe executed cleanly, `false` if MMKV threw.
     */
    fun wipeLegacyKeys(): Boolean {
        // If the first remove throws, the second key is not attempted and the result is false.
        val ok = runCatching {
            // Key 1: SETTING:previous_selected_server_v4 (the persisted pin)
            MMKV.mmkvWithID("SETTING", MMKV.MULTI_PROCESS_MODE)
                .remove("previous_selected_server_v4")
            // Key 2: MAIN:PREVIOUS_SELECTED_SERVER
            MMKV.mmkvWithID("MAIN", MMKV.MULTI_PROCESS_MODE)
                .remove("PREVIOUS_SELECTED_SERVER")
            true
        }.onFailure { Timber.tag("SelectedServerMigration").d(it, "wipeLegacyKeys · skipped") }
            .getOrDefault(false)
        return ok
    }

    /**
     * Runs the migration if it has not completed yet.
     *
     * Pre-checks:
     *   * If `UserPrefs.isSingboxSelectionMigrated` is already `true`, return.
     *   * If the user is not premium, or a "Best Server" mode is on, wipe the
     *     legacy keys, mark the migration done and return.
     */
    suspend fun migrate(settingsRepository: SettingsRepository) {
        // ── STEP 1 · ENTRY ──────────────────────────────────────────────────
        Timber.tag(TAG).i("STEP 1/8 · migrate() invoked")

        val mmkv = UserPrefs.isSingboxSelectionMigrated()
        Timber.tag(TAG).i("STEP 2/8 · flag isSingboxSelectionMigrated=%s", mmkv)
        if (mmkv) {
            Timber.tag(TAG).i("STEP 2/8 · already migrated — return")
            return
        }

        val isPro = UserPrefs.isUserPremium()
        val isBest = VpnPreferences.isBestServerSelected
        val isBestP2p = VpnPreferences.isBestP2pServerSelected
        Timber.tag(TAG).i(
            "STEP 3/8 · guards isPro=%s isBest=%s isBestP2p=%s",
            isPro, isBest, isBestP2p,
        )
        if (!isPro || isBest || isBestP2p) {
            // When several guards are true, only the first in this order is reported.
            val why = when {
                !isPro -> "user is NOT premium"
                isBest -> "best server mode is ON"
                else -> "best-p2p mode is ON"
            }
            Timber.tag(TAG).i(
                "STEP 4/8 · guard bail — %s",
                why,
            )
            // Even though the migration is skipped, wipe the legacy MMKV pin
            // so it is never read again.
            val wiped = wipeLegacyKeys()
            Timber.tag(TAG).i("STEP 4/8 · legacy keys wiped ok=%s — marking migrated", wiped)
            // The flag is set even when the wipe returned false. Once the flag is set, migrate
            // never reads the keys again.
            UserPrefs.setSingboxSelectionMigrated(true)
            return
        }
        Timber.tag(TAG).i("STEP 4/8 · guards passed — will attempt migration")

        // ── STEP 5 · READ LEGACY PIN ────────────────────────────────────────
        Timber.tag(TAG).i("STEP 5/8 · reading MMKV [%s].[%s]", "SETTING", "previous_selected_server_v4")
        // A read error or malformed JSON becomes null here. It then takes the "not found" path
        // below, so a corrupt pin is wiped and never retried.
        val legacy: FetchServerResult? = runCatching {
            val mmkvSetting = MMKV.mmkvWithID("SETTING", MMKV.MULTI_PROCESS_MODE)
            val json = mmkvSetting.decodeString("previous_selected_server_v4")
            Timber.tag(TAG).d("readLegacyPin · raw json length=%d", json?.length ?: -1)
            // An empty or whitespace-only string counts as no pin, the same as a missing key.
            if (json.isNullOrBlank()) null else gson.fromJson(json, FetchServerResult::class.java)
        }.onFailure { Timber.tag(TAG).w(it, "readLegacyPin · MMKV read failed") }
            .getOrNull()

        if (legacy == null) {
            // No legacy pin → nothing to migrate. Mark done so MMKV is not
            // re-probed every launch. Also wipe legacy keys for parity.
            Timber.tag(TAG).w("STEP 5/8 · legacy pin NOT FOUND — nothing to migrate, marking migrated")
            wipeLegacyKeys()
            UserPrefs.setSingboxSelectionMigrated(true)
            return
        }
        Timber.tag(TAG).i(
            "STEP 5/8 · legacy pin cc=%s country=%s city=%s ip=%s port=%s isPremium=%s",
            legacy.countryCode, legacy.country, legacy.city, legacy.ip, legacy.port, legacy.isPremium,
        )

        // The migration stops only when both lookup keys are blank. If just one is blank, for
        // example cc "DE" with city "", the fetch still runs with the blank value.
        if (legacy.countryCode.isBlank() && legacy.city.isBlank()) {
            // No lookup keys → cannot refetch. Mark this one done, otherwise
            // the same blank pin would be re-read every launch.
            Timber.tag(TAG).w("STEP 5/8 · legacy pin has blank cc AND city — cannot refetch, marking migrated")
            wipeLegacyKeys()
            UserPrefs.setSingboxSelectionMigrated(true)
            return
        }

        // ── STEP 6 · BUILD STUB OrnetServer ─────────────────────────────────
        val serverStub = OrnetServer(
            id = legacy.countryCode + legacy.city,
            countryCode = legacy.countryCode,
            country = legacy.country,
            city = legacy.city,
        )
        Timber.tag(TAG).i(
            "STEP 6/8 · stub built id=%s cc=%s city=%s",
            serverStub.id, serverStub.countryCode, serverStub.city,
        )

        // ── STEP 7 · FETCH FRESH SERVER (cc+city) ───────────────────────────
        Timber.tag(TAG).i("STEP 7/8 · calling settingsRepository.fetchServer(stub)…")
        // Only the stub's countryCode and city reach fetchServer. Its id, "US" + "Dallas" →
        // "USDallas", appears only in the log.
        val fresh: FetchServerResult? = runCatching {
            settingsRepository.fetchServer(
                selectedServerName = serverStub.countryCode,
                selectedRegion = serverStub.city,
            )
        }.onFailure { Timber.tag(TAG).e(it, "STEP 7/8 · fetchServer THREW") }
            .getOrNull()

        // A thrown exception and a null result both end up here. The flag stays false and the
        // legacy keys are left in place, so the next launch reads the same pin and tries again.
        if (fresh == null) {
            Timber.tag(TAG).w("STEP 7/8 · fetchServer returned NULL — will retry on next launch")
            return  // DO NOT set migration flag — retry next launch
        }
        Timber.tag(TAG).i(
            "STEP 7/8 · fetchServer OK cc=%s city=%s ip=%s port=%s credsLen=%d",
            fresh.countryCode, fresh.city, fresh.ip, fresh.port,
            fresh.decryptedCreds?.length ?: -1,
        )

        val creds = fresh.decryptedCreds
        // Blank credentials also count as a failed fetch. Nothing is persisted or wiped, so the
        // pin survives for the retry.
        if (creds.isNullOrBlank()) {
            Timber.tag(TAG).w("STEP 7/8 · BLANK creds — will retry next launch")
            return
        }

        // Log if the response's country differs from the requested one.
        if (!fresh.countryCode.equals(legacy.countryCode, ignoreCase = true)) {
            Timber.tag(TAG).w(
                "STEP 7/8 · COUNTRY MISMATCH — requested cc=%s but got cc=%s (%s)",
                legacy.countryCode, fresh.countryCode, fresh.ip,
            )
        }

        // ── STEP 8 · PERSIST via SingBoxServiceManager ──────────────────────
        Timber.tag(TAG).i("STEP 8/8 · persisting via SingBoxServiceManager…")
        // The return value is only logged. The flag below is set whatever it returns.
        val persisted = SingBoxServiceManager.setPreviousSelectServerV4(fresh)
        Timber.tag(TAG).i("STEP 8/8 · setPreviousSelectServerV4 returned=%s", persisted)

        // Wipe the legacy MMKV pin so it is never read again. Best-effort —
        // the fresh result is already persisted and the migration flag below
        // stops the path from re-running.
        val wiped = wipeLegacyKeys()
        Timber.tag(TAG).i("STEP 8/8 · legacy keys wiped ok=%s", wiped)

        UserPrefs.setSingboxSelectionMigrated(true)
        Timber.tag(TAG).i(
            "STEP 8/8 · migration COMPLETE — pinned %s/%s → %s",
            fresh.countryCode, fresh.city, fresh.ip,
        )
    }

    private const val TAG = "SelectedServerMigration"

}

package com.example.ornet.common.singbox.health

import com.example.ornet.common.singbox.engine.CommandClient
import com.example.ornet.common.singbox.model.Group
import com.example.ornet.common.singbox.model.GroupItem
import com.example.ornet.common.vpn.logging.ConnectionCandidateReport
import kotlinx.coroutines.CompletableDeferred
import timber.log.Timber

/**
 * Собирает результаты URL-теста одного соединения для recorder'а.
 * Подписывается на [CommandClient] и ждёт первое событие `updateGroups`, в котором
 * все элементы группы пробованы.
 *
 * [awaitComplete] ждёт полного обновления; при таймауте [buildPartial] даёт partial snapshot
 * (часть элементов пробована). Если группа пришла без URLTest-заполнения (все `urlTestTime == 0`),
 * partial snapshot вернёт кандидатов с задержкой -1 и `selectedDelay = -1`.
 */
class ConnectionCandidateCollector(
    /**
     * Ожидаемое количество (уникальных) элементов группы; обновление с меньшим числом
     * не считается полным. <= 0 — без проверки количества.
     */
    private val expectedMemberCount: Int = 0,
) : CommandClient.Handler {

    /**
     * Completes at most once, so only the first complete update becomes the result. awaitComplete
     * has no timeout of its own; without a complete update it suspends until the caller stops
     * waiting, and buildPartial is the fallback.
     */
    private val complete = CompletableDeferred<ConnectionCandidateReport>()
    @Volatile private var latest: Group? = null

    fun attach(client: CommandClient) { client.addHandler(this) }
    fun detach(client: CommandClient) { client.removeHandler(this) }

    override fun updateGroups(groups: MutableList<Group>) {
        // An urltest group is preferred, then the first group with items. If neither exists,
        // latest keeps its previous value.
        val group = groups.firstOrNull { it.type.equals("urltest", ignoreCase = true) }
            ?: groups.firstOrNull { it.items.isNotEmpty() }
            ?: return
        latest = group
        // Duplicate tags keep only their first occurrence, so expectedMemberCount compares against
        // unique members.
        val items = group.items.distinctBy { it.tag }
        if ((expectedMemberCount > 0 && items.size < expectedMemberCount) || items.isEmpty()) return
        // Считаем обновление полным только когда ВСЕ элементы пробованы (urlTestTime > 0).
        // Пока часть ещё не пробована — ждём следующего обновления.
        if (items.any { it.urlTestTime <= 0L }) return
        // Результат даёт только первое полное обновление.
        if (!complete.isCompleted) complete.complete(build(group, items))
    }

    suspend fun awaitComplete(): ConnectionCandidateReport = complete.await()

    /** Partial snapshot по последней группе при таймауте ожидания полного обновления. */
    fun buildPartial(): ConnectionCandidateReport? {
        val g = latest ?: return null
        val items = g.items.distinctBy { it.tag }
        if (items.isEmpty()) return null
        val tested = items.count { it.urlTestTime > 0L }
        if (tested < items.size) {
            Timber.d("candidate probe: %d/%d members probed within cap", tested, items.size)
        }
        return build(g, items)
    }

    companion object {
        // Хвостовой номер дубля ("Tag §N").
        val TRAILING_INDEX = Regex("\\s*§?\\s*\\d+$")
        val RESERVED_TAGS = listOf("select", "auto", "direct")
        // Generic-теги бесполезны как имя прокси — вместо них берётся type.
        val GENERIC_TAGS = listOf("proxy")

        private fun build(group: Group, items: List<GroupItem>): ConnectionCandidateReport {
            // Прокси-элементы: сброс дубля-индекса, исключаем резервы. name = TRAILING_INDEX-strip(tag);
            // если тег пуст/generic ("proxy") при известном type ("vless") — name=type.
            val filtered = items.map { item ->
                var name = item.tag.replace(TRAILING_INDEX, "").trim()
                val type = item.type.trim()
                if ((name.isBlank() || GENERIC_TAGS.any { name.equals(it, ignoreCase = true) }) && type.isNotBlank()) name = type
                // An untested item, or one with a delay of 0 or less, gets -1.
                val delay = if (item.urlTestTime > 0L && item.urlTestDelay > 0) item.urlTestDelay else -1
                item to (name to delay)
            }
                .filter { (_, p) -> p.first.isNotBlank() && RESERVED_TAGS.none { p.first.equals(it, ignoreCase = true) } }
            val normalized = filtered
                .map { it.second }
                .sortedBy { if (it.second < 0) Int.MAX_VALUE else it.second }

            // Выбранный кандидат — элемент, который ядро выбрало (group.selected; сброс дубля-индекса),
            // если у него валидная задержка. Иначе — первый с валидной задержкой, иначе первый.
            val selectedName = group.selected.replace(TRAILING_INDEX, "").trim()
            // The match is made on the stripped raw tag rather than the derived name. Because only
            // filtered items are searched, a selected reserved tag falls through to the fallbacks.
            val chosen = filtered.firstOrNull { (item, _) ->
                selectedName.isNotBlank() &&
                    item.tag.replace(TRAILING_INDEX, "").trim().equals(selectedName, ignoreCase = true)
            }?.second?.takeIf { it.second >= 0 }
                ?: normalized.firstOrNull { it.second >= 0 }
                ?: normalized.firstOrNull()
            // If every item was filtered out, the result is selected "" with selectedDelay -1.
            return ConnectionCandidateReport(
                selectedTag = chosen?.first.orEmpty(),
                selectedDelayMs = chosen?.second ?: -1,
                candidates = normalized,
            )
        }
    }
}

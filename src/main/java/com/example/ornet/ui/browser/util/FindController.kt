/*
 * Holds in-page find state for one GeckoSession as a process-wide singleton. setSession must run
 * first, because every search returns early while no session is set. find stores the query and
 * case flag, forward and backward reuse them, and match counts reach the UI through onResult.
 */
package com.example.ornet.ui.browser.util

import org.mozilla.geckoview.GeckoSession

object FindController {
    private var session: GeckoSession? = null
    private var query: String = ""
    private var caseFlags: Int = 0

    var onResult: ((current: Int, total: Int) -> Unit)? = null

    fun setSession(session: GeckoSession) {
        this.session = session
        session.finder.setDisplayFlags(1)
    }

    fun find(query: String, matchCase: Boolean = false) {
        this.query = query
        val flags = if (matchCase) 2 else 0
        caseFlags = flags
        search(flags, query)
    }

    fun forward() {
        if (query.isNotEmpty()) {
            search(caseFlags, query)
        }
    }

    fun backward() {
        if (query.isNotEmpty()) {
            // Backward search ORs bit 1 into the stored case flags, so a case-sensitive query
            // keeps its flag (1 or 2 = 3).
            search(1 or caseFlags, query)
        }
    }


    fun clear() {
        session?.finder?.clear()
        query = ""
        onResult?.invoke(0, 0)
    }

    private fun search(flags: Int, query: String) {
        val finder = session?.finder ?: return
        finder.find(query, flags)?.accept { result ->
            // Ignore results that belong to an outdated query
            if (result != null && query == this.query) {
                onResult?.invoke(result.current, result.total)
            }
        }
    }
}

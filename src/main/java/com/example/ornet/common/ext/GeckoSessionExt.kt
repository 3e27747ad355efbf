package com.example.ornet.common.ext

import org.mozilla.geckoview.GeckoSession
import java.util.UUID
import java.util.WeakHashMap

/** Ids handed out per session; an entry goes with its session. */
private val sessionIds = WeakHashMap<GeckoSession, String>()

/** A stable id of this session, the same on every call while the session lives. */
fun GeckoSession.getSessionId(): String? = synchronized(sessionIds) {
    sessionIds.getOrPut(this) { UUID.randomUUID().toString() }
}

@JvmName("getSessionIdOf")
fun getSessionId(session: GeckoSession): String? = session.getSessionId()

val GeckoSession.sessionId: String?
    @JvmName("sessionIdValue") get() = getSessionId()

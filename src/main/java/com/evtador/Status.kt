package com.evtador

/** Where a download stands; a stored download keeps its last status. */
enum class Status {
    QUEUED,
    RUNNING,
    PAUSED,
    COMPLETED,
    CANCELLED,
    FAILED,
    DEFAULT
}

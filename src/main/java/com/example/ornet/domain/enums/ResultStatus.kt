package com.example.ornet.domain.enums

/** Outcome passed to the callbacks of the user API calls. */
enum class ResultStatus {
    SUCCESS,
    ERROR
}

package com.example.ornet.common.orbot.service.autoconnect

/** Status of one tracked step: shown running, then succeeded or failed. */
enum class StepStatus { RUNNING, SUCCEEDED, FAILED }

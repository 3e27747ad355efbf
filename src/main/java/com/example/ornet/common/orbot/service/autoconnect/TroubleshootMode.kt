package com.example.ornet.common.orbot.service.autoconnect

/** The flow a run was started with: [AutoConnectRunner.start] or [AutoConnectRunner.startDiagnostic]. */
enum class TroubleshootMode { AUTO_CONNECT, DIAGNOSTIC }

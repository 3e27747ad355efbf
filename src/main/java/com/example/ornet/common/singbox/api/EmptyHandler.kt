package com.example.ornet.common.singbox.api

import com.example.ornet.common.singbox.engine.CommandClient

/**
 * Пустой обработчик: все методы [CommandClient.Handler] остаются реализациями по умолчанию.
 */
internal object EmptyHandler : CommandClient.Handler {}

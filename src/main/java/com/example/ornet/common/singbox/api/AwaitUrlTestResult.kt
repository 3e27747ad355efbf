package com.example.ornet.common.singbox.api

import kotlinx.coroutines.CompletableDeferred

/**
 * Ждёт результат проверки URL-теста из [done].
 */
internal suspend fun awaitUrlTestResult(done: CompletableDeferred<Boolean>): Boolean = done.await()

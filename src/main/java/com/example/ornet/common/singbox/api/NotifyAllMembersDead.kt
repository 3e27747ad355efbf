package com.example.ornet.common.singbox.api

/**
 * Все участники группы недоступны — сообщаем об этом через [SingBoxServiceManager.onServerDown].
 */
internal suspend fun notifyAllMembersDead() {
    // If no onServerDown callback is set, nothing happens.
    SingBoxServiceManager.onServerDown?.invoke("all group members dead")
}

package com.server.auditor.ssh.client.navigation

import com.server.auditor.ssh.client.app.InsensitiveKeyValueRepository

/** Keeps the completed in-app message actions: a completed action is blocked from then on. */
class NotificationForceActionInteractor(private val keyValueRepository: InsensitiveKeyValueRepository) {

    fun isBlocked(id: Int): Boolean = keyValueRepository.getBoolean(key(id), false)

    fun complete(id: Int) {
        keyValueRepository.edit().putBoolean(key(id), true).apply()
    }

    private fun key(id: Int) = "completed_force_action_$id"
}

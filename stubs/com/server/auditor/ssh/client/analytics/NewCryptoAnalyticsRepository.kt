package com.server.auditor.ssh.client.analytics

/**
 * Stand-in for the analytics service's new-crypto events: it records the events it is given.
 */
class NewCryptoAnalyticsRepository {

    fun trackMigrationOpened() {
        events.add("migration_opened")
    }

    companion object {
        val events = mutableListOf<String>()
    }
}

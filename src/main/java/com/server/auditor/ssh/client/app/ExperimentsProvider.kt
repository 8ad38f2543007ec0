/*
 * Reads experiment_variants afresh on every getClient call and wraps it in a new
 * ExperimentsClient; the single provider is reached through the companion's instance.
 */
package com.server.auditor.ssh.client.app

import com.server.auditor.ssh.client.stubs.ExperimentsClient

class ExperimentsProvider private constructor() {

    /** Null when the experiment_variants setting is not set. */
    fun getClient(): ExperimentsClient? =
        AppInstance.getInstance().insensitiveKeyValueRepository
            .getString("experiment_variants", null)?.let { ExperimentsClient(it) }

    companion object {
        val instance = ExperimentsProvider()
    }
}

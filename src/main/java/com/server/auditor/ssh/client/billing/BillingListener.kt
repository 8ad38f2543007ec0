/*
 * Receives BillingHelper's single connection outcome: an error, or products ready.
 */
package com.server.auditor.ssh.client.billing

interface BillingListener {
    fun onBillingError()

    fun onBillingReady()
}

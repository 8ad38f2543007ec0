/*
 * Gives both rule presenters the same updatePort and updateHost through extension functions, each
 * writing into the presenter's wizardData; the local and remote versions differ only in their
 * receiver type.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import com.server.auditor.ssh.client.utils.validation.PortNumberValidator

// The destination step of both rules: the typed host and port go into the wizard data.

internal fun PortForwardingDestinationHostLocalRulePresenter.updatePort(port: CharSequence?, validator: PortNumberValidator) =
    wizardData.updatePort(port, validator)

internal fun PortForwardingDestinationHostRemoteRulePresenter.updatePort(port: CharSequence?, validator: PortNumberValidator) =
    wizardData.updatePort(port, validator)

internal fun PortForwardingDestinationHostLocalRulePresenter.updateHost(host: CharSequence?, validator: PortNumberValidator) =
    wizardData.updateHost(host, validator)

internal fun PortForwardingDestinationHostRemoteRulePresenter.updateHost(host: CharSequence?, validator: PortNumberValidator) =
    wizardData.updateHost(host, validator)

/**
 * Whatever the validator returns replaces the stored port.
 */
private fun PortForwardingWizardData.updatePort(port: CharSequence?, validator: PortNumberValidator) {
    destinationPort = validator.validate(port)
}

@Suppress("UNUSED_PARAMETER")
private fun PortForwardingWizardData.updateHost(host: CharSequence?, validator: PortNumberValidator) {
    // Trims the text and turns null into an empty string, without consulting the validator, e.g. "
    // db.local " is stored as "db.local".
    destinationHost = host?.toString()?.trim().orEmpty()
}

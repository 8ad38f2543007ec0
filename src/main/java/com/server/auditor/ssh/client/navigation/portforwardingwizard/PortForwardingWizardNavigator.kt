/*
 * Records which destination-host step, local rule or remote rule, was opened last; each opened
 * call overwrites openedStep, which stays null until one runs.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard

/** Knows which step of the port-forwarding wizard is open. */
object PortForwardingWizardNavigator {

    enum class Step { DestinationHostLocalRule, DestinationHostRemoteRule }

    var openedStep: Step? = null
        private set

    fun onDestinationHostLocalRuleOpened() {
        openedStep = Step.DestinationHostLocalRule
    }

    fun onDestinationHostRemoteRuleOpened() {
        openedStep = Step.DestinationHostRemoteRule
    }
}

/*
 * Defines the wizard's destination-step contract once and implements it in an abstract generic
 * view state, so the local and remote rule screens share identical command handling. Each rule
 * gets its own view interface, which adds no members, and an empty view-state subclass, giving
 * each screen a distinct view type. The final step passes the collected PortForwardingWizardData
 * to navigateToNextStep.
 */
package com.server.auditor.ssh.client.contracts.portforwardingwizard

import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import com.server.auditor.ssh.client.utils.moxy.CommandViewState
import moxy.MvpView

/** The wizard's destination step, shared by the local and the remote rule. */
interface PortForwardingDestinationHostView : MvpView {
    fun initView()
    fun showErrorMessage()
    fun hideErrorMessage()
    fun showValidPortNumber()
    fun setPortNumberValid(valid: Boolean)
    fun notifyDataChanged()
    fun navigateBack()
    fun navigateToNextStep(wizardData: PortForwardingWizardData)
}

/**
 * V is bound to the shared interface, so CommandViewState is typed to the concrete rule view while
 * these overrides serve both rules.
 */
abstract class PortForwardingDestinationHostViewState<V : PortForwardingDestinationHostView> :
    CommandViewState<V>(), PortForwardingDestinationHostView {
    override fun initView() = command("initView") { it.initView() }
    /**
     * Show and hide share the error tag, and showValidPortNumber and setPortNumberValid share
     * portValid, so each pair is keyed as one command.
     */
    override fun showErrorMessage() = command("error") { it.showErrorMessage() }
    override fun hideErrorMessage() = command("error") { it.hideErrorMessage() }
    override fun showValidPortNumber() = command("portValid") { it.showValidPortNumber() }
    override fun setPortNumberValid(valid: Boolean) = command("portValid") { it.setPortNumberValid(valid) }
    override fun notifyDataChanged() = once("notifyDataChanged") { it.notifyDataChanged() }
    override fun navigateBack() = once("navigateBack") { it.navigateBack() }
    override fun navigateToNextStep(wizardData: PortForwardingWizardData) =
        once("navigateToNextStep") { it.navigateToNextStep(wizardData) }
}

interface PortForwardingDestinationHostLocalRuleView : PortForwardingDestinationHostView

class PortForwardingDestinationHostLocalRuleViewState :
    PortForwardingDestinationHostViewState<PortForwardingDestinationHostLocalRuleView>(),
    PortForwardingDestinationHostLocalRuleView

interface PortForwardingDestinationHostRemoteRuleView : PortForwardingDestinationHostView

class PortForwardingDestinationHostRemoteRuleViewState :
    PortForwardingDestinationHostViewState<PortForwardingDestinationHostRemoteRuleView>(),
    PortForwardingDestinationHostRemoteRuleView

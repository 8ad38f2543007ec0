package com.server.auditor.ssh.client.navigation.portforwardingwizard

import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingDestinationHostLocalRuleView
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingDestinationHostLocalRulePresenter
import moxy.ktx.moxyPresenter

class PortForwardingDestinationHostLocalRuleScreen : PortForwardingDestinationHostScreen(),
    PortForwardingDestinationHostLocalRuleView {

    private val presenter by moxyPresenter { PortForwardingDestinationHostLocalRulePresenter(PortForwardingWizardData()) }

    override fun onPortTextChanged(port: CharSequence?) = presenter.onPortTextChanged(port)
    override fun onHostTextChanged(host: CharSequence?) = presenter.onHostTextChanged(host)
    override fun onDataWasChanged() = presenter.onDataWasChanged()
    override fun onBackPressed() = presenter.onBackPressed()
    override fun onContinueButtonPressed() = presenter.onContinueButtonPressed()
}

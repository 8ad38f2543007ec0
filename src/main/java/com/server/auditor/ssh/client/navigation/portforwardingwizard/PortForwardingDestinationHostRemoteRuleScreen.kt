package com.server.auditor.ssh.client.navigation.portforwardingwizard

import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingDestinationHostRemoteRuleView
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingDestinationHostRemoteRulePresenter
import moxy.ktx.moxyPresenter

class PortForwardingDestinationHostRemoteRuleScreen : PortForwardingDestinationHostScreen(),
    PortForwardingDestinationHostRemoteRuleView {

    private val presenter by moxyPresenter { PortForwardingDestinationHostRemoteRulePresenter(PortForwardingWizardData()) }

    override fun onPortTextChanged(port: CharSequence?) = presenter.onPortTextChanged(port)
    override fun onHostTextChanged(host: CharSequence?) = presenter.onHostTextChanged(host)
    override fun onDataWasChanged() = presenter.onDataWasChanged()
    override fun onBackPressed() = presenter.onBackPressed()
    override fun onContinueButtonPressed() = presenter.onContinueButtonPressed()
}

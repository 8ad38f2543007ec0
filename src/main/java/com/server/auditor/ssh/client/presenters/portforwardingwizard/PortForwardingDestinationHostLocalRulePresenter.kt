/*
 * Runs the wizard step where the destination host and port of a local forwarding rule are entered,
 * and keeps wizardData as the shared state for that step. Each edit to the host or port text is
 * sent to updateHost or updatePort together with one port validator. That validator is built with
 * this presenter as its listener, so its callbacks come back here and are passed on to the view.
 * View commands run in presenterScope.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingDestinationHostLocalRuleView
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardNavigator
import com.server.auditor.ssh.client.utils.validation.PortNumberValidator

import kotlinx.coroutines.launch

import moxy.MvpPresenter
import moxy.presenterScope

class PortForwardingDestinationHostLocalRulePresenter(val wizardData: PortForwardingWizardData):
    MvpPresenter<PortForwardingDestinationHostLocalRuleView>(), PortNumberValidator.Listener {

    /**
     * This one instance serves both host and port edits, so each edit works with the same
     * validator.
     */
    private val portNumberValidator = PortNumberValidator(this)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // The navigator is told synchronously, before initView, while the other view calls in this
        // presenter are launched.
        PortForwardingWizardNavigator.onDestinationHostLocalRuleOpened()
        viewState.initView()
    }

    fun onPortTextChanged(port: CharSequence?) {
        presenterScope.launch {
            updatePort(port, portNumberValidator)
        }
    }

    fun onHostTextChanged(host: CharSequence?) {
        presenterScope.launch {
            updateHost(host, portNumberValidator)
        }
    }

    override fun onShowErrorMessage() {
        presenterScope.launch {
            viewState.showErrorMessage()
        }
    }

    override fun onHideErrorMessage() {
        presenterScope.launch {
            viewState.hideErrorMessage()
        }
    }

    override fun onPortNumberCorrect() {
        presenterScope.launch {
            viewState.showValidPortNumber()
        }
    }

    override fun onPortNumberIncorrect() {
        presenterScope.launch {
            viewState.setPortNumberValid(false)
        }
    }

    fun onDataWasChanged() {
        presenterScope.launch {
            viewState.notifyDataChanged()
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.navigateBack()
        }
    }

    fun onContinueButtonPressed() {
        presenterScope.launch {
            // The same wizardData instance passed to the constructor is handed on here, not a
            // copy.
            viewState.navigateToNextStep(wizardData)
        }
    }
}

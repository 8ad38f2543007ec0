/*
 * Runs the wizard step where the destination host and port of a remote forwarding rule are
 * entered, and keeps wizardData as the shared state for that step. Host and port edits go to
 * updateHost and updatePort together with one port validator. That validator is built with this
 * presenter as its listener, so its results come back through the Listener overrides and are
 * passed to the view.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingDestinationHostRemoteRuleView
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardNavigator
import com.server.auditor.ssh.client.utils.validation.PortNumberValidator

import kotlinx.coroutines.launch

import moxy.MvpPresenter
import moxy.presenterScope

class PortForwardingDestinationHostRemoteRulePresenter(val wizardData: PortForwardingWizardData):
    MvpPresenter<PortForwardingDestinationHostRemoteRuleView>(), PortNumberValidator.Listener {

    private val portNumberValidator: PortNumberValidator = PortNumberValidator(this)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // The navigator notice and initView share one coroutine, so initView always runs after the
        // notice, and neither runs once presenterScope is cancelled.
        presenterScope.launch {
            PortForwardingWizardNavigator.onDestinationHostRemoteRuleOpened()
            viewState.initView()
        }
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

    /**
     * An incorrect port only sets the valid flag to false, while a correct port calls
     * showValidPortNumber rather than setPortNumberValid(true).
     */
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
            // The constructor's wizardData instance is passed on unchanged to the next step.
            viewState.navigateToNextStep(wizardData)
        }
    }
}

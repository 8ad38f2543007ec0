/*
 * Pairs the pick-your-setup screen's view contract with its view state, which hands each call to
 * CommandViewState under a tag equal to the method name. Setup, option selection and the continue
 * button go through command, and the four navigations go through once.
 */
package com.server.auditor.ssh.client.contracts.auth

import com.server.auditor.ssh.client.utils.moxy.CommandViewState
import moxy.MvpView

interface PickYourSetupView : MvpView {
    fun initView()
    /**
     * option is a plain Int passed through unchanged.
     */
    fun selectOption(option: Int)
    fun updateContinueButtonEnabled(enabled: Boolean)
    fun navigateBack()
    fun navigateSignUp()
    fun navigateLogin()
    fun navigateSuccessFree()
}

class PickYourSetupViewState : CommandViewState<PickYourSetupView>(), PickYourSetupView {
    override fun initView() = command("initView") { it.initView() }
    override fun selectOption(option: Int) = command("selectOption") { it.selectOption(option) }
    override fun updateContinueButtonEnabled(enabled: Boolean) = command("updateContinueButtonEnabled") { it.updateContinueButtonEnabled(enabled) }
    override fun navigateBack() = once("navigateBack") { it.navigateBack() }
    override fun navigateSignUp() = once("navigateSignUp") { it.navigateSignUp() }
    override fun navigateLogin() = once("navigateLogin") { it.navigateLogin() }
    override fun navigateSuccessFree() = once("navigateSuccessFree") { it.navigateSuccessFree() }
}

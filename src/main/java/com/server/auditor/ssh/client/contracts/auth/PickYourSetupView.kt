package com.server.auditor.ssh.client.contracts.auth

import moxy.MvpView

interface PickYourSetupView : MvpView {
    fun initView()
    fun selectOption(option: Int)
    fun updateContinueButtonEnabled(enabled: Boolean)
    fun navigateBack()
    fun navigateSignUp()
    fun navigateLogin()
    fun navigateSuccessFree()
}

/*
 * The plan overview screen's Moxy view. A presenter sets its loading state, annual price label and
 * comparison list through it. It also asks the view to fetch the list, open sign-up or go back.
 */
package com.server.auditor.ssh.client.views

import com.server.auditor.ssh.client.adapters.PreparedFeature
import moxy.MvpView

interface PlanOverviewView : MvpView {
    fun initView()

    fun updateContentLoadingProgress(isLoading: Boolean)

    fun updateFeatureComparisonAnnuallyPriceLabel(currencySymbol: String, annuallyPrice: String)

    fun tryToObtainPlanFeatureComparisonList()

    fun updatePlanFeatureComparisonList(preparedFeatures: List<PreparedFeature>)

    fun updatePlanFeatureComparisonListVisibility(isVisible: Boolean)

    fun showSignUp()

    fun navigateBack()
}

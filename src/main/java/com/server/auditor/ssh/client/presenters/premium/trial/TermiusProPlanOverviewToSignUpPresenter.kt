/*
 * No state is kept here; each method turns one event into view calls. After onFirstViewAttach, the
 * view is expected to report back through savePrices for the prices, and through
 * savePlanFeatureList or one of the two exception handlers for the comparison list.
 */
package com.server.auditor.ssh.client.presenters.premium.trial

import com.server.auditor.ssh.client.adapters.PreparedFeature
import com.server.auditor.ssh.client.models.PlanFeature
import com.server.auditor.ssh.client.views.PlanOverviewView
import moxy.MvpPresenter

/**
 * Drives the plan overview: loading shows until billing gives both prices, and the feature
 * comparison shows once its list is read, or stays hidden when it cannot be.
 */
class TermiusProPlanOverviewToSignUpPresenter : MvpPresenter<PlanOverviewView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        processPriceLoading()
        viewState.tryToObtainPlanFeatureComparisonList()
    }

    fun processPriceLoading() {
        viewState.updateContentLoadingProgress(true)
    }

    fun savePrices(currencySymbol: String, monthlyPrice: String, yearlyPrice: String) {
        viewState.updateFeatureComparisonAnnuallyPriceLabel(currencySymbol, yearlyPrice)
        viewState.updateContentLoadingProgress(false)
    }

    fun savePlanFeatureList(planFeatureList: List<PlanFeature>) {
        // A feature is marked Pro-only when "free" is not among its plans, e.g. plans [pro, team]
        // give true and [free, pro] give false.
        viewState.updatePlanFeatureComparisonList(
            planFeatureList.map { PreparedFeature(it.title, isProOnly = "free" !in it.plans) }
        )
        viewState.updatePlanFeatureComparisonListVisibility(true)
    }

    fun handleResourcesNotFoundException() {
        viewState.updatePlanFeatureComparisonListVisibility(false)
    }

    fun handleSerializationException() {
        viewState.updatePlanFeatureComparisonListVisibility(false)
    }

    fun handleTryForFreeClick() {
        viewState.showSignUp()
    }

    fun handleNavigateBack() {
        viewState.navigateBack()
    }
}

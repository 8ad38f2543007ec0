/*
 * Maps each PlanOverviewView call onto CommandViewState. Loading, price and list updates use
 * command with one tag per method. Fetching the list, sign-up and back use once.
 */
package com.server.auditor.ssh.client.views

import com.server.auditor.ssh.client.adapters.PreparedFeature
import com.server.auditor.ssh.client.utils.moxy.CommandViewState

class PlanOverviewViewState : CommandViewState<PlanOverviewView>(), PlanOverviewView {
    override fun initView() = command("initView") { it.initView() }

    override fun updateContentLoadingProgress(isLoading: Boolean) =
        command("updateContentLoadingProgress") { it.updateContentLoadingProgress(isLoading) }

    override fun updateFeatureComparisonAnnuallyPriceLabel(currencySymbol: String, annuallyPrice: String) =
        command("updateFeatureComparisonAnnuallyPriceLabel") {
            it.updateFeatureComparisonAnnuallyPriceLabel(currencySymbol, annuallyPrice)
        }

    override fun tryToObtainPlanFeatureComparisonList() =
        once("tryToObtainPlanFeatureComparisonList") { it.tryToObtainPlanFeatureComparisonList() }

    override fun updatePlanFeatureComparisonList(preparedFeatures: List<PreparedFeature>) =
        command("updatePlanFeatureComparisonList") { it.updatePlanFeatureComparisonList(preparedFeatures) }

    override fun updatePlanFeatureComparisonListVisibility(isVisible: Boolean) =
        command("updatePlanFeatureComparisonListVisibility") { it.updatePlanFeatureComparisonListVisibility(isVisible) }

    override fun showSignUp() = once("showSignUp") { it.showSignUp() }

    override fun navigateBack() = once("navigateBack") { it.navigateBack() }
}

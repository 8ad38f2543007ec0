/*
 * Shows the Pro plan overview screen that leads a user to sign up, as a Moxy view whose presenter
 * calls the PlanOverviewView methods below. Once the view is created a BillingHelper is built, and
 * when billing reports ready the yearly and monthly prices are read and handed to the presenter,
 * or the presenter is told that prices could not be loaded. The feature comparison list is decoded
 * from a raw JSON resource and given to the presenter, which sends prepared rows back to the
 * adapter. View callbacks run inside launchWhenCreated and read the binding, which exists only
 * between onCreateView and onDestroyView.
 */
package com.server.auditor.ssh.client.fragments

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.adapters.FeatureComparisonAdapter
import com.server.auditor.ssh.client.adapters.PreparedFeature
import com.server.auditor.ssh.client.billing.BillingHelper
import com.server.auditor.ssh.client.billing.BillingListener
import com.server.auditor.ssh.client.databinding.ProPlanOverviewBinding
import com.server.auditor.ssh.client.models.PlanFeature
import com.server.auditor.ssh.client.navigation.PriceFormatter
import com.server.auditor.ssh.client.presenters.premium.trial.TermiusProPlanOverviewToSignUpPresenter
import com.server.auditor.ssh.client.utils.extensions.launchWhenCreated
import com.server.auditor.ssh.client.views.PlanOverviewView
import java.io.IOException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class TermiusProPlanOverviewToSignUp : MvpAppCompatFragment(), PlanOverviewView {

    private var _binding: ProPlanOverviewBinding? = null
    /**
     * Throws if read while _binding is null, that is before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding ?: throw IllegalStateException()

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    private lateinit var billingHelper: BillingHelper

    private val featureComparisonAdapter = FeatureComparisonAdapter()

    /**
     * The first read needs the root view to have a parent ViewGroup. It serves as the scene root
     * for delayed transitions, so changes beside the root view animate too.
     */
    private val containerView: ViewGroup by lazy {
        requireView().parent as ViewGroup
    }

    private val presenter by moxyPresenter {
        TermiusProPlanOverviewToSignUpPresenter()
    }

    private val billingListener = object : BillingListener {
        // Billing errors are ignored here, so no price request is made and the presenter is not
        // told.
        override fun onBillingError() = Unit

        override fun onBillingReady() {
            requestBillingPrice()
        }
    }

    private fun createBillingHelper() {
        billingHelper = BillingHelper(requireActivity(), billingListener)
    }

    private fun requestBillingPrice() {
        launchWhenCreated {
            // TextUtils.isEmpty treats both null and "" as empty, so a missing price counts as not
            // provided.
            val isYearlyPriceProvided = !TextUtils.isEmpty(
                billingHelper.getPrice("yearly")
            )

            val isMonthlyPriceProvided = !TextUtils.isEmpty(
                billingHelper.getPrice("monthly")
            )

            // Both prices must be present. For example, a yearly price with an empty monthly price
            // falls to the else branch.
            if (isYearlyPriceProvided && isMonthlyPriceProvided) {
                val yearlyBillingPrice = billingHelper.getBillingPrice("yearly")
                val monthlyBillingPrice = billingHelper.getBillingPrice("monthly")

                // The currency symbol comes from the yearly price only, and both amounts are
                // formatted as per-month prices.
                presenter.savePrices(
                    currencySymbol = yearlyBillingPrice.currencySymbol,
                    monthlyPrice = monthlyBillingPrice.getLocalizedFormattedYearOrMonthPricePerMonth(),
                    yearlyPrice = yearlyBillingPrice.getLocalizedFormattedYearOrMonthPricePerMonth()
                )
            } else {
                presenter.processPriceLoading()
            }
        }
    }

    override fun showSignUp() {
        launchWhenCreated {
            val action =
                TermiusProPlanOverviewToSignUpDirections.actionTermiusProPlanOverviewToSignUpToRegistration()

            findNavController().navigate(action)
        }
    }

    override fun updateFeatureComparisonAnnuallyPriceLabel(
        currencySymbol: String,
        annuallyPrice: String
    ) {
        launchWhenCreated {
            val formattedAnnuallyPrice = PriceFormatter.buildFormattedPrice(
                currencySymbol = currencySymbol,
                priceValue = annuallyPrice
            )

            // The card label gets the price combined with the currency symbol, while the slide
            // text below gets the bare annuallyPrice. The safe call there skips layouts where that
            // text view is absent.
            binding.featureComparingCard.tvAnnuallyPriceFrom.text = getString(
                R.string.pro_plan_overview_annually_price_from,
                formattedAnnuallyPrice
            )

            binding.proPlanSlide.annuallyPriceText?.text = annuallyPrice
        }
    }

    override fun tryToObtainPlanFeatureComparisonList() {
        launchWhenCreated {
            @Suppress("BlockingMethodInNonBlockingContext")
            try {
                // A missing resource throws Resources.NotFoundException, which is handled
                // separately below.
                val planFeatureStream = resources.openRawResource(
                    R.raw.plan_feature_comparison
                )

                // use closes the stream even when decoding throws.
                val planFeatureList = planFeatureStream.use { Json.decodeFromStream<List<PlanFeature>>(it) }

                presenter.savePlanFeatureList(planFeatureList)
            } catch (e: Resources.NotFoundException) {
                presenter.handleResourcesNotFoundException()
            } catch (e: SerializationException) {
                presenter.handleSerializationException()
            } catch (e: IOException) {
                // Read failures are reported through the same presenter handler as malformed JSON.
                presenter.handleSerializationException()
            }
        }
    }

    override fun updateContentLoadingProgress(isLoading: Boolean) {
        launchWhenCreated {
            // Starting the delayed transition before the visibility change lets AutoTransition
            // animate the progress indicator showing or hiding.
            TransitionManager.beginDelayedTransition(containerView, AutoTransition())

            if (isLoading) {
                binding.contentLoadingProgress.show()
            } else {
                binding.contentLoadingProgress.hide()
            }
        }
    }

    override fun initView() {
        launchWhenCreated {
            binding.toolbar.tvTermiusProMainTitle.text = getString(
                R.string.welcome_to_termius_try_pro_title
            )

            binding.toolbar.crlClose.setOnClickListener { presenter.handleNavigateBack() }

            // This screen offers only the free trial, so the recommended label and both purchase
            // buttons are hidden.
            binding.proPlanSlide.tryForFreeButton.visibility = View.VISIBLE
            binding.proPlanSlide.recommendedLabel.visibility = View.GONE
            binding.proPlanSlide.buyYearlyButton.visibility = View.GONE
            binding.proPlanSlide.buyMonthlyButton.visibility = View.GONE

            binding.featureComparingCard.rvPlanFeatures.layoutManager = LinearLayoutManager(requireContext())
            binding.featureComparingCard.rvPlanFeatures.adapter = featureComparisonAdapter

            binding.proPlanSlide.tryForFreeButton.setOnClickListener { presenter.handleTryForFreeClick() }
        }
    }

    override fun navigateBack() {
        launchWhenCreated {
            findNavController().navigateUp()
        }
    }

    override fun updatePlanFeatureComparisonListVisibility(isVisible: Boolean) {
        launchWhenCreated {
            TransitionManager.beginDelayedTransition(containerView, AutoTransition())

            binding.featureComparingCard.root.isVisible = isVisible
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Registered with this fragment as lifecycle owner. Back presses go to the presenter, the
        // same path the toolbar close button uses.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.handleNavigateBack()
        }

        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ProPlanOverviewBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before super so the destroyed view hierarchy is not kept reachable through the
        // binding.
        _binding = null

        super.onDestroyView()
    }

    override fun onDetach() {
        // Pairs with the registration in onAttach. Each attach creates a new callback, so the old
        // one must be removed here.
        onBackPressedCallback.remove()

        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new BillingHelper is created each time the view is created. Prices are requested only
        // after billingListener receives onBillingReady.
        createBillingHelper()
    }

    override fun updatePlanFeatureComparisonList(
        preparedFeatures: List<PreparedFeature>
    ) {
        launchWhenCreated {
            // Replaces the adapter's current rows with the prepared list rather than appending to
            // them.
            featureComparisonAdapter.replacePlanFeatureList(
                replacingItemList = preparedFeatures
            )
        }
    }
}

/*
 * Shows the onboarding step where the user picks one of two setups, acting as a passive view for
 * WelcomePickYourSetupPresenter. Clicks on the options, continue, skip, toolbar back and system
 * back are all forwarded to the presenter, which calls back into the PickYourSetupView methods
 * here to highlight an option, toggle the continue button or navigate. Every such callback runs
 * its work through launchOnLifecycle. The view binding exists only between onCreateView and
 * onDestroyView, and the one running progress animator is shared state that each new pick and view
 * teardown cancel.
 */
package com.server.auditor.ssh.client.onboarding

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.auth.PickYourSetupView
import com.server.auditor.ssh.client.databinding.WelcomePickYourSetupBinding
import com.server.auditor.ssh.client.presenters.welcome.WelcomePickYourSetupPresenter
import com.server.auditor.ssh.client.utils.lifecycle.launchOnLifecycle
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class WelcomePickYourSetupScreen : MvpAppCompatFragment(), PickYourSetupView {

    private val presenter by moxyPresenter { WelcomePickYourSetupPresenter() }

    private var _binding: WelcomePickYourSetupBinding? = null
    /**
     * Throws when read while _binding is null, i.e. before onCreateView or after onDestroyView, so
     * any view access outside that window fails loudly.
     */
    private val binding get() = _binding ?: throw IllegalStateException()

    /**
     * Registered in onAttach and removed in onDetach, so onDetach relies on onAttach having
     * initialised it.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * Keeps the latest animator so the next pick or onDestroyView can cancel it.
     */
    private var progressAnimation: ValueAnimator? = null

    private fun setupToolbar() {
        with(binding.toolbarLayout) {
            title.text = getString(R.string.pick_your_setup_title)
            // The toolbar back button uses the same presenter entry as the system back key, so
            // both paths behave identically.
            backButton.setOnClickListener { presenter.onBackPressed() }
        }
    }

    private fun animateProgress(
        from: Float,
        to: Float
    ) {
        // Each frame writes straight into the binding, so this needs a live view; the running
        // animation is cancelled by the next pick and with the view in onDestroyView.
        val progressAnimation = ValueAnimator.ofFloat(from, to)
        progressAnimation.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            binding.setupAnimation.progress = value
        }
        // Cancelling the previous animator before storing the new one keeps two animators from
        // writing conflicting progress values into setupAnimation.
        this.progressAnimation?.cancel()
        this.progressAnimation = progressAnimation
        progressAnimation.start()
    }

    /**
     * A fresh transition is built for every pick; ORDERING_TOGETHER runs the fade and bounds
     * changes simultaneously within 200 ms.
     */
    private fun createTransition(): AutoTransition {
        return AutoTransition().apply {
            ordering = TransitionSet.ORDERING_TOGETHER
            duration = 200L
        }
    }

    private fun setContinueListener() {
        binding.continueButton.setOnClickListener { presenter.onContinueClicked() }
    }

    private fun setSkipListener() {
        binding.skipButton.setOnClickListener { presenter.onSkipClicked() }
    }

    private fun setOptionListeners() {
        binding.pickOptionMultiple.setOnClickListener { presenter.onMultipleOptionClicked() }
        binding.pickOptionSingle.setOnClickListener { presenter.onSingleOptionClicked() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = WelcomePickYourSetupBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cancelled before _binding is cleared so a pending update frame cannot reach the throwing
        // binding getter.
        progressAnimation?.cancel()
        _binding = null
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passing this ties the callback to the fragment's lifecycle, so it is only active while
        // the fragment is at least started.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onDetach() {
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun navigateBack() {
        launchOnLifecycle {
            findNavController().popBackStack()
        }
    }

    override fun navigateSignUp() {
        launchOnLifecycle {
            // Each navigate method builds its action from the generated PickYourSetupDirections
            // class and hands it to the NavController.
            val action = PickYourSetupDirections.actionPickYourSetupToRegistration()
            findNavController().navigate(action)
        }
    }

    override fun navigateLogin() {
        launchOnLifecycle {
            val action = PickYourSetupDirections.actionPickYourSetupToLogin(true)
            findNavController().navigate(action)
        }
    }

    override fun navigateSuccessFree() {
        launchOnLifecycle {
            val action = PickYourSetupDirections.actionPickYourSetupToFreeSuccessScreen()
            findNavController().navigate(action)
        }
    }

    /**
     * Option 1 drives the progress towards 0.33 and option 2 towards 0.66; any other value changes
     * nothing. For example, on a fresh screen with progress 0, option 1 animates 0 to 0.33 and
     * option 2 animates 1 down to 0.66; switching from option 2 to option 1 animates 0.66 to 0.33.
     */
    override fun selectOption(option: Int) {
        launchOnLifecycle {
           when (option) {
               1 -> {
                   // Update Progress
                   val current = binding.setupAnimation.progress
                   if (current < 0.33f) {
                        animateProgress(0f, 0.33f)
                   } else {
                       animateProgress(0.66f, 0.33f)
                   }
                   // Must come before the background and visibility changes so the transition
                   // captures the start state and animates the divider and note appearing and
                   // disappearing.
                   TransitionManager.beginDelayedTransition(binding.root, createTransition())
                   binding.pickOptionMultiple.background = ContextCompat.getDrawable(requireContext(), R.drawable.pick_your_setup_option_selected)
                   binding.pickOptionMultipleDivider.visibility = View.VISIBLE
                   binding.pickOptionMultipleNote.visibility = View.VISIBLE
                   binding.pickOptionSingleDivider.visibility = View.GONE
                   binding.pickOptionSingleNote.visibility = View.GONE
                   binding.pickOptionSingle.background = ContextCompat.getDrawable(requireContext(), R.drawable.pick_your_setup_option)
               }
               2 -> {
                   // Update Progress
                   val current = binding.setupAnimation.progress
                   if (current < 0.33f) {
                       animateProgress(1f, 0.66f)
                   } else {
                       animateProgress(0.33f, 0.66f)
                   }
                   TransitionManager.beginDelayedTransition(binding.root, createTransition())
                   binding.pickOptionSingle.background = ContextCompat.getDrawable(requireContext(), R.drawable.pick_your_setup_option_selected)
                   binding.pickOptionSingleDivider.visibility = View.VISIBLE
                   binding.pickOptionSingleNote.visibility = View.VISIBLE
                   binding.pickOptionMultipleDivider.visibility = View.GONE
                   binding.pickOptionMultipleNote.visibility = View.GONE
                   binding.pickOptionMultiple.background = ContextCompat.getDrawable(requireContext(), R.drawable.pick_your_setup_option)
               }
           }
        }
    }

    /**
     * Click listeners are attached only here, so taps do nothing until the presenter calls
     * initView.
     */
    override fun initView() {
        launchOnLifecycle {
            setOptionListeners()
            setupToolbar()
            setContinueListener()
            setSkipListener()
        }
    }

    override fun updateContinueButtonEnabled(enabled: Boolean) {
        launchOnLifecycle {
            // The presenter alone decides when continue is usable, typically after an option is
            // chosen.
            binding.continueButton.isEnabled = enabled
        }
    }

}

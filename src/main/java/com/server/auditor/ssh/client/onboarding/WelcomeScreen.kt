/*
 * Runs an onboarding welcome carousel whose behaviour is decided by a Moxy presenter. The fragment
 * forwards page selections, swipes, button clicks and back presses to the presenter, and the
 * WelcomeView methods it implements let the presenter build the slider, move or animate slides,
 * toggle the login button and navigate. Most UI changes are launched through CoroutineLauncher
 * against this fragment, and most of them read the binding, which exists only between onCreateView
 * and onDestroyView. The animatedSlides set is shared by the slide adapter and playSlideAnimation,
 * and programmatic slide moves fake-drag the pager through applyAnimationStep.
 */
package com.server.auditor.ssh.client.onboarding

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.view.get
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.ExperimentsProvider
import com.server.auditor.ssh.client.contracts.onboarding.welcome.WelcomeView
import com.server.auditor.ssh.client.coroutines.CoroutineLauncher
import com.server.auditor.ssh.client.databinding.WelcomeBinding
import com.server.auditor.ssh.client.presenters.welcome.WelcomeScreenPresenter
import com.server.auditor.ssh.client.ui.SwipeGestureListener
import com.server.auditor.ssh.client.ui.welcome.WelcomeSlidesAdapter
import com.server.auditor.ssh.client.utils.dialogs.ProgressDialogBuilder
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class WelcomeScreen : MvpAppCompatFragment(), WelcomeView {

    companion object {
        private val welcomeScreenFlags = listOf(
            "android_welcome_screen_V3",
        )
    }

    /**
     * Read once when the fragment is constructed. It is null when ExperimentsProvider has no
     * client, and it is handed to the presenter as it stands.
     */
    private val experiments = ExperimentsProvider.instance.getClient()?.getVariants(welcomeScreenFlags, null)

    private var binding: WelcomeBinding? = null

    /**
     * Throws outside the view's lifetime, so a launched block that runs after onDestroyView fails
     * here instead of touching stale views.
     */
    private val requireBinding: WelcomeBinding
        get() = binding ?: throw IllegalStateException()

    private var progressDialog: ProgressDialogBuilder? = null

    private val presenter by moxyPresenter {
        WelcomeScreenPresenter(experiments)
    }

    /**
     * Indices of slides whose animation has already played. The same set instance is given to
     * WelcomeSlidesAdapter, so the adapter and playSlideAnimation see the same entries.
     */
    private val animatedSlides = hashSetOf<Int>()

    /**
     * Lazy so that requireContext is only called on first use, in setupPager, when the fragment is
     * attached.
     */
    private val touchListener by lazy {
        WelcomeTouchListener(requireContext())
    }

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    private fun setupPager(pager: ViewPager2, adapter: WelcomeSlidesAdapter) = with(pager) {
        pager.adapter = adapter
        // Keeps up to three pages on each side built, and turning clipping off lets neighbouring
        // pages draw past the pager's bounds.
        offscreenPageLimit = 3
        clipChildren = false
        clipToPadding = false

        // Child 0 is the pager's inner RecyclerView, the same view playSlideAnimation casts.
        // Swipes are detected on it rather than on the pager itself.
        getChildAt(0)?.setOnTouchListener(touchListener)

        registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Also fires for fake drags and setCurrentItem, so the presenter hears about every
                // page change, not only user swipes.
                presenter.onPageSelected(position)
            }
        })
    }

    private fun bindButtons() {
        bindLoginButton()
        bindNextButton()
        bindSkipButton()
    }

    private fun bindLoginButton(): Unit = with(requireBinding) {
        loginButton.setOnClickListener { presenter.onLoginButtonClicked() }
    }

    private fun bindNextButton(): Unit = with(requireBinding) {
        nextButton.setOnClickListener { presenter.onNextButtonClicked() }
    }


    private fun bindSkipButton(): Unit = with(requireBinding) {
        skipButton.setOnClickListener { presenter.onSkipButtonClicked() }
    }

    override fun showSignUpScreen() {
        CoroutineLauncher.runner.launch(this) {
            with(findNavController()) {
                navigate(
                    WelcomeScreenDirections.actionWelcomeScreenToSignUp()
                )
            }
        }
    }

    override fun initWelcomeSlider(slides: List<Int>) {
        CoroutineLauncher.runner.launch(this) {
            // Receives the shared animatedSlides set.
            val adapter = WelcomeSlidesAdapter(slides, animatedSlides)

            with(requireBinding) {
                setupPager(welcomeCarouselPager, adapter)
            }
        }
    }

    override fun updateLoginButtonVisibility(visible: Boolean) {
        CoroutineLauncher.runner.launch(this) {
            with(requireBinding) {
                loginButton.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }
    }

    override fun selectSlide(index: Int) {
        CoroutineLauncher.runner.launch(this) {
            with(requireBinding) {
                // Moves over 500 ms by fake dragging, using the pager's width as the page size.
                welcomeCarouselPager.animateToSlide(index, 500)
            }
        }
    }

    override fun showLoginScreen() {
        CoroutineLauncher.runner.launchNow(this) {
            with(findNavController()) {
                navigate(
                    WelcomeScreenDirections.actionWelcomeScreenToLogin(true)
                )
            }
        }
    }

    override fun preSelectedSlide(index: Int) {
        CoroutineLauncher.runner.launch(this) {
            requireBinding
                .welcomeCarouselPager
                .setCurrentItem(index, false)
        }
    }

    override fun initViews() {
        CoroutineLauncher.runner.launchNow(this) {
            progressDialog = ProgressDialogBuilder(getString(R.string.progressdialog_login))
            bindButtons()
        }
    }

    /**
     * Scrolls the pager to [index] by fake-dragging it over [duration] milliseconds.
     */
    fun ViewPager2.animateToSlide(
        index: Int,
        duration: Long,
        interpolator: TimeInterpolator = AccelerateDecelerateInterpolator(),
        pageSize: Int = width
    ) {
        // Signed distance in pixels. For example, a 1080 px pager going from slide 0 to slide 2
        // gives 1080 * 2 = 2160, and going back from 2 to 0 gives -2160.
        val pxToDrag: Int = pageSize * (index - currentItem)

        val animator = ValueAnimator.ofInt(0, pxToDrag)
        // Holds the last animated value, so each frame drags only the difference from the previous
        // frame.
        var prev = 0

        animator.addUpdateListener {
            applyAnimationStep(prev, this, it).also { value ->
                prev = value
            }
        }

        // Starts the fake drag before the first update and ends it after the last, which
        // fakeDragBy needs.
        animator.addListener(PagerAnimatorListener(this))

        with(animator) {
            this.interpolator = interpolator
            this.duration = duration
        }

        animator.start()
    }

    override fun finishNotInitiated() {
        CoroutineLauncher.runner.launchNow(this) {
            // Ends the host activity with result code 12.
            activity?.setResult(12)
            activity?.finish()
        }
    }

    override fun playSlideAnimation(index: Int) {
        CoroutineLauncher.runner.launch(this) {
            // The block runs again each time the view re-enters STARTED. On a re-run the index is
            // already in the set, so the slide jumps to its final frame instead of replaying.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                val pager = requireBinding.welcomeCarouselPager

                // Null when the page at that index is not currently laid out, in which case no
                // animation is touched.
                val pageView = (pager[0] as RecyclerView)
                    .findViewHolderForAdapterPosition(index)
                    ?.itemView

                val imageView = pageView?.findViewById<LottieAnimationView>(
                    R.id.animated_image
                )

                // Each slide animates only once; revisited slides show their final frame.
                if (!animatedSlides.contains(index)) {
                    imageView?.playAnimation()
                    animatedSlides.add(index)
                } else {
                    imageView?.progress = 1.0f
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Tied to this fragment's lifecycle and enabled straight away, so every back press goes to
        // the presenter instead of the default handling.
        onBackPressedCallback = requireActivity()
            .onBackPressedDispatcher
            .addCallback(this) {
                presenter.onBackPressed()
            }.apply { isEnabled = true }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = WelcomeBinding.inflate(layoutInflater)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the views so that requireBinding throws afterwards instead of returning a
        // destroyed view tree.
        binding = null
    }

    override fun onDetach() {
        // Removes the callback explicitly when the fragment detaches.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    /**
     * Wraps the animator in a fake drag. Android's Animator also calls onAnimationEnd after a
     * cancel, so endFakeDrag runs in both cases and the pager settles on a page.
     */
    private class PagerAnimatorListener(private val pager: ViewPager2) :
        Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
            pager.beginFakeDrag()
        }

        override fun onAnimationCancel(animator: Animator) {}

        override fun onAnimationEnd(animator: Animator) {
            pager.endFakeDrag()
        }

        override fun onAnimationRepeat(animator: Animator) {}
    }

    /**
     * An inner class so that each detected swipe can also reach the fragment's presenter.
     */
    inner class WelcomeTouchListener(context: Context) : SwipeGestureListener(context) {
        override fun onSwipeGesture() {
            super.onSwipeGesture()
            presenter.onCarouselSwiped()
        }
    }

    override fun showPickYourSetupScreen() {
        CoroutineLauncher.runner.launch(this@WelcomeScreen) {
            with(findNavController()) {
                navigate(
                    WelcomeScreenDirections.actionWelcomeScreenToPickYourSetup()
                )
            }
        }
    }

    override fun changeImNewButtonToNext() {
        CoroutineLauncher.runner.launch(this@WelcomeScreen) {
            with(requireBinding) {
                // Only the label changes; the click handler still calls onNextButtonClicked.
                nextButton.text = getString(R.string.next)
            }
        }
    }

}

/**
 * Turns one animator frame into a drag step and returns the new value for the caller to store. For
 * example, prev 300 and current 420 give fakeDragBy(-120), and a negative offset scrolls toward
 * later pages.
 */
private fun applyAnimationStep(
    previousValue: Int,
    viewPager: ViewPager2,
    valueAnimator: ValueAnimator
): Int {
    val currentValue: Int = valueAnimator.animatedValue as Int
    val currentPxToDrag: Float = (currentValue - previousValue).toFloat()
    viewPager.fakeDragBy(-currentPxToDrag)
    return currentValue
}

/*
 * Binds the setup picker screen: a nested toolbar binding, an animation view, two pick options
 * each with a divider and a note, and the continue and skip buttons. The root must be a ViewGroup,
 * because bind casts it and any other view type throws ClassCastException.
 */
package com.server.auditor.ssh.client.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.airbnb.lottie.LottieAnimationView
import com.server.auditor.ssh.client.R

class WelcomePickYourSetupBinding private constructor(val root: ViewGroup) {
    val toolbarLayout = ToolbarWithBackBinding.bind(root.findViewById(R.id.toolbar_layout))
    val setupAnimation: LottieAnimationView = root.findViewById(R.id.setup_animation)
    val pickOptionMultiple: View = root.findViewById(R.id.pick_option_multiple)
    val pickOptionMultipleDivider: View = root.findViewById(R.id.pick_option_multiple_divider)
    val pickOptionMultipleNote: View = root.findViewById(R.id.pick_option_multiple_note)
    val pickOptionSingle: View = root.findViewById(R.id.pick_option_single)
    val pickOptionSingleDivider: View = root.findViewById(R.id.pick_option_single_divider)
    val pickOptionSingleNote: View = root.findViewById(R.id.pick_option_single_note)
    val continueButton: Button = root.findViewById(R.id.continue_button)
    val skipButton: Button = root.findViewById(R.id.skip_button)

    companion object {
        // Inflation itself never attaches; when attach is true the new view is added to parent
        // afterwards, and a null parent leaves it detached.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            bind(inflater.inflate(R.layout.welcome_pick_your_setup, parent, false).also { if (attach) parent?.addView(it) })

        fun bind(view: View) = WelcomePickYourSetupBinding(view as ViewGroup)
    }
}

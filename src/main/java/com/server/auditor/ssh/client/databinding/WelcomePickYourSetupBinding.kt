package com.server.auditor.ssh.client.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.airbnb.lottie.LottieAnimationView
import com.server.auditor.ssh.client.R

class WelcomePickYourSetupBinding private constructor(
    val root: ViewGroup,
    val toolbarLayout: ToolbarWithBackBinding,
    val setupAnimation: LottieAnimationView,
    val pickOptionMultiple: View,
    val pickOptionMultipleDivider: View,
    val pickOptionMultipleNote: View,
    val pickOptionSingle: View,
    val pickOptionSingleDivider: View,
    val pickOptionSingleNote: View,
    val continueButton: Button,
    val skipButton: Button
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            bind(inflater.inflate(R.layout.welcome_pick_your_setup, parent, false).also { if (attach) parent?.addView(it) })

        fun bind(view: View) = WelcomePickYourSetupBinding(
            view as ViewGroup,
            ToolbarWithBackBinding.bind(view.findViewById(R.id.toolbar_layout)),
            view.findViewById(R.id.setup_animation),
            view.findViewById(R.id.pick_option_multiple),
            view.findViewById(R.id.pick_option_multiple_divider),
            view.findViewById(R.id.pick_option_multiple_note),
            view.findViewById(R.id.pick_option_single),
            view.findViewById(R.id.pick_option_single_divider),
            view.findViewById(R.id.pick_option_single_note),
            view.findViewById(R.id.continue_button),
            view.findViewById(R.id.skip_button)
        )
    }
}

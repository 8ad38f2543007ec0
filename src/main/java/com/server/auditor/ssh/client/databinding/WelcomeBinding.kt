package com.server.auditor.ssh.client.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.viewpager2.widget.ViewPager2
import com.server.auditor.ssh.client.R

class WelcomeBinding private constructor(
    val root: View,
    val welcomeCarouselPager: ViewPager2,
    val nextButton: Button,
    val skipButton: Button,
    val loginButton: Button
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            bind(inflater.inflate(R.layout.welcome, parent, false).also { if (attach) parent?.addView(it) })

        fun bind(view: View) = WelcomeBinding(
            view,
            view.findViewById(R.id.welcome_carousel_pager),
            view.findViewById(R.id.next_button),
            view.findViewById(R.id.skip_button),
            view.findViewById(R.id.login_button)
        )
    }
}

/*
 * Binds the welcome screen: its carousel pager and the next, skip and login buttons.
 */
package com.server.auditor.ssh.client.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.viewpager2.widget.ViewPager2
import com.server.auditor.ssh.client.R

class WelcomeBinding private constructor(val root: View) {
    val welcomeCarouselPager: ViewPager2 = root.findViewById(R.id.welcome_carousel_pager)
    val nextButton: Button = root.findViewById(R.id.next_button)
    val skipButton: Button = root.findViewById(R.id.skip_button)
    val loginButton: Button = root.findViewById(R.id.login_button)

    companion object {
        // Inflates without attaching and, if attach is true, adds the view to parent afterwards.
        // With a null parent, attach does nothing.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            bind(inflater.inflate(R.layout.welcome, parent, false).also { if (attach) parent?.addView(it) })

        fun bind(view: View) = WelcomeBinding(view)
    }
}

/*
 * Binds each welcome slide's Lottie raw resource into a page; membership in the animated set picks
 * the last frame or the first.
 */
package com.server.auditor.ssh.client.ui.welcome

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.server.auditor.ssh.client.R

/** [animatedSlides] show their final frame. */
class WelcomeSlidesAdapter(
    private val slides: List<Int>,
    private val animatedSlides: Set<Int>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.welcome_slide, parent, false)
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder.itemView.findViewById<LottieAnimationView>(R.id.animated_image)) {
            setAnimation(slides[position])
            // This is set on every bind because a recycled holder keeps its previous slide's
            // progress. With the set {0, 1}, position 1 gets 1f and position 2 gets 0f.
            progress = if (position in animatedSlides) 1f else 0f
        }
    }

    override fun getItemCount() = slides.size
}

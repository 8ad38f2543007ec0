package com.server.auditor.ssh.client.ui.welcome

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.server.auditor.ssh.client.R

/** The welcome slides, each a Lottie animation; [animatedSlides] show their final frame. */
class WelcomeSlidesAdapter(
    private val slides: List<Int>,
    private val animatedSlides: Set<Int>
) : RecyclerView.Adapter<WelcomeSlidesAdapter.SlideHolder>() {

    class SlideHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SlideHolder(LayoutInflater.from(parent.context).inflate(R.layout.welcome_slide, parent, false))

    override fun onBindViewHolder(holder: SlideHolder, position: Int) {
        with(holder.itemView.findViewById<LottieAnimationView>(R.id.animated_image)) {
            setAnimation(slides[position])
            progress = if (position in animatedSlides) 1f else 0f
        }
    }

    override fun getItemCount() = slides.size
}

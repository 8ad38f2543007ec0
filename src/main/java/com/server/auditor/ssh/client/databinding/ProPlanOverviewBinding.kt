/*
 * Binds the plan overview screen as a tree of bindings. bind casts the root to LinearLayout and
 * builds the toolbar, slide and feature comparison card bindings from the views with those ids,
 * then passes them all to the private constructor. The lookups happen in the companion rather than
 * in field initializers, so every child binding is complete before the outer binding exists.
 */
package com.server.auditor.ssh.client.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R

class ProPlanOverviewBinding private constructor(
    val root: LinearLayout,
    val toolbar: ProPlanToolbarBinding,
    val proPlanSlide: ProPlanSlideBinding,
    val featureComparingCard: FeatureComparingCardBinding,
    val contentLoadingProgress: ContentLoadingProgressBar
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            bind(inflater.inflate(R.layout.pro_plan_overview, parent, attach))

        /**
         * The cast throws ClassCastException if the layout's root is not a LinearLayout.
         */
        fun bind(view: View) = ProPlanOverviewBinding(
            view as LinearLayout,
            ProPlanToolbarBinding.bind(view.findViewById(R.id.toolbar)),
            ProPlanSlideBinding.bind(view.findViewById(R.id.proPlanSlide)),
            FeatureComparingCardBinding.bind(view.findViewById(R.id.featureComparingCard)),
            view.findViewById(R.id.contentLoadingProgress)
        )
    }
}

class ProPlanToolbarBinding private constructor(val root: View, val tvTermiusProMainTitle: TextView, val crlClose: Button) {
    companion object {
        fun bind(view: View) = ProPlanToolbarBinding(view, view.findViewById(R.id.tvTermiusProMainTitle), view.findViewById(R.id.crlClose))
    }
}

/**
 * annuallyPriceText is the only nullable view in these bindings, so the layout may leave out that
 * id; all the other lookups are typed non-null.
 */
class ProPlanSlideBinding private constructor(
    val root: View,
    val tryForFreeButton: Button,
    val recommendedLabel: TextView,
    val buyYearlyButton: Button,
    val buyMonthlyButton: Button,
    val annuallyPriceText: TextView?
) {
    companion object {
        fun bind(view: View) = ProPlanSlideBinding(
            view,
            view.findViewById(R.id.tryForFreeButton),
            view.findViewById(R.id.recommendedLabel),
            view.findViewById(R.id.buyYearlyButton),
            view.findViewById(R.id.buyMonthlyButton),
            view.findViewById(R.id.annuallyPriceText)
        )
    }
}

class FeatureComparingCardBinding private constructor(val root: View, val tvAnnuallyPriceFrom: TextView, val rvPlanFeatures: RecyclerView) {
    companion object {
        fun bind(view: View) =
            FeatureComparingCardBinding(view, view.findViewById(R.id.tvAnnuallyPriceFrom), view.findViewById(R.id.rvPlanFeatures))
    }
}

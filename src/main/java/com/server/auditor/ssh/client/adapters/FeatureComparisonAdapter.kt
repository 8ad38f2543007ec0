/*
 * Feeds a RecyclerView with feature rows, each showing a title and one of two plan string
 * resources chosen by its isProOnly flag. Callers replace the whole list at once through
 * replacePlanFeatureList. The adapter keeps its own list of items and rebinds every row after each
 * swap.
 */
package com.server.auditor.ssh.client.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R

class FeatureComparisonAdapter : RecyclerView.Adapter<FeatureComparisonAdapter.ViewHolder>() {

    private val items = mutableListOf<PreparedFeature>()

    /**
     * Looks up both text views once per inflated row, so binding only has to set text.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tvFeatureTitle)
        val plans: TextView = view.findViewById(R.id.tvFeaturePlans)
    }

    fun replacePlanFeatureList(replacingItemList: List<PreparedFeature>) {
        items.clear()
        items.addAll(replacingItemList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.feature_comparison_item, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.plans.setText(if (item.isProOnly) R.string.plan_feature_pro_only else R.string.plan_feature_all_plans)
    }

    override fun getItemCount() = items.size
}

package com.server.auditor.ssh.client.models

import kotlinx.serialization.Serializable

/** One row of the plan feature comparison (res/raw/plan_feature_comparison.json): the plans that include it. */
@Serializable
data class PlanFeature(val title: String, val plans: List<String>)

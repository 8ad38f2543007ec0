/*
 * Row data for FeatureComparisonAdapter: a title and the flag that picks its plan text.
 */
package com.server.auditor.ssh.client.adapters

data class PreparedFeature(val title: String, val isProOnly: Boolean)

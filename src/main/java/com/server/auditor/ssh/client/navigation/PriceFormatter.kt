/*
 * Joins the symbol and the value exactly as given: "$" and "9.99" give "$9.99".
 */
package com.server.auditor.ssh.client.navigation

object PriceFormatter {
    fun buildFormattedPrice(currencySymbol: String, priceValue: String): String = currencySymbol + priceValue
}

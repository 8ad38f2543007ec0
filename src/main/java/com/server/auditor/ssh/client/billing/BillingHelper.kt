package com.server.auditor.ssh.client.billing

import android.app.Activity
import com.server.auditor.ssh.client.navigation.PriceFormatter
import com.server.auditor.ssh.client.stubs.BillingClient
import java.text.NumberFormat
import java.util.Currency

/** Connects to the store's billing client; the listener hears once: ready with its products, or an error. */
class BillingHelper(activity: Activity, listener: BillingListener) {

    private val products = mutableMapOf<String, BillingClient.Product>()

    init {
        BillingClient.connect(activity) { catalog ->
            if (catalog == null) {
                listener.onBillingError()
            } else {
                catalog.associateByTo(products) { it.sku }
                listener.onBillingReady()
            }
        }
    }

    /** The product's price with its currency, or null when the store does not offer [sku]. */
    fun getPrice(sku: String): String? {
        if (sku !in products) return null
        val billingPrice = getBillingPrice(sku)
        return PriceFormatter.buildFormattedPrice(
            currencySymbol = billingPrice.currencySymbol,
            priceValue = billingPrice.getLocalizedFormattedYearOrMonthPrice()
        )
    }

    fun getBillingPrice(sku: String): BillingPrice = products.getValue(sku).let {
        BillingPrice(it.priceMicros, Currency.getInstance(it.currencyCode), it.months)
    }
}

/** A subscription's price for its period (a year or a month) and per month, as numbers in the user's locale. */
class BillingPrice(private val priceMicros: Long, currency: Currency, private val months: Int) {

    val currencySymbol: String = currency.symbol

    private val numberFormat = NumberFormat.getNumberInstance().apply {
        minimumFractionDigits = currency.defaultFractionDigits
        maximumFractionDigits = currency.defaultFractionDigits
    }

    fun getLocalizedFormattedYearOrMonthPrice(): String = numberFormat.format(priceMicros / 1e6)

    fun getLocalizedFormattedYearOrMonthPricePerMonth(): String = numberFormat.format(priceMicros / 1e6 / months)
}

package com.server.auditor.ssh.client.stubs

import android.content.Context
import android.os.Handler

/**
 * Stand-in for the app store's billing client (Google Play Billing is not served here). It offers
 * a small catalog of subscriptions and holds no purchases, so everyone is unpaid. A test can set
 * [connects] to false to make the connection fail, or change the [catalog].
 */
object BillingClient {

    class Product(val sku: String, val priceMicros: Long, val currencyCode: String, val months: Int)

    val catalog = mutableListOf(
        Product("yearly", 119_990_000, "USD", 12),
        Product("monthly", 11_990_000, "USD", 1)
    )

    var connects = true

    /** Hands on the catalog on the main thread, or null when connecting fails. */
    fun connect(context: Context, onConnected: (List<Product>?) -> Unit) {
        Handler(context.mainLooper).post { onConnected(if (connects) catalog.toList() else null) }
    }
}

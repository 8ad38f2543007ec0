package com.server.auditor.ssh.client.fragments

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.PlanFeature
import com.server.auditor.ssh.client.navigation.MainActivity
import com.server.auditor.ssh.client.presenters.premium.trial.TermiusProPlanOverviewToSignUpPresenter
import com.server.auditor.ssh.client.presenters.welcome.recordingView
import com.server.auditor.ssh.client.stubs.BillingClient
import com.server.auditor.ssh.client.views.PlanOverviewView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TermiusProPlanOverviewToSignUpTest {

    /**
     * Copied when the test instance is built, before any test edits the catalog. toList makes a
     * separate list, so clear in resetBilling doesn't empty it.
     */
    private val catalog = BillingClient.catalog.toList()

    @After
    fun resetBilling() {
        BillingClient.connects = true
        BillingClient.catalog.run { clear(); addAll(catalog) }
    }

    private fun open(): MainActivity {
        val activity = Robolectric.buildActivity(
            MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("sshclient://open/plan-overview"))
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun MainActivity.priceLabel() = findViewById<TextView>(R.id.tvAnnuallyPriceFrom).text.toString()

    private fun MainActivity.assertStillLoading() {
        // An empty price label means the prices never arrived. After another simulated second the
        // progress spinner is still visible.
        assertEquals("", priceLabel())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.VISIBLE, findViewById<View>(R.id.contentLoadingProgress).visibility)
    }

    @Test
    fun showsAnnualPriceAndFeatureListFromBillingAndJson() {
        val activity = open()
        assertEquals("Billed annually, from $10.00 a month", activity.priceLabel())
        val features = activity.findViewById<RecyclerView>(R.id.rvPlanFeatures)
        assertEquals(4, features.adapter!!.itemCount)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.featureComparingCard).visibility)
        // The spinner is checked after the same one-second wait that assertStillLoading uses, so
        // the two cases differ only in whether the prices arrived.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.contentLoadingProgress).visibility)
    }

    @Test
    fun tryForFreeOpensRegistration() {
        val activity = open()
        activity.findViewById<View>(R.id.tryForFreeButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.registration, (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .navController.currentDestination!!.id)
    }

    // Opened by a deep link, the screen is alone on the back stack: going up starts the app at its start and finishes
    @Test
    fun backAndCloseLeave() {
        // System back and the close button are each tried on a fresh activity, because the
        // previous activity is already finishing.
        for (leave in listOf<(MainActivity) -> Unit>({ it.onBackPressed() }, { it.findViewById<View>(R.id.crlClose).performClick() })) {
            val activity = open()
            leave(activity)
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(activity.isFinishing)
            assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun priceStaysLoadingWhenOnePriceIsMissingOrBillingFails() {
        // Removing only the monthly product keeps the annual label empty. Failing to connect, with
        // monthly still missing, gives the same result.
        BillingClient.catalog.removeAll { it.sku == "monthly" }
        open().assertStillLoading()
        BillingClient.connects = false
        open().assertStillLoading()
    }

    @Test
    fun featureListIsPreparedOrHiddenWhenItCannotBeRead() {
        val calls = mutableListOf<String>()
        val presenter = TermiusProPlanOverviewToSignUpPresenter()
        presenter.attachView(recordingView<PlanOverviewView>(calls))
        // Attaching the view alone yields three calls in this order: init, show the spinner, then
        // ask the view for the feature list.
        assertEquals(listOf("initView()", "updateContentLoadingProgress(true)", "tryToObtainPlanFeatureComparisonList()"), calls)

        calls.clear()
        // Going by the expected calls, Sync with [pro] becomes isProOnly=true and SSH with [free,
        // pro] becomes false. Each of the two exceptions then hides the list with its own
        // visibility(false) call.
        presenter.savePlanFeatureList(listOf(PlanFeature("Sync", listOf("pro")), PlanFeature("SSH", listOf("free", "pro"))))
        presenter.handleResourcesNotFoundException()
        presenter.handleSerializationException()
        assertEquals(
            listOf(
                "updatePlanFeatureComparisonList([PreparedFeature(title=Sync, isProOnly=true), PreparedFeature(title=SSH, isProOnly=false)])",
                "updatePlanFeatureComparisonListVisibility(true)",
                "updatePlanFeatureComparisonListVisibility(false)",
                "updatePlanFeatureComparisonListVisibility(false)"
            ),
            calls
        )
    }
}

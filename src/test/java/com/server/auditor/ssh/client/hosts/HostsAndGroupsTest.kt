/*
 * Tests the host and group pickers reached by sshclient deep links. Each test seeds the group and
 * host database adapters before a screen opens. open builds MainActivity on a link, keeps its
 * NavController in nav and returns the fragment shown inside the nav host once the looper is
 * drained. Every click idles the looper, so navigation and list changes have applied before the
 * next check.
 */
package com.server.auditor.ssh.client.hosts

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppInstance
import com.server.auditor.ssh.client.models.connections.ConnectionType
import com.server.auditor.ssh.client.navigation.MainActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HostsAndGroupsTest {

    /**
     * Getters, so each use fetches the adapter from the current AppInstance.
     */
    private val groups get() = AppInstance.getInstance().groupDBAdapter
    private val hosts get() = AppInstance.getInstance().hostDBAdapter

    private lateinit var nav: NavController

    private fun open(link: String): Fragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        nav = Navigation.findNavController(activity, R.id.nav_host_fragment)
        idle()
        // There are two levels of primaryNavigationFragment: the first is the nav host, and the
        // second is the fragment it shows.
        return activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun Fragment.list(id: Int) = requireView().findViewById<RecyclerView>(id)

    /**
     * findViewHolderForAdapterPosition gives null for a row that isn't laid out, so a missing row
     * fails here at once.
     */
    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

    private fun RecyclerView.click(position: Int) {
        row(position).performClick()
        idle()
    }

    @Test
    fun sftpPicksARemoteHostInAGroupOnly() {
        val group = groups.add("prod", null)
        hosts.add("console", ConnectionType.serial, group)
        val web = hosts.add("web", ConnectionType.remote, group)
        val list = open("sshclient://open/sftp").list(R.id.list)
        // Only the group is listed at the top level. Its row reads prod, a line break, then 2
        // hosts, so the count includes the serial host.
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("prod\n2 hosts", (list.row(0) as TextView).text.toString())

        list.click(0)
        assertEquals("console", (list.row(0) as TextView).text.toString())
        // Picking the serial host leaves the destination on sftpConnectionSelection.
        list.click(0)
        assertEquals(R.id.sftpConnectionSelection, nav.currentDestination!!.id)

        // After the group opens, row 1 is the remote host web, and its id travels as the hostId
        // argument.
        list.click(1)
        assertEquals(R.id.sftpFoundHost, nav.currentDestination!!.id)
        assertEquals(web, nav.currentBackStackEntry!!.arguments!!.getLong("hostId"))
    }

    @Test
    fun sftpEmptyStoreLeadsToCloudLocalAndHostCreation() {
        val list = open("sshclient://open/sftp").list(R.id.list)
        // With nothing stored there are two rows: cloud at 0 and add host at 1. Each check reopens
        // the link because the previous click navigated away.
        assertEquals(2, list.adapter!!.itemCount)
        list.click(0)
        assertEquals(R.id.sftpCloud, nav.currentDestination!!.id)
        open("sshclient://open/sftp").list(R.id.list).click(1)
        assertEquals(R.id.sftpAddHost, nav.currentDestination!!.id)
        open("sshclient://open/sftp").requireView().findViewById<Button>(R.id.local).performClick()
        idle()
        assertEquals(R.id.sftpLocal, nav.currentDestination!!.id)
    }

    @Test
    fun shareFiltersByQueryAndSharesTheToggledGroups() {
        val web = groups.add("web", null)
        val webEu = groups.add("web eu", web)
        groups.add("db", null)
        hosts.add("a", ConnectionType.remote, web)
        hosts.add("b", ConnectionType.remote, webEu)
        val screen = open("sshclient://open/share_groups")
        val list = screen.list(R.id.recyclerView)
        val share = screen.requireView().findViewById<Button>(R.id.shareButton)
        assertEquals(3, list.adapter!!.itemCount)

        // Upper-case WEB still leaves two of the three groups.
        screen.requireView().findViewById<EditText>(R.id.queryInput).setText("WEB")
        idle()
        assertEquals(2, list.adapter!!.itemCount)
        // Only web, with host a in it and host b in web eu below it, could read 2 hosts, so the
        // count takes in nested groups.
        assertEquals("2 hosts", list.row(0).findViewById<TextView>(R.id.subtitle).text.toString())
        assertFalse(share.isEnabled)

        list.click(0)
        list.click(1)
        assertTrue(share.isEnabled)
        share.performClick()
        idle()
        assertEquals(R.id.shareGroups, nav.currentDestination!!.id)
        // Sorting removes the order in which the screen passes the ids; only the set of the two
        // toggled groups is checked.
        assertArrayEquals(longArrayOf(web, webEu), nav.currentBackStackEntry!!.arguments!!.getLongArray("groupIdArray")!!.sortedArray())
    }

    @Test
    fun teamTrialFillsTheGroupNameAndHandsItOn() {
        val ops = groups.add("ops", null)
        // The link carries the sharing key, the group id and isNewGroup. All three come back as
        // companyDetails arguments, with the key under sharingType.
        val screen = open("sshclient://open/team_trial_group?sharingKey=key1&groupId=$ops&isNewGroup=false")
        val name = screen.requireView().findViewById<EditText>(R.id.groupNameEditField)
        val next = screen.requireView().findViewById<Button>(R.id.continueButton)
        val subtitle = screen.requireView().findViewById<TextView>(R.id.subTitleLabel).text as Spanned
        val bold = subtitle.getSpans(0, subtitle.length, StyleSpan::class.java).single()
        assertEquals(Typeface.BOLD, bold.style)
        // The subtitle has exactly one span, a bold one covering the words all hosts.
        assertEquals("all hosts", subtitle.substring(subtitle.getSpanStart(bold), subtitle.getSpanEnd(bold)))
        assertEquals("ops", name.text.toString())
        assertTrue(next.isEnabled)

        // A name of spaces only disables continue, so whitespace alone doesn't count as a name.
        name.setText("  ")
        idle()
        assertFalse(next.isEnabled)
        name.setText("ops team")
        idle()
        next.performClick()
        idle()
        val args = nav.currentBackStackEntry!!.arguments!!
        assertEquals(R.id.companyDetails, nav.currentDestination!!.id)
        assertEquals("key1", args.getString("sharingType"))
        assertEquals(ops, args.getLong("groupId"))
        assertEquals("ops team", args.getString("sharedGroupName"))
        assertFalse(args.getBoolean("isNewGroup"))
        // Going back shows the edited name, not the stored ops.
        nav.popBackStack()
        idle()
        assertEquals("ops team", screen.requireView().findViewById<EditText>(R.id.groupNameEditField).text.toString())
    }
}

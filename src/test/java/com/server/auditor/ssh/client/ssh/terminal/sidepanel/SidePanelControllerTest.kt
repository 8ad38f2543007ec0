/*
 * Builds a DrawerLayout around the inflated side_panel layout in a plain AppCompatActivity, hands
 * it to SidePanelController and opens the drawer. It then checks the phone layout and the sw600dp
 * tablet layout. The test object registers itself on the BusProvider bus, so each
 * DrawerOpenedEvent posted on opening reaches events through onDrawerOpened. The drawer listener
 * given to the controller records which view opened, and the up-action lambda counts presses in
 * upClicks.
 */
package com.server.auditor.ssh.client.ssh.terminal.sidepanel

import android.os.Looper
import android.view.*
import android.widget.*
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.drawerlayout.widget.DrawerLayout
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.connections.Connection
import com.server.auditor.ssh.client.utils.BusProvider
import com.squareup.otto.Subscribe
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class SidePanelControllerTest {
    private val events = mutableListOf<DrawerOpenedEvent>()
    private var opened: View? = null
    private val connection = Connection()
    private var upClicks = 0
    private lateinit var panel: FrameLayout

    /**
     * Otto calls this for each DrawerOpenedEvent posted after openPanel has registered the test.
     */
    @Subscribe
    fun onDrawerOpened(event: DrawerOpenedEvent) {
        events += event
    }

    private fun openPanel(hostId: Int?): SidePanelController {
        BusProvider.getInstance().register(this)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val drawer = DrawerLayout(activity)
        panel = FrameLayout(activity)
        activity.layoutInflater.inflate(R.layout.side_panel, panel)
        // The panel asks for a 200 px width, with -1 meaning match parent for height, at the start
        // edge.
        drawer.addView(panel, DrawerLayout.LayoutParams(200, -1, Gravity.START))
        activity.setContentView(drawer)
        val controller = SidePanelController(activity, { upClicks++ }, drawer, object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                opened = drawerView
            }
        })
        // Host id and connection are set before attach, and the opened event carries them.
        controller.setHostId(hostId)
        controller.connection = connection
        controller.attach(panel, panel.getChildAt(0))
        Shadows.shadowOf(Looper.getMainLooper()).idle()
        // Opening without animation makes the listener fire at once. assertSame checks that the
        // controller passed the drawer view through to the given listener.
        drawer.openDrawer(panel, false)
        assertSame(panel, opened)
        return controller
    }

    @Test
    fun phonePanelPostsOpenedEvent() {
        val controller = openPanel(7)
        // On a phone, exactly one event arrives, with host id 7 and the same Connection instance.
        assertEquals(listOf(7 to connection), events.map { it.hostId to it.connection })
        assertEquals(View.GONE, panel.findViewById<View>(R.id.tabLayout).visibility)
        assertEquals(200, panel.width)
        // The first ImageButton in the toolbar is the up button, and it must reach the lambda
        // once.
        panel.findViewById<ViewGroup>(R.id.toolbar).children.first { it is ImageButton }.performClick()
        assertEquals(1, upClicks)
        for (type in SidePanelHost.PanelType.values()) {
            // For every PanelType, createPanel returns a panel of that type whose host is this
            // controller.
            assertEquals(type to controller, controller.createPanel(type).run { this.type to host })
        }
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun tabletPanelGetsFixedWidthNoHostNoEvent() {
        // With a null host id no event is posted, even though the drawer opens.
        openPanel(null)
        assertTrue(events.isEmpty())
        assertEquals(View.VISIBLE, panel.findViewById<View>(R.id.tabLayout).visibility)
        // On a tablet the requested 200 px is replaced by the side_panel_width dimension.
        assertEquals(panel.resources.getDimensionPixelSize(R.dimen.side_panel_width), panel.width)
    }
}

package com.server.auditor.ssh.client.ssh.terminal.sidepanel

import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.connections.Connection
import com.server.auditor.ssh.client.utils.BusProvider
import com.squareup.otto.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class SidePanelControllerTest {
    private val events = mutableListOf<DrawerOpenedEvent>()
    private val opened = mutableListOf<View>()
    private val connection = Connection()
    private var upClicks = 0
    private lateinit var drawer: DrawerLayout
    private lateinit var panel: FrameLayout
    private lateinit var nav: View

    @Subscribe
    fun onDrawerOpened(event: DrawerOpenedEvent) {
        events += event
    }

    @Before
    fun register() = BusProvider.getInstance().register(this)

    @After
    fun unregister() = BusProvider.getInstance().unregister(this)

    private fun attachAndOpen(hostId: Int?): SidePanelController {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        drawer = DrawerLayout(activity)
        drawer.addView(FrameLayout(activity))
        panel = FrameLayout(activity)
        nav = activity.layoutInflater.inflate(R.layout.side_panel, panel, false)
        panel.addView(nav)
        drawer.addView(panel, DrawerLayout.LayoutParams(200, -1, Gravity.START))
        activity.setContentView(drawer)
        val listener = object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                opened += drawerView
            }
        }
        val controller = SidePanelController(activity, View.OnClickListener { upClicks++ }, drawer, listener)
        controller.setHostId(hostId)
        controller.setConnection(connection)
        controller.attach(panel, nav)
        shadowOf(Looper.getMainLooper()).idle()
        drawer.openDrawer(panel, false)
        assertEquals(listOf<View>(panel), opened)
        return controller
    }

    @Test
    fun phonePanelPostsOpenedEventAndSendsUpToNavigationListener() {
        attachAndOpen(7)
        assertEquals(1, events.size)
        assertEquals(7, events[0].hostId)
        assertSame(connection, events[0].connection)
        assertEquals(View.GONE, nav.findViewById<View>(R.id.tabLayout).visibility)
        assertEquals(200, panel.layoutParams.width)
        val toolbar = nav.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }.performClick()
        assertEquals(1, upClicks)
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun tabletPanelGetsFixedWidthAndNoEventWithoutHostId() {
        attachAndOpen(null)
        assertEquals(0, events.size)
        assertEquals(View.VISIBLE, nav.findViewById<View>(R.id.tabLayout).visibility)
        assertEquals(panel.resources.getDimensionPixelSize(R.dimen.side_panel_width), panel.width)
    }

    @Test
    fun createPanelBuildsEachTypeForThisHost() {
        val controller = attachAndOpen(1)
        for (type in SidePanelHost.PanelType.values()) {
            val content = controller.createPanel(type)
            assertEquals(type, content.type)
            assertSame(controller, content.host)
        }
    }
}

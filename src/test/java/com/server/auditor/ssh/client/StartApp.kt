/*
 * Runs the app under Robolectric with native graphics against AccountServer on loopback and
 * reports what the first screen shows. The base URL is stored before MainActivity is built. The
 * main looper then runs for about a second, after which every visible text is printed and the
 * window is saved as a PNG.
 */
package com.server.auditor.ssh.client

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.server.auditor.ssh.client.app.AppInstance
import com.server.auditor.ssh.client.navigation.MainActivity
import com.server.auditor.ssh.client.stubs.AccountServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/** The app's start, not a test (see README): prints the texts the screen shows, draws it to target/start.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    private fun texts(view: View): List<String> = when {
        // A hidden view hides its whole subtree. Visible views are walked depth-first in child
        // order, and TextView is tested before ViewGroup, so a TextView's text is taken without
        // looking inside it.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun start() {
        // The account server's stand-in on loopback, which log-in and sync talk to
        AppInstance.getInstance().insensitiveKeyValueRepository.edit().putString("api_base_url", AccountServer.start()).apply()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Twenty rounds of a 50 ms sleep plus 100 ms of looper time let answers from the server's
        // own threads reach the main thread before the screen is read.
        repeat(20) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
        val root = activity.window.decorView
        texts(root).forEach { println("screen: $it") }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen drawn to target/start.png")
    }
}

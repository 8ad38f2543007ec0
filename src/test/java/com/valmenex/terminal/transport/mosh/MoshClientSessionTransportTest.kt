/*
 * Runs MoshClientSessionTransport against loopback sockets and records the name of each Listener
 * callback in events through a dynamic proxy. The first test has a peer thread accept one
 * connection and echo it back. It checks the callback order, that the echo reaches the output
 * stream, and that disconnect closes that stream and reports onDisconnected. The second test
 * connects to a port whose server socket is already closed and expects failure with no callbacks.
 */
package com.valmenex.terminal.transport.mosh

import java.io.ByteArrayOutputStream
import java.lang.reflect.Proxy
import java.net.*
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import terminal.core.lib.transport.session.base.BaseSessionTransport.Listener

@RunWith(RobolectricTestRunner::class)
class MoshClientSessionTransportTest {
    /**
     * Callbacks may arrive on transport threads while the test reads the list, so a thread-safe
     * list is used.
     */
    private val events = CopyOnWriteArrayList<String>()
    private val loopback = InetAddress.getLoopbackAddress()

    private fun transport(port: Int) = MoshClientSessionTransport(loopback.hostAddress, port, "key").apply {
        addListener(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Listener::class.java)) { _, method, _ ->
            events += method.name
        } as Listener)
    }

    @Test
    fun echoesWhileConnectedThenDisconnects() {
        val peer = ServerSocket(0, 1, loopback)
        // Copies everything received back to the sender until the client closes the connection.
        thread { peer.accept().use { it.getInputStream().copyTo(it.getOutputStream()) } }
        var closed = false
        val out = object : ByteArrayOutputStream() {
            override fun close() {
                closed = true
            }
        }
        val transport = transport(peer.localPort).apply { setOutputStream(out); connect() }
        assertEquals(listOf("onConnected", "onMetadata"), events)
        transport.write("ls\n".toByteArray())
        // Polls for up to five seconds until the three echoed bytes arrive.
        repeat(50) { if (out.size() < 3) Thread.sleep(100) }
        assertEquals("ls\n", out.toString())

        transport.disconnect()
        // A write after disconnect must not add any callback beyond onDisconnected.
        transport.write("x".toByteArray())
        repeat(50) { if (events.size < 3) Thread.sleep(100) }
        assertEquals(listOf("onConnected", "onMetadata", "onDisconnected"), events)
        assertTrue(closed)
    }

    @Test
    fun failedStartLeavesSessionUnconnected() {
        // The socket is closed before connecting, so nothing listens on its port and the
        // connection is refused.
        val transport = transport(ServerSocket(0, 1, loopback).use { it.localPort })
        assertThrows(ConnectException::class.java) { transport.connect() }
        assertFalse(transport.isConnected)
        assertTrue(events.isEmpty())
    }
}

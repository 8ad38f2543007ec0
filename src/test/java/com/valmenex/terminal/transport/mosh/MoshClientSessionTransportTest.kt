package com.valmenex.terminal.transport.mosh

import java.io.ByteArrayOutputStream
import java.lang.reflect.Proxy
import java.net.ConnectException
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import terminal.core.lib.transport.session.base.BaseSessionTransport

@RunWith(RobolectricTestRunner::class)
class MoshClientSessionTransportTest {
    private val events = LinkedBlockingQueue<String>()

    private fun transport(port: Int) = MoshClientSessionTransport(InetAddress.getLoopbackAddress().hostAddress, port, "key").apply {
        addListener(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BaseSessionTransport.Listener::class.java)) { _, method, _ ->
            events += method.name
            null
        } as BaseSessionTransport.Listener)
    }

    @Test
    fun echoesWhileConnectedThenDisconnectsOnce() {
        val peer = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        thread { peer.accept().use { it.getInputStream().copyTo(it.getOutputStream()) } }
        val out = object : ByteArrayOutputStream() {
            var closed = false
            override fun close() {
                closed = true
            }
        }
        val transport = transport(peer.localPort)
        transport.setOutputStream(out)
        transport.connect()
        assertEquals(listOf("onConnected", "onMetadata"), events.toList())
        transport.write("ls\n".toByteArray())
        for (i in 0 until 50) if (out.size() < 3) Thread.sleep(100)
        assertEquals("ls\n", out.toString())

        transport.disconnect()
        transport.write("x".toByteArray())
        for (i in 0 until 50) if (events.size < 3) Thread.sleep(100)
        Thread.sleep(200)
        assertFalse(transport.isConnected)
        assertTrue(out.closed)
        assertEquals(listOf("onConnected", "onMetadata", "onDisconnected"), events.toList())
        assertEquals("ls\n", out.toString())
    }

    @Test
    fun clientThatFailsToStartLeavesSessionUnconnected() {
        val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        val transport = transport(port)
        assertThrows(ConnectException::class.java) { transport.connect() }
        assertFalse(transport.isConnected)
        assertTrue(events.isEmpty())
    }
}

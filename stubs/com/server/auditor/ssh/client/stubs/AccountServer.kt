package com.server.auditor.ssh.client.stubs

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * Stand-in for the account server that log-in, sync and team keys talk to: a small HTTP server on
 * loopback. Its port is the setting `account.server.port` (0 picks a free one); [start] returns
 * the base URL that the app's `api_base_url` setting is pointed at.
 */
object AccountServer {

    private var server: HttpServer? = null

    @Synchronized
    fun start(port: Int = Integer.getInteger("account.server.port", 0)): String {
        val running = server ?: HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).also {
            // each service of the server adds its contexts here
            SyncStore.register(it)
            SignInService.register(it)
            it.start()
            server = it
        }
        return "http://127.0.0.1:${running.address.port}/"
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }
}

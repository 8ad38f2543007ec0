package com.server.auditor.ssh.client.stubs

import com.sun.net.httpserver.HttpServer
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in for the account server's sync side: per API key (header `Authorization: ApiKey <key>`)
 * it stores the body posted to a path under /api/v1/sync/ and returns it on a later request.
 * 401 for a key it did not issue, 404 for what was never stored, 204 for an empty body.
 */
object SyncStore {

    private val keys = Collections.synchronizedSet(HashSet<String>())
    private val documents = ConcurrentHashMap<Pair<String, String>, ByteArray>()

    /** A new account's API key. */
    fun issueKey(): String = UUID.randomUUID().toString().also { keys.add(it) }

    fun register(server: HttpServer) {
        server.createContext("/api/v1/sync/") { exchange ->
            val key = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("ApiKey ")
            val document = Pair(key.orEmpty(), exchange.requestURI.path)
            var body = ByteArray(0)
            val code = when {
                key == null || key !in keys -> 401
                exchange.requestMethod == "POST" -> {
                    body = exchange.requestBody.readBytes()
                    documents[document] = body
                    201
                }
                else -> documents[document]?.let { body = it; if (it.isEmpty()) 204 else 200 } ?: 404
            }
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
    }
}

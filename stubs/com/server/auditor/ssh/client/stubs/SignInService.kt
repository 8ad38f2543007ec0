package com.server.auditor.ssh.client.stubs

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in for the account server's sign-in service, [accounts] in memory: email check, log-in by
 * password and two-factor code, throttling after [MAX_FAILURES] wrong passwords, reset links, and
 * the enterprise identity provider's page for the [ssoDomains].
 */
object SignInService {

    /** A null [password]: the account signs in by its domain's enterprise SSO. */
    class Account(val password: String?, val otp: String? = null, val teamSetupRequired: Boolean = false) {
        var failures = 0
        var throttledUntil = 0L
    }

    const val MAX_FAILURES = 3
    const val THROTTLING_MS = 60_000L

    val accounts = ConcurrentHashMap<String, Account>()
    val ssoDomains: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val resetLinks = ConcurrentHashMap<String, String>()

    private val gson = Gson()

    private class Request(val email: String = "", val password: String? = null, val otp: String? = null)

    fun register(server: HttpServer) {
        server.post("/api/v1/login/check-email/") { request ->
            200 to mapOf("exists" to accounts.containsKey(request.email), "sso" to isSso(request.email))
        }
        server.post("/api/v1/login/") { request -> login(request) }
        server.post("/api/v1/login/reset-password/") { request ->
            if (!accounts.containsKey(request.email)) return@post 404 to emptyMap()
            resetLinks[request.email] = "/reset-password/${UUID.randomUUID()}"
            200 to emptyMap()
        }
        server.post("/api/v1/sso/enterprise/") { request ->
            val account = accounts[request.email]
            when {
                !isSso(request.email) || account == null -> 404 to emptyMap()
                account.password != null -> 409 to emptyMap()
                else -> 200 to mapOf("auth_url" to "http://${requestHeaders.getFirst("Host")}/sso/idp?email=" + URLEncoder.encode(request.email, "UTF-8"))
            }
        }
        // The identity provider's page: the user signed in, it redirects back with a one-time token.
        server.createContext("/sso/idp") { exchange ->
            exchange.responseHeaders.add("Location", "sshclient://sso?one_token=${UUID.randomUUID()}")
            exchange.sendResponseHeaders(302, -1)
            exchange.close()
        }
    }

    private fun isSso(email: String) = email.substringAfter('@') in ssoDomains

    private fun login(request: Request): Pair<Int, Map<String, Any?>> {
        val account = accounts[request.email] ?: return 401 to emptyMap()
        synchronized(account) {
            val left = account.throttledUntil - System.currentTimeMillis()
            if (left > 0) return 429 to mapOf("throttling_left_ms" to left)
            val password = request.password.orEmpty().chunked(2).map { it.toInt(16).toByte() }.toByteArray()
            if (account.password == null || String(password) != account.password) {
                if (++account.failures >= MAX_FAILURES) {
                    account.failures = 0
                    account.throttledUntil = System.currentTimeMillis() + THROTTLING_MS
                }
                return 401 to emptyMap()
            }
            account.failures = 0
            return when (request.otp) {
                account.otp -> 200 to mapOf("api_key" to SyncStore.issueKey(), "team_setup_required" to account.teamSetupRequired)
                null -> 200 to mapOf("otp_required" to true)
                else -> 401 to emptyMap()
            }
        }
    }

    private fun HttpServer.post(path: String, handle: HttpExchange.(Request) -> Pair<Int, Map<String, Any?>>) =
        createContext(path) { exchange ->
            val (code, reply) = exchange.handle(gson.fromJson(exchange.requestBody.reader(), Request::class.java))
            val body = gson.toJson(reply).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(code, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
}

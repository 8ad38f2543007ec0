/*
 * Builds a Retrofit service for the account server. Each service gets its own OkHttp client, whose
 * interceptor adds fixed headers to every request. The sync interface carries the account's API
 * key in the Authorization header.
 */
package com.server.auditor.ssh.client.synchronization.retrofit

import com.server.auditor.ssh.client.app.AppInstance
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitHelper {

    /**
     * A client of the account server at the app's api_base_url setting; [headers] go on every
     * request.
     */
    fun <T> createService(service: Class<T>, headers: Map<String, String> = emptyMap()): T {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request().newBuilder()
            // header() replaces any header of the same name, so a map entry overrides one already
            // on the request.
            headers.forEach { (name, value) -> request.header(name, value) }
            chain.proceed(request.build())
        }.build()
        // The base URL is read on each call, and Retrofit requires it to end in a slash for the
        // relative api/v1 paths.
        return Retrofit.Builder()
            .baseUrl(AppInstance.getInstance().apiBaseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(service)
    }

    fun getAuthSyncRestInterface(apiKey: ApiKey): SyncRestInterface =
        createService(SyncRestInterface::class.java, mapOf("Authorization" to "ApiKey ${apiKey.key}"))
}

/*
 * Retrofit POST endpoints that all take a LoginRequest body. Callers fill password and otp only
 * when needed, and Gson leaves null fields out of the JSON by default. checkEmail returns the
 * parsed body and throws on a non-2xx status. The others return the Response, so callers can read
 * its code.
 */
package com.server.auditor.ssh.client.synchronization.api

import com.google.gson.annotations.SerializedName
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The account server's sign-in service. */
interface SignInApi {

    class LoginRequest(val email: String, val password: String? = null, val otp: String? = null)

    class EmailCheck(val exists: Boolean, val sso: Boolean)

    class SsoPage(@SerializedName("auth_url") val authUrl: String)

    @POST("api/v1/login/check-email/")
    suspend fun checkEmail(@Body request: LoginRequest): EmailCheck

    @POST("api/v1/login/")
    suspend fun login(@Body request: LoginRequest): Response<AuthResponseModel>

    @POST("api/v1/login/reset-password/")
    suspend fun resetPassword(@Body request: LoginRequest): Response<Unit>

    @POST("api/v1/sso/enterprise/")
    suspend fun enterpriseSso(@Body request: LoginRequest): Response<SsoPage>
}

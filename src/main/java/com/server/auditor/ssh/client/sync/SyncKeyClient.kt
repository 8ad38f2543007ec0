/*
 * Wraps the authenticated sync API calls that upload and fetch encrypted key sets, team encryption
 * keys, team member public keys and the bulk account data. apiKey must be set before any request,
 * because each request builds a fresh authenticated interface from it. Most calls run
 * synchronously on the calling thread through executeCall and come back as an ApiResult that
 * carries the status code. requestTeamMemberPublicKeys and fetchBulkAccount instead return the
 * body directly and throw on failure.
 */
package com.server.auditor.ssh.client.sync

import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import com.server.auditor.ssh.client.synchronization.api.models.user.BulkAccountResponse
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedEncryptionKey
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedPersonalKeySet
import com.server.auditor.ssh.client.synchronization.retrofit.NewEncryptedEncryptionKey
import com.server.auditor.ssh.client.synchronization.retrofit.PagingMeta
import com.server.auditor.ssh.client.synchronization.retrofit.RetrofitHelper
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface
import com.server.auditor.ssh.client.synchronization.retrofit.TeamMemberPublicKeyCollection

import java.net.HttpURLConnection

import retrofit2.Call

open class SyncKeyClient {
    /**
     * Must be assigned before any request method runs, since createAuthInterface reads it, and
     * reading it unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var apiKey: ApiKey

    /**
     * Rebuilt on every call, so a reassigned apiKey takes effect on the next request.
     */
    private fun createAuthInterface(): SyncRestInterface =
        RetrofitHelper.getAuthSyncRestInterface(apiKey)

    /**
     * Blocks until the response arrives. Any 2xx code gives SuccessResult, whose body may still be
     * null; other codes give ErrorResult with only the code. I/O exceptions from execute propagate
     * to the caller.
     */
    private fun <T> executeCall(call: Call<T>): ApiResult<T> {
        val response = call.execute()
        val statusCode = response.code()
        return if (response.isSuccessful) {
            SuccessResult(statusCode, response.body())
        } else {
            ErrorResult(statusCode)
        }
    }

    open fun postPersonalKeySet(personalKeySet: EncryptedPersonalKeySet): ApiResult<EncryptedPersonalKeySet> =
        executeCall(createAuthInterface().postMyEncryptedKeySet(personalKeySet))

    open fun postTeamEncryptionKey(teamEncryptionKey: NewEncryptedEncryptionKey): ApiResult<EncryptedEncryptionKey> =
        executeCall(createAuthInterface().postNewEncryptedEncryptionKey(teamEncryptionKey))

    open fun requestPersonalKeySet(): ApiResult<EncryptedPersonalKeySet> =
        executeCall(createAuthInterface().requestMyEncryptedKeySet())

    open fun requestEncryptedEncryptionKey(): ApiResult<EncryptedEncryptionKey> =
        executeCall(createAuthInterface().requestMyEncryptedEncryptionKey())

    /**
     * Any non-2xx code throws IllegalStateException via error(). A successful response with no
     * body becomes an empty collection with default paging metadata.
     */
    open fun requestTeamMemberPublicKeys(): TeamMemberPublicKeyCollection {
        val response = createAuthInterface().requestTeamMemberPublicKeyCollection().execute()
        if (!response.isSuccessful) {
            error("Request team members response code is ${response.code()}")
        }

        return response.body() ?: TeamMemberPublicKeyCollection(emptyList(), PagingMeta())
    }

    /**
     * requestBulkAccount already returns a Response here, so there is no execute step and the
     * function must be suspend.
     */
    open suspend fun fetchBulkAccount(): BulkAccountResponse {
        val response = createAuthInterface().requestBulkAccount()
        when (response.isSuccessful) {
            true -> {
                // A missing body becomes a response with all six fields null rather than an
                // exception.
                return response.body() ?: BulkAccountResponse(
                    null, null,
                    null, null, null, null
                )
            }
            false -> {
                when (response.code()) {
                    // 401 gets its own exception type so callers can tell an expired or invalid
                    // apiKey apart from other server failures, which throw IllegalStateException.
                    HttpURLConnection.HTTP_UNAUTHORIZED -> {
                        throw UnauthorizedException("The user profile endpoint returned unauthorized error response.")
                    }
                    else -> {
                        error("The user profile endpoint returned with the code ${response.code()}")
                    }
                }
            }
        }
    }

}

/*
 * Retrofit endpoints for the account's encrypted key set, the team key encrypted for it and the
 * team members' public keys. These come back as Calls that send nothing until the caller executes
 * or enqueues them.
 */
package com.server.auditor.ssh.client.synchronization.retrofit

import com.server.auditor.ssh.client.synchronization.api.models.user.BulkAccountResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The sync server's calls, made with the account's API key. */
interface SyncRestInterface {

    @POST("api/v1/sync/personal-key-set/")
    fun postMyEncryptedKeySet(@Body keySet: EncryptedPersonalKeySet): Call<EncryptedPersonalKeySet>

    @GET("api/v1/sync/personal-key-set/")
    fun requestMyEncryptedKeySet(): Call<EncryptedPersonalKeySet>

    @POST("api/v1/sync/team-key/")
    fun postNewEncryptedEncryptionKey(@Body key: NewEncryptedEncryptionKey): Call<EncryptedEncryptionKey>

    @GET("api/v1/sync/team-key/")
    fun requestMyEncryptedEncryptionKey(): Call<EncryptedEncryptionKey>

    @GET("api/v1/sync/team-member-keys/")
    fun requestTeamMemberPublicKeyCollection(): Call<TeamMemberPublicKeyCollection>

    /**
     * As a suspend function, this one runs when awaited, and a non-2xx comes back inside the
     * Response instead of as an exception.
     */
    @GET("api/v1/sync/account/")
    suspend fun requestBulkAccount(): Response<BulkAccountResponse>
}

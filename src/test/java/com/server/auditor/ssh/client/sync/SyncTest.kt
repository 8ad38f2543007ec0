/*
 * Exercises the sync key client and the team-key syncer against a local account server stub.
 * Before each test the stub starts, its base URL is saved as api_base_url, and a key issued by
 * SyncStore becomes the client's API key. Team-key tests store the account's role and key pair,
 * and post a team key encrypted with Crypto from one key pair to another. They then run
 * TeamKeySyncer over the authenticated REST interface. On success it returns the encrypted key and
 * sets key_account_has_team_key. On rejection it returns null, clears the flag and leaves
 * syncInProgress false.
 */
package com.server.auditor.ssh.client.sync

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.server.auditor.ssh.client.app.AppInstance
import com.server.auditor.ssh.client.stubs.AccountServer
import com.server.auditor.ssh.client.stubs.SyncStore
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedEncryptionKey
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedPersonalKeySet
import com.server.auditor.ssh.client.synchronization.retrofit.RetrofitHelper
import com.server.auditor.ssh.client.synchronization.retrofit.UserPublicKey
import com.server.auditor.ssh.client.ui.sync.SyncFlagChecker
import com.server.auditor.ssh.client.ui.sync.SyncFlagSetter
import com.server.auditor.ssh.client.ui.teamkey.TeamKeySyncer
import com.server.auditor.ssh.client.ui.teamkey.TeamKeyValidator
import com.valmenex.termius.libtermius.crypto.Crypto
import com.valmenex.termius.libtermius.crypto.KeyPair
import kotlinx.coroutines.runBlocking
import org.bouncycastle.math.ec.rfc7748.X25519
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.security.SecureRandom

@RunWith(RobolectricTestRunner::class)
class SyncTest {

    private val storage get() = AppInstance.getInstance()
    private val preferences get() = storage.insensitiveKeyValueRepository
    private val client = SyncKeyClient()
    /**
     * Starts true, so assertCleared can see the syncer set it to false.
     */
    private val syncInProgress = MutableLiveData(true)

    @Before
    fun setUp() {
        preferences.edit().putString("api_base_url", AccountServer.start()).apply()
        client.apiKey = ApiKey(SyncStore.issueKey())
    }

    private fun keyPair(): KeyPair {
        // A random 32-byte X25519 private key, from which the matching 32-byte public key is
        // derived.
        val privateKey = ByteArray(32).also { X25519.generatePrivateKey(SecureRandom(), it) }
        return KeyPair(ByteArray(32).also { X25519.generatePublicKey(privateKey, 0, it, 0) }, privateKey)
    }

    /** Posts a team key that [sender] encrypted for [recipient]; returns the encrypted key. */
    private fun postTeamKey(sender: KeyPair, recipient: KeyPair): ByteArray {
        // Encrypts under the recipient's public key and the sender's private key. The payload is
        // always the 32 bytes 0 to 31.
        val encrypted = Crypto.Systems.FromKeyPair(KeyPair(recipient.publicKey, sender.privateKey))
            .encrypt(ByteArray(32) { it.toByte() })
        // The key is posted together with the sender's public key. The tests expect a member to
        // accept it only when the sender is the stored owner and the member is the recipient.
        client.postTeamEncryptionKey(
            EncryptedEncryptionKey(EncodingUtils.encode(encrypted), UserPublicKey(EncodingUtils.encode(sender.publicKey)))
        )
        return encrypted
    }

    /** The account's team role and keys as the sync layer stores them. */
    private fun store(isOwner: Boolean, ownerPublicKey: ByteArray?, own: KeyPair) = preferences.edit()
        .putBoolean("has_team", true).putBoolean("is_team_owner", isOwner)
        .putString("owner_public_key", ownerPublicKey?.let { EncodingUtils.encode(it) })
        .putString("public_key", EncodingUtils.encode(own.publicKey))
        .putString("private_key", EncodingUtils.encode(own.privateKey)).apply()

    /**
     * Each call builds a new syncer and validator, so no state carries over between syncs except
     * what is in preferences.
     */
    private fun syncTeamKey() = TeamKeySyncer(preferences, syncInProgress, storage, TeamKeyValidator())
        .syncTeamKey(RetrofitHelper.getAuthSyncRestInterface(client.apiKey))

    private fun hasTeamKey() = preferences.getBoolean("key_account_has_team_key", false)

    private fun assertCleared() {
        // The flag is set true first, so the later assertFalse shows the syncer cleared it.
        preferences.edit().putBoolean("key_account_has_team_key", true).apply()
        assertNull(syncTeamKey())
        assertFalse(hasTeamKey())
        // Runs pending main-looper work so that the syncInProgress update is visible before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, syncInProgress.value)
    }

    @Test
    fun postedKeySetIsReturned() {
        val keySet = EncryptedPersonalKeySet("public", "private")
        // Posting answers 201 and reading back answers 200, both with an equal key set.
        assertEquals(SuccessResult(201, keySet), client.postPersonalKeySet(keySet))
        assertEquals(SuccessResult(200, keySet), client.requestPersonalKeySet())
    }

    @Test
    fun neverStoredIsNotFound() {
        assertEquals(ErrorResult(404), client.requestEncryptedEncryptionKey())
        // Nothing stored gives two different outcomes: an ErrorResult(404) for the encryption key,
        // but an IllegalStateException for member public keys.
        assertThrows(IllegalStateException::class.java) { client.requestTeamMemberPublicKeys() }
    }

    @Test
    fun unknownKeyIsUnauthorized() {
        // The stub never issued this key, so the suspending fetch throws UnauthorizedException.
        client.apiKey = ApiKey("unknown")
        assertThrows(UnauthorizedException::class.java) { runBlocking { client.fetchBulkAccount() } }
    }

    @Test
    fun memberVerifiesTeamKeyFromOwner() {
        val owner = keyPair()
        val member = keyPair()
        store(false, owner.publicKey, member)
        val encrypted = postTeamKey(owner, member)
        assertArrayEquals(encrypted, syncTeamKey())
        assertTrue(hasTeamKey())
    }

    @Test
    fun teamKeyNotFromOwnerForMemberIsRejected() {
        val owner = keyPair()
        val member = keyPair()
        store(false, owner.publicKey, member)
        // Two rejections: first a key from a stranger to the member, then a key from the owner
        // that was encrypted for someone else.
        postTeamKey(keyPair(), member)
        assertCleared()
        postTeamKey(owner, keyPair())
        assertCleared()
    }

    @Test
    fun emptyTeamKeyIsRejected() {
        store(false, null, keyPair())
        // Both the key and the sender's public key are empty strings.
        client.postTeamEncryptionKey(EncryptedEncryptionKey("", UserPublicKey("")))
        assertCleared()
    }

    @Test
    fun ownerKeyPairOpensOnlyItsOwnTeamKey() {
        val owner = keyPair()
        store(true, owner.publicKey, owner)
        assertArrayEquals(postTeamKey(owner, owner), syncTeamKey())
        // Even for an owner, a key exchanged between two unrelated key pairs is rejected.
        postTeamKey(keyPair(), keyPair())
        assertCleared()
    }

    @Test
    fun syncFlagIsPersisted() {
        // The flag starts unset. Once set, it is seen by a new checker, which shows it is kept in
        // storage.
        assertFalse(SyncFlagChecker(storage).isSyncFlagSet())
        SyncFlagSetter(storage).markSyncFlag()
        assertTrue(SyncFlagChecker(storage).isSyncFlagSet())
    }
}

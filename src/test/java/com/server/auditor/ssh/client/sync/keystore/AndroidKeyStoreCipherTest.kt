/*
 * Checks AndroidKeyStoreCipher, which encrypts values with a key pair held in a KeyStore and saves
 * them in the key-value repository under the hex form of their name. Before each test the
 * AndroidKeyStore provider is swapped for the stub provider so that
 * KeyStore.getInstance("AndroidKeyStore") works under Robolectric. Every cipher comes from
 * cipher(), which calls initialize before any put or get.
 */
package com.server.auditor.ssh.client.sync.keystore

import com.server.auditor.ssh.client.app.InsensitiveKeyValueRepository
import com.server.auditor.ssh.client.stubs.AndroidKeyStoreProvider
import com.server.auditor.ssh.client.sync.HexCodec
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.security.KeyStore
import java.security.Security

@RunWith(RobolectricTestRunner::class)
class AndroidKeyStoreCipherTest {

    /**
     * The default passed to getValue. Getting it back means the value was missing or could not be
     * read.
     */
    private val missing = byteArrayOf(-1)
    private lateinit var keyStore: KeyStore
    private lateinit var repository: InsensitiveKeyValueRepository

    @Before
    fun installKeyStore() {
        Security.removeProvider("AndroidKeyStore")
        Security.addProvider(AndroidKeyStoreProvider())
        keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        repository = InsensitiveKeyValueRepository(RuntimeEnvironment.getApplication())
    }

    private fun cipher() = AndroidKeyStoreCipher(keyStore, repository).apply { initialize() }

    @Test
    fun valuesStayReadableThroughTheReusedKeyPairUntilRemoved() {
        cipher().apply {
            putValue("private_key", "secret one".toByteArray())
            putValue("public_key", "secret two".toByteArray())
        }
        val stored = repository.getString(HexCodec.toHex("private_key"), null)!!
        // The saved string must not contain the plaintext.
        assert(!stored.contains("secret"))

        // a new cipher reuses the stored key pair, else it could not decrypt
        val again = cipher()
        assertArrayEquals("secret one".toByteArray(), again.getValue("private_key", missing))
        assertArrayEquals("secret two".toByteArray(), again.getValue("public_key", missing))
        // remove deletes only that entry, and the other value stays readable.
        again.remove("private_key")
        assertNull(repository.getString(HexCodec.toHex("private_key"), null))
        assertArrayEquals(missing, again.getValue("private_key", missing))
        assertArrayEquals("secret two".toByteArray(), again.getValue("public_key", missing))
        // A stored value that is not Base64 makes getValue return the default instead of throwing.
        repository.edit().putString(HexCodec.toHex("garbled"), "%%not base64%%").apply()
        assertArrayEquals(missing, again.getValue("garbled", missing))
    }

    @Test
    fun valuesPastThePaddingLimitFail() {
        val cipher = cipher()
        // 373 bytes still round-trip, and one more byte makes putValue throw.
        cipher.putValue("max", ByteArray(373) { 7 })
        assertArrayEquals(ByteArray(373) { 7 }, cipher.getValue("max", missing))
        assertThrows(Exception::class.java) { cipher.putValue("too long", ByteArray(374)) }
    }
}

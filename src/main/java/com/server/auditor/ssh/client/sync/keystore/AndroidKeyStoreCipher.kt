/*
 * Keeps byte values in a key-value repository, encrypted with an RSA key pair held in the Android
 * keystore under one fixed alias. initialize must run first: it creates the pair if the alias is
 * absent and loads the entry into keyEntry, which both cipher builders read. putValue, getValue
 * and remove run the caller's key through HexCodec.toHex and then call the encrypted variants.
 * Those variants store each value as Base64 RSA ciphertext, and reads fall back to a default when
 * nothing is stored or decryption fails.
 */
package com.server.auditor.ssh.client.sync.keystore

import android.security.KeyPairGeneratorSpec
import android.util.Base64

import com.server.auditor.ssh.client.app.InsensitiveKeyValueRepository
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.sync.HexCodec

import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.util.GregorianCalendar

import javax.crypto.Cipher
import javax.security.auth.x500.X500Principal

class AndroidKeyStoreCipher(
        private val androidKeyStore: KeyStore,
        private val keyValueRepository: InsensitiveKeyValueRepository
) : KeyStoreStorage() {
    private val keyAlias = "termius_secret_key_pair_api21_v1"
    /**
     * With PKCS#1 v1.5 padding and the 3072-bit key, one doFinal accepts at most 384 - 11 = 373
     * plaintext bytes, so larger values make putEncryptedValue throw.
     */
    private val cipherTransformation = "RSA/ECB/PKCS1Padding"
    /**
     * Set only by loadKeyEntry. Building either cipher before initialize throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var keyEntry: KeyStore.PrivateKeyEntry

    override fun getKeyValueRepository(): InsensitiveKeyValueRepository = keyValueRepository

    /**
     * Generates a pair only when the alias is missing, so the same key survives restarts and
     * previously stored values stay decryptable.
     */
    private fun ensureKeyExists() {
        if (!androidKeyStore.isKeyEntry(keyAlias)) {
            generateKeyPair()
        }
    }

    private fun generateKeyPair() {
        // Passing the keystore's provider makes the generated pair persist inside the keystore
        // under keyAlias, where loadKeyEntry later finds it.
        val kpGenerator = KeyPairGenerator.getInstance("RSA", androidKeyStore.provider)
        val startDate = GregorianCalendar()
        val endDate = GregorianCalendar()
        // The self-signed certificate is valid for 20 years from generation.
        endDate.add(GregorianCalendar.YEAR, 20)

        val builder = KeyPairGeneratorSpec.Builder(TermiusApplication.getAppContext())
                .setAlias(keyAlias)
                .setSubject(X500Principal("CN=$keyAlias"))
                .setKeySize(3072)
                .setStartDate(startDate.time)
                .setEndDate(endDate.time)
                .setSerialNumber(BigInteger.valueOf(1337))

        kpGenerator.initialize(builder.build())
        kpGenerator.genKeyPair()
    }

    private fun decodeBase64(data: String): ByteArray = Base64.decode(data, Base64.NO_WRAP)

    private fun encodeBase64(data: ByteArray): String = Base64.encodeToString(data, Base64.NO_WRAP)

    private fun loadKeyEntry() {
        // No protection parameter is passed. If the alias holds a non-private-key entry, the cast
        // throws ClassCastException.
        keyEntry = androidKeyStore.getEntry(keyAlias, null) as KeyStore.PrivateKeyEntry
        createEncryptCipher()
    }

    override fun initialize() {
        ensureKeyExists()
        loadKeyEntry()
    }

    private fun createEncryptCipher(): Cipher {
        val cipher = Cipher.getInstance(cipherTransformation)
        val publicKey = keyEntry.certificate.publicKey
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        return cipher
    }

    private fun createDecryptCipher(): Cipher {
        val cipher = Cipher.getInstance(cipherTransformation)
        val privateKey = keyEntry.privateKey
        cipher.init(Cipher.DECRYPT_MODE, privateKey)
        return cipher
    }


    /**
     * The repository key is the HexCodec form of the caller's key, so the public and encrypted
     * methods expect differently formed keys.
     */
    override fun putValue(key: String, value: ByteArray) {
        val stringKey = HexCodec.toHex(key)
        putEncryptedValue(stringKey, value)
    }

    override fun getValue(key: String, defaultValue: ByteArray): ByteArray {
        val stringKey = HexCodec.toHex(key)
        return getDecryptedValue(stringKey, defaultValue)
    }

    override fun remove(key: String) {
        val stringKey = HexCodec.toHex(key)
        removeEncryptedValue(stringKey)
    }

    override fun putEncryptedValue(key: String, value: ByteArray) {
        val cipher = createEncryptCipher()
        // Encrypts with the certificate's public key, so writing needs no private key access.
        val bytes = cipher.doFinal(value)

        val editor = getKeyValueRepository().edit()
        editor.putString(key, encodeBase64(bytes)).apply()
    }

    fun getDecryptedValue(key: String, defaultValue: ByteArray): ByteArray {
        // An absent or empty stored string returns defaultValue without touching the keystore.
        val base64 = getKeyValueRepository().getString(key, "")

        return if (base64.isNullOrEmpty()) {
            defaultValue
        } else {
            try {
                val bytes = decodeBase64(base64)
                val cipher = createDecryptCipher()
                cipher.doFinal(bytes)
            } catch (e: Throwable) {
                defaultValue
            }
        }
    }

    /**
     * Takes the already-converted key and only edits the repository; the keystore is not used.
     */
    fun removeEncryptedValue(key: String) {
        val editor = getKeyValueRepository().edit()
        editor.remove(key).apply()
    }
}

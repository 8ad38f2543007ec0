/*
 * Every KeyStore and RSA generator this provider creates shares one in-memory map. Keys therefore
 * last only as long as the provider object, unlike the device's Android key store, which keeps
 * them across restarts.
 */
package com.server.auditor.ssh.client.stubs

import android.security.KeyPairGeneratorSpec
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.PrivateKey
import java.security.Provider
import java.security.SecureRandom
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.util.Collections
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in for the device's Android key store, which Robolectric lacks: a java.security Provider
 * named "AndroidKeyStore" whose KeyStore keeps private-key entries for the run and whose RSA
 * KeyPairGenerator takes a KeyPairGeneratorSpec and stores the pair, with a self-signed
 * certificate, under the spec's alias. Whoever runs the app installs it with Security.addProvider,
 * as a device has it.
 */
class AndroidKeyStoreProvider : Provider("AndroidKeyStore", "1.0", "Android key store stand-in") {

    private val keyEntries = ConcurrentHashMap<String, KeyStore.PrivateKeyEntry>()

    init {
        putService(object : Service(this, "KeyStore", "AndroidKeyStore", Entries::class.java.name, null, null) {
            override fun newInstance(constructorParameter: Any?): Any = Entries(keyEntries)
        })
        putService(object : Service(this, "KeyPairGenerator", "RSA", Generator::class.java.name, null, null) {
            override fun newInstance(constructorParameter: Any?): Any = Generator(keyEntries)
        })
    }

    private class Generator(private val entries: MutableMap<String, KeyStore.PrivateKeyEntry>) : KeyPairGeneratorSpi() {
        private lateinit var spec: KeyPairGeneratorSpec

        override fun initialize(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // Only a KeyPairGeneratorSpec is accepted in this stub. A KeyGenParameterSpec, which
            // the Android key store also takes, fails this cast.
            spec = params as KeyPairGeneratorSpec
        }

        override fun initialize(keysize: Int, random: SecureRandom?) =
            throw UnsupportedOperationException("A KeyPairGeneratorSpec is required")

        override fun generateKeyPair(): KeyPair {
            val pair = KeyPairGenerator.getInstance("RSA").apply { initialize(spec.keySize) }.generateKeyPair()
            val subject = X500Name(spec.subjectDN.name)
            val certificate = JcaX509CertificateConverter().getCertificate(
                JcaX509v3CertificateBuilder(subject, spec.serialNumber, spec.startDate, spec.endDate, subject, pair.public)
                    .build(JcaContentSignerBuilder("SHA256withRSA").build(pair.private))
            )
            entries[spec.keystoreAlias] = KeyStore.PrivateKeyEntry(pair.private, arrayOf(certificate))
            return pair
        }
    }

    private class Entries(private val entries: MutableMap<String, KeyStore.PrivateKeyEntry>) : KeyStoreSpi() {
        override fun engineGetEntry(alias: String, protection: KeyStore.ProtectionParameter?): KeyStore.Entry? =
            entries[alias]
        override fun engineGetKey(alias: String, password: CharArray?): Key? = entries[alias]?.privateKey
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = entries[alias]?.certificateChain
        override fun engineGetCertificate(alias: String): Certificate? = entries[alias]?.certificate
        /**
         * Always null in this stub, whereas Android reports the entry's creation date.
         */
        override fun engineGetCreationDate(alias: String): Date? = null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>) {
            entries[alias] = KeyStore.PrivateKeyEntry(key as PrivateKey, chain)
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>) =
            throw UnsupportedOperationException()
        /**
         * Throws here, while the Android key store can hold trusted certificate entries.
         */
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) {
            entries.remove(alias)
        }
        override fun engineAliases(): java.util.Enumeration<String> = Collections.enumeration(entries.keys)
        override fun engineContainsAlias(alias: String) = entries.containsKey(alias)
        override fun engineSize() = entries.size
        override fun engineIsKeyEntry(alias: String) = entries.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? =
            entries.entries.firstOrNull { it.value.certificate == cert }?.key
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }
}

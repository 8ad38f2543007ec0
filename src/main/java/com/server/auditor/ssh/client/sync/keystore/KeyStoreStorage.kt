package com.server.auditor.ssh.client.sync.keystore

import com.server.auditor.ssh.client.app.InsensitiveKeyValueRepository

/**
 * Values kept encrypted in the key-value repository; initialize runs before any put or get.
 */
abstract class KeyStoreStorage {

    abstract fun getKeyValueRepository(): InsensitiveKeyValueRepository

    abstract fun initialize()

    abstract fun putValue(key: String, value: ByteArray)

    abstract fun getValue(key: String, defaultValue: ByteArray): ByteArray

    abstract fun remove(key: String)

    abstract fun putEncryptedValue(key: String, value: ByteArray)
}

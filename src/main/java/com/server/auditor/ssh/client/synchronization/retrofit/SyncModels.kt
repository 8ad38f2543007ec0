package com.server.auditor.ssh.client.synchronization.retrofit

/** The account's key pair: its public key and its private key encrypted for the account. */
data class EncryptedPersonalKeySet(val publicKey: String, val encryptedPrivateKey: String)

data class UserPublicKey(val publicKey: String)

/** The team key encrypted for this account by the holder of [encryptedWith]. */
data class EncryptedEncryptionKey(val encryptedKey: String, val encryptedWith: UserPublicKey)

typealias NewEncryptedEncryptionKey = EncryptedEncryptionKey

data class PagingMeta(val totalCount: Int = 0, val next: String? = null)

data class TeamMemberPublicKeyCollection(val objects: List<UserPublicKey>, val meta: PagingMeta)

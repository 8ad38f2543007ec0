/*
 * Keeps a public and a private key together as given. The getters return the very arrays the
 * constructor received, so a change made through one caller shows for all.
 */
package com.valmenex.termius.libtermius.crypto;

/**
 * An X25519 key pair, 32 bytes each.
 */
public final class KeyPair {

    private final byte[] publicKey;
    private final byte[] privateKey;

    public KeyPair(byte[] publicKey, byte[] privateKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    public byte[] getPublicKey() {
        return publicKey;
    }

    public byte[] getPrivateKey() {
        return privateKey;
    }
}

/*
 * Seals and opens byte messages under the key held by the instance, in NaCl secretbox form.
 * encrypt draws a fresh random nonce and takes the first 32 bytes of the XSalsa20 key stream as a
 * one-time Poly1305 key; the rest of the stream encrypts the message. decrypt rebuilds the same
 * stream from the stored nonce and checks the tag before it decrypts anything. Both record their
 * outcome in lastError. After dispose, encrypt and decrypt return null with ERROR_KEY.
 */
package com.valmenex.termius.libtermius.crypto;

import org.bouncycastle.crypto.engines.XSalsa20Engine;
import org.bouncycastle.crypto.macs.Poly1305;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.util.Arrays;

import java.security.SecureRandom;

/**
 * Encrypts and decrypts with one 32-byte key as NaCl's secretbox does (XSalsa20-Poly1305); an
 * encrypted message is its 24-byte nonce, the 16-byte tag and the cipher text.
 */
public final class CryptoSystem {

    public static final int OK = 0;
    public static final int ERROR_KEY = 1;
    public static final int ERROR_DECRYPT = 2;

    static final int KEY_SIZE = 32;
    private static final int NONCE_SIZE = 24;
    private static final int TAG_SIZE = 16;
    private static final int HEADER_SIZE = NONCE_SIZE + TAG_SIZE;
    private static final SecureRandom RANDOM = new SecureRandom();

    private byte[] key;
    private int lastError;

    CryptoSystem(byte[] key, int error) {
        this.key = key;
        // A missing key with no error given is still recorded as ERROR_KEY: (null, OK) gives 1,
        // while (null, ERROR_DECRYPT) keeps 2. The array is kept as passed, so dispose zeroes the
        // caller's array as well.
        this.lastError = key == null && error == OK ? ERROR_KEY : error;
    }

    public byte[] encrypt(byte[] message) {
        if (key == null) {
            lastError = ERROR_KEY;
            return null;
        }
        byte[] encrypted = new byte[HEADER_SIZE + message.length];
        byte[] nonce = new byte[NONCE_SIZE];
        RANDOM.nextBytes(nonce);
        // The nonce has to be in place before stream runs, because stream reads its IV from the
        // first 24 bytes of encrypted.
        System.arraycopy(nonce, 0, encrypted, 0, NONCE_SIZE);
        byte[] macKey = new byte[KEY_SIZE];
        // For a 5-byte message the result is 45 bytes: nonce at 0–23, tag at 24–39 and cipher text
        // at 40–44.
        stream(encrypted, macKey).processBytes(message, 0, message.length, encrypted, HEADER_SIZE);
        // The tag covers only the cipher text, so it can be computed only after the cipher text is
        // written.
        System.arraycopy(tag(macKey, encrypted), 0, encrypted, NONCE_SIZE, TAG_SIZE);
        lastError = OK;
        return encrypted;
    }

    /** The message, or null with the last error set when the key is missing or the tag fails. */
    public byte[] decrypt(byte[] encrypted) {
        if (key == null) {
            lastError = ERROR_KEY;
            return null;
        }
        // Below 40 bytes there is no room for a nonce and a tag. Exactly 40 bytes opens to an
        // empty message if the tag matches.
        if (encrypted.length < HEADER_SIZE) {
            lastError = ERROR_DECRYPT;
            return null;
        }
        byte[] macKey = new byte[KEY_SIZE];
        XSalsa20Engine stream = stream(encrypted, macKey);
        // The tag is compared in constant time, and on a mismatch nothing is decrypted.
        if (!Arrays.constantTimeAreEqual(TAG_SIZE, tag(macKey, encrypted), 0, encrypted, NONCE_SIZE)) {
            lastError = ERROR_DECRYPT;
            return null;
        }
        byte[] message = new byte[encrypted.length - HEADER_SIZE];
        stream.processBytes(encrypted, HEADER_SIZE, message.length, message, 0);
        lastError = OK;
        return message;
    }

    public int getLastError() {
        return lastError;
    }

    public int getLastErrorAndDispose() {
        int error = lastError;
        dispose();
        return error;
    }

    public void dispose() {
        if (key != null) {
            Arrays.fill(key, (byte) 0);
            key = null;
        }
    }

    /** The key stream for the nonce at the start of encrypted, its first 32 bytes taken as macKey. */
    private XSalsa20Engine stream(byte[] encrypted, byte[] macKey) {
        XSalsa20Engine engine = new XSalsa20Engine();
        engine.init(true, new ParametersWithIV(new KeyParameter(key), encrypted, 0, NONCE_SIZE));
        // Encrypting 32 zero bytes in place turns macKey into the first 32 key-stream bytes. It
        // also leaves the engine where message data begins. Decryption can use the same init(true)
        // because XSalsa20 only XORs.
        engine.processBytes(macKey, 0, KEY_SIZE, macKey, 0);
        return engine;
    }

    private static byte[] tag(byte[] macKey, byte[] encrypted) {
        Poly1305 mac = new Poly1305();
        mac.init(new KeyParameter(macKey));
        mac.update(encrypted, HEADER_SIZE, encrypted.length - HEADER_SIZE);
        byte[] tag = new byte[TAG_SIZE];
        mac.doFinal(tag, 0);
        return tag;
    }
}

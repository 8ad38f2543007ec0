package com.valmenex.termius.libtermius.crypto;

import org.bouncycastle.crypto.engines.Salsa20Engine;
import org.bouncycastle.math.ec.rfc7748.X25519;
import org.bouncycastle.util.Pack;

/**
 * The app's public-key crypto, NaCl's box: X25519 agreement hashed by HSalsa20 into the key of
 * a {@link CryptoSystem}.
 */
public final class Crypto {

    private static final int[] SIGMA = {0x61707865, 0x3320646e, 0x79622d32, 0x6b206574};
    private static final int[] HSALSA20_OUTPUT = {0, 5, 10, 15, 6, 7, 8, 9};

    private Crypto() {
    }

    /** NaCl's crypto_box_beforenm; null for a missing or unusable key. */
    static byte[] boxKey(byte[] publicKey, byte[] privateKey) {
        byte[] shared = new byte[X25519.POINT_SIZE];
        if (publicKey == null || privateKey == null || publicKey.length != X25519.POINT_SIZE
                || privateKey.length != X25519.SCALAR_SIZE
                || !X25519.calculateAgreement(privateKey, 0, publicKey, 0, shared, 0)) {
            return null;
        }
        int[] state = new int[16];
        for (int i = 0; i < 4; i++) {
            state[i * 5] = SIGMA[i];
        }
        Pack.littleEndianToInt(shared, 0, state, 1, 4);
        Pack.littleEndianToInt(shared, 16, state, 11, 4);
        int[] core = new int[16];
        Salsa20Engine.salsaCore(20, state, core);
        byte[] key = new byte[CryptoSystem.KEY_SIZE];
        for (int i = 0; i < HSALSA20_OUTPUT.length; i++) {
            int word = HSALSA20_OUTPUT[i];
            Pack.intToLittleEndian(core[word] - state[word], key, i * 4);
        }
        return key;
    }

    public static final class Systems {

        private Systems() {
        }

        /** A system for what the key pair's owner encrypts for itself. */
        public static CryptoSystem FromKeyPair(KeyPair keyPair) {
            return new CryptoSystem(boxKey(keyPair.getPublicKey(), keyPair.getPrivateKey()), CryptoSystem.OK);
        }

        /**
         * A system keyed by the team key that the owner encrypted for this member; its last error
         * tells when that key does not open.
         */
        public static CryptoSystem ForMember(byte[] ownerPublicKey, byte[] privateKey, byte[] encryptedTeamKey) {
            CryptoSystem box = new CryptoSystem(boxKey(ownerPublicKey, privateKey), CryptoSystem.OK);
            byte[] teamKey = box.decrypt(encryptedTeamKey);
            int error = box.getLastErrorAndDispose();
            if (error == CryptoSystem.OK && teamKey.length != CryptoSystem.KEY_SIZE) {
                error = CryptoSystem.ERROR_KEY;
            }
            return new CryptoSystem(error == CryptoSystem.OK ? teamKey : null, error);
        }
    }
}

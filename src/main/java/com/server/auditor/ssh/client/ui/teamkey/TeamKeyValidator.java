/*
 * Checks that an encrypted team key can be opened with the account's keys, and that the key it was
 * encrypted with matches the team owner's public key held in AppInstance. The owner and member
 * checks each run a libtermius CryptoSystem and report failures to CrashLogger. On failure they
 * return null. On success they store key_account_has_team_key as true and return the encrypted key
 * bytes they were given. Owner keys are compared as trimmed encoded strings.
 */
package com.server.auditor.ssh.client.ui.teamkey;

import com.valmenex.termius.libtermius.crypto.Crypto;
import com.valmenex.termius.libtermius.crypto.CryptoSystem;
import com.valmenex.termius.libtermius.crypto.KeyPair;
import com.valmenex.terminal.utils.CrashLogger;
import com.server.auditor.ssh.client.app.AppInstance;
import com.server.auditor.ssh.client.app.InsensitiveKeyValueRepository;
import com.server.auditor.ssh.client.sync.EncodingUtils;
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedEncryptionKey;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TeamKeyValidator {

    private final AppInstance termiusStorage;
    private final InsensitiveKeyValueRepository sharedPreferences;

    /**
     * A mask of 3 sets both bits, so both dependencies come from AppInstance.getInstance().
     */
    public TeamKeyValidator() {
        this(null, null, 3, null);
    }

    public TeamKeyValidator(AppInstance termiusStorage, InsensitiveKeyValueRepository sharedPreferences) {
        Intrinsics.checkNotNullParameter(termiusStorage, "termiusStorage");
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        this.termiusStorage = termiusStorage;
        this.sharedPreferences = sharedPreferences;
    }

    // Bits of defaultsMask select which arguments fall back to their defaults.
    public TeamKeyValidator(AppInstance termiusStorage, InsensitiveKeyValueRepository sharedPreferences, int defaultsMask, DefaultConstructorMarker marker) {
        // For example, a mask of 1 takes the storage from AppInstance.getInstance() but keeps the
        // given preferences; a mask of 2 does the reverse.
        this((defaultsMask & 1) != 0 ? AppInstance.getInstance() : termiusStorage, (defaultsMask & 2) != 0 ? AppInstance.getInstance().getInsensitiveKeyValueRepository() : sharedPreferences);
    }

    /**
     * Returns null in three cases: the sender key differs from the stored owner key, the member
     * CryptoSystem reports a nonzero error, or anything throws, such as decoding a malformed key
     * string.
     */
    public final byte[] verifyMemberTeamKey(EncryptedEncryptionKey encryptedEncryptionKey, byte[] privateKey, byte[] encryptedTeamKey) {
        byte[] result;
        Intrinsics.checkNotNullParameter(encryptedEncryptionKey, "encryptedEncryptionKey");
        Intrinsics.checkNotNullParameter(encryptedTeamKey, "encryptedTeamKey");
        try {
            String encryptedWith = encryptedEncryptionKey.getEncryptedWith().getPublicKey();
            if (differsFromStoredOwnerKey(encryptedWith)) {
                CrashLogger.Companion.report("Public Team Owner key is not correct");
                return null;
            }
            CryptoSystem forMember = Crypto.Systems.ForMember(EncodingUtils.Companion.decode(encryptedWith), privateKey, encryptedTeamKey);
            // Reads the error code and disposes the system in one call, so neither branch needs a
            // separate dispose.
            int lastErrorAndDispose = forMember.getLastErrorAndDispose();
            if (lastErrorAndDispose != 0) {
                result = null;
                CrashLogger.Companion.report("Error during key verification. Error code: " + lastErrorAndDispose);
            } else {
                result = encryptedTeamKey;
                sharedPreferences.edit().putBoolean("key_account_has_team_key", true).apply();
            }
            return result;
        } catch (Exception exception) {
            CrashLogger.Companion.report("Public Team Owner key is not correct");
            return null;
        }
    }

    /**
     * A missing stored owner key counts as no difference, so the member check then proceeds
     * without any owner comparison.
     */
    private boolean differsFromStoredOwnerKey(String publicKeyFromServer) {
        byte[] ownerPublicKey = this.termiusStorage.getOwnerPublicKey();
        return ownerPublicKey != null && !Intrinsics.areEqual(publicKeyFromServer, StringsKt.trim(EncodingUtils.Companion.encode(ownerPublicKey)).toString());
    }

    /**
     * Decrypts only to test the key pair; the decrypted bytes are not kept, and the method returns
     * the input encryptedTeamKey.
     */
    public final byte[] verifyTeamKeyWithKeyPair(byte[] publicKey, byte[] privateKey, byte[] encryptedTeamKey) {
        Intrinsics.checkNotNullParameter(encryptedTeamKey, "encryptedTeamKey");
        CryptoSystem cryptoSystem = Crypto.Systems.FromKeyPair(new KeyPair(publicKey, privateKey));
        byte[] decrypted = cryptoSystem.decrypt(encryptedTeamKey);
        int lastError = cryptoSystem.getLastError();
        // A null decrypt result fails even when lastError is 0, and the report then shows error
        // code 0.
        if (lastError != 0 || decrypted == null) {
            CrashLogger.Companion.report("Error during key verification. Error code: " + lastError);
            // The system is disposed on both paths before returning.
            cryptoSystem.dispose();
            return null;
        }
        cryptoSystem.dispose();
        this.sharedPreferences.edit().putBoolean("key_account_has_team_key", true).apply();
        return encryptedTeamKey;
    }

    /**
     * Only reports to CrashLogger and returns normally, whether the keys match, differ or the
     * stored key is absent, so callers cannot see the outcome.
     */
    public final void checkOwnerPublicKey(String ownerPublicKeyFromServer) {
        Intrinsics.checkNotNullParameter(ownerPublicKeyFromServer, "ownerPublicKeyFromServer");
        byte[] ownerPublicKey = this.termiusStorage.getOwnerPublicKey();
        if (ownerPublicKey != null) {
            // Trimming the encoded stored key removes surrounding whitespace so it compares
            // against the server string exactly as received.
            if (!Intrinsics.areEqual(ownerPublicKeyFromServer, StringsKt.trim(EncodingUtils.Companion.encode(ownerPublicKey)).toString())) {
                CrashLogger.Companion.report("Public Team Owner key is not correct");
            }
            return;
        }
        CrashLogger.Companion.report("Public Team Owner key does not exist in storage");
    }
}

/*
 * Fetches the account's encrypted team key from the sync API and checks that it can be used,
 * returning the key bytes on success and null otherwise. syncTeamKey drives the flow: it skips
 * accounts without a team, screens the HTTP response with hasValidKey, then hands the decoded key
 * to TeamKeyValidator's owner or member check. Every failure after the request goes through
 * clearTeamKey. That clears the team-key flag and the sync-in-progress state in both preferences
 * and LiveData.
 */
package com.server.auditor.ssh.client.ui.teamkey;

import androidx.lifecycle.MutableLiveData;

import com.valmenex.terminal.utils.CrashLogger;
import com.server.auditor.ssh.client.app.AppInstance;
import com.server.auditor.ssh.client.app.InsensitiveKeyValueRepository;
import com.server.auditor.ssh.client.sync.EncodingUtils;
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedEncryptionKey;
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface;

import java.io.IOException;

import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;

public final class TeamKeySyncer {

    private final InsensitiveKeyValueRepository preferences;
    /**
     * Observers follow sync progress through this; resetSyncState uses postValue, which works from
     * any thread.
     */
    private final MutableLiveData<Boolean> syncInProgress;
    private final AppInstance storage;
    private final TeamKeyValidator keyValidator;

    public TeamKeySyncer(InsensitiveKeyValueRepository preferences,
                         MutableLiveData<Boolean> syncInProgressLiveData,
                         AppInstance storage, TeamKeyValidator keyValidationRepository) {
        Intrinsics.checkNotNullParameter(preferences, "sharedPreferences");
        Intrinsics.checkNotNullParameter(syncInProgressLiveData, "syncInProgressLiveData");
        Intrinsics.checkNotNullParameter(storage, "termiusStorage");
        Intrinsics.checkNotNullParameter(keyValidationRepository, "keyValidationRepository");
        this.preferences = preferences;
        this.syncInProgress = syncInProgressLiveData;
        this.storage = storage;
        this.keyValidator = keyValidationRepository;
    }

    private final void logMissingKey(int statusCode) {
        if (statusCode == 404) {
            CrashLogger.Companion.report("Encryption key does not exist");
        }
    }

    /**
     * Accepts a response only when it succeeded, has a body and carries a non-empty encryptedKey
     * string. A 404 is reported before returning false; other error codes fail without a report.
     */
    private final boolean hasValidKey(Response<EncryptedEncryptionKey> response) {
        EncryptedEncryptionKey body = response.body();
        if (!response.isSuccessful()) {
            logMissingKey(response.code());
            return false;
        }
        if (body == null) {
            return false;
        }
        return body.getEncryptedKey().length() != 0;
    }

    /**
     * Writes false to both the stored sync_in_progress preference and the LiveData, so the
     * persisted and observed states agree.
     */
    private final void resetSyncState() {
        this.preferences.edit().putBoolean("sync_in_progress", false).apply();
        this.syncInProgress.postValue(Boolean.FALSE);
    }

    /**
     * Returns null so each failure branch in syncTeamKey can return this call directly as its
     * result.
     */
    private final byte[] clearTeamKey() {
        this.preferences.edit().putBoolean("key_account_has_team_key", false).apply();
        resetSyncState();
        return null;
    }

    /**
     * The request runs outside the try block, so an IOException from execute reaches the caller
     * without clearing any flags. An account without a team gets null and its preferences stay
     * untouched.
     */
    public final byte[] syncTeamKey(SyncRestInterface restInterface) throws IOException {
        Intrinsics.checkNotNullParameter(restInterface, "restInterface");
        if (this.storage.hasTeam()) {
            Response<EncryptedEncryptionKey> response = restInterface.requestMyEncryptedEncryptionKey().execute();
            Intrinsics.checkNotNullExpressionValue(response, "responseTeamKey");
            if (hasValidKey(response)) {
                EncryptedEncryptionKey body = response.body();
                if (body != null) {
                    boolean isTeamOwner = this.storage.isTeamOwner();
                    byte[] privateKey = this.storage.getPrivateKey();
                    try {
                        byte[] encryptedSenderTeamKey = EncodingUtils.Companion.decode(body.getEncryptedKey());
                        String publicKey = body.getEncryptedWith().getPublicKey();
                        // Only reports a mismatched or missing stored owner key and throws nothing
                        // for either, so the flow continues in both cases.
                        this.keyValidator.checkOwnerPublicKey(publicKey);
                        // Owners test the key with their own key pair. Members go through
                        // verifyMemberTeamKey, which also compares the sender key against the
                        // stored owner key.
                        if (isTeamOwner) {
                            byte[] accountPublicKey = AppInstance.getInstance().getPublicKey();
                            byte[] ownerTeamKey = this.keyValidator.verifyTeamKeyWithKeyPair(accountPublicKey, privateKey, encryptedSenderTeamKey);
                            if (ownerTeamKey == null) {
                                ownerTeamKey = clearTeamKey();
                            }
                            return ownerTeamKey;
                        }
                        byte[] memberTeamKey = this.keyValidator.verifyMemberTeamKey(body, privateKey, encryptedSenderTeamKey);
                        if (memberTeamKey == null) {
                            memberTeamKey = clearTeamKey();
                        }
                        return memberTeamKey;
                    } catch (Exception exception) {
                        return clearTeamKey();
                    }
                } else {
                    return clearTeamKey();
                }
            } else {
                return clearTeamKey();
            }
        } else {
            return null;
        }
    }
}

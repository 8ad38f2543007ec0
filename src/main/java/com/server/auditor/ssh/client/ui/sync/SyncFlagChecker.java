/*
 * Reports whether the sync flag is set by asking the injected AppInstance, which holds the flag's
 * state.
 */
package com.server.auditor.ssh.client.ui.sync;

import com.server.auditor.ssh.client.app.AppInstance;

import kotlin.jvm.internal.Intrinsics;

public final class SyncFlagChecker {

    private final AppInstance termiusStorage;

    public SyncFlagChecker(AppInstance termiusStorage) {
        Intrinsics.checkNotNullParameter(termiusStorage, "termiusStorage");
        this.termiusStorage = termiusStorage;
    }

    /**
     * Reads the flag on every call; nothing is cached here.
     */
    public final boolean isSyncFlagSet() {
        return termiusStorage.isSyncFlagSet();
    }

}

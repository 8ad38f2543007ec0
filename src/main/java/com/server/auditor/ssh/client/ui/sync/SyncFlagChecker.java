package com.server.auditor.ssh.client.ui.sync;

import com.server.auditor.ssh.client.app.AppInstance2;

import kotlin.jvm.internal.Intrinsics;

public final class SyncFlagChecker {

    private final AppInstance2 termiusStorage;

    public SyncFlagChecker(AppInstance2 termiusStorage) {
        Intrinsics.checkNotNullParameter(termiusStorage, "termiusStorage");
        this.termiusStorage = termiusStorage;
    }

    /**
     * Reads the flag from the same kind of storage that SyncFlagSetter writes to.
     */
    public final boolean isSyncFlagSet() {
        return termiusStorage.isSyncFlagSet();
    }

}

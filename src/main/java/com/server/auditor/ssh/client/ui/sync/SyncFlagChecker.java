package com.server.auditor.ssh.client.ui.sync;

import com.server.auditor.ssh.client.app.AppInstance2;

import z.n0.d.r_2;

public final class SyncFlagChecker {

    private final AppInstance2 termiusStorage;

    public SyncFlagChecker(AppInstance2 termiusStorage) {
        r_2.e(termiusStorage, "termiusStorage");
        this.termiusStorage = termiusStorage;
    }

    /**
     * Reads the flag from the same kind of storage that SyncFlagSetter writes to.
     */
    public final boolean isSyncFlagSet() {
        return termiusStorage.isSyncFlagSet();
    }

}

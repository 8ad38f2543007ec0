package com.server.auditor.ssh.client.ui.sync;

import com.server.auditor.ssh.client.app.AppInstance2;

import kotlin.jvm.internal.Intrinsics;

public final class SyncFlagSetter {

    private final AppInstance2 termiusStorage;

    public SyncFlagSetter(AppInstance2 termiusStorage) {
        Intrinsics.checkNotNullParameter(termiusStorage, "termiusStorage");
        this.termiusStorage = termiusStorage;
    }

    /**
     * Sets the stored sync flag to true. Nothing in this class ever clears it.
     */
    public final void markSyncFlag() {
        termiusStorage.setSyncFlag(true);
    }

}

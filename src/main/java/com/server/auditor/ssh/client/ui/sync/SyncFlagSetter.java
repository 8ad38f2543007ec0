/*
 * Turns the sync flag on through the injected AppInstance. It only ever writes true, and this
 * class offers no way to clear the flag.
 */
package com.server.auditor.ssh.client.ui.sync;

import com.server.auditor.ssh.client.app.AppInstance;

import kotlin.jvm.internal.Intrinsics;

public final class SyncFlagSetter {

    private final AppInstance termiusStorage;

    public SyncFlagSetter(AppInstance termiusStorage) {
        Intrinsics.checkNotNullParameter(termiusStorage, "termiusStorage");
        this.termiusStorage = termiusStorage;
    }

    public final void markSyncFlag() {
        termiusStorage.setSyncFlag(true);
    }

}

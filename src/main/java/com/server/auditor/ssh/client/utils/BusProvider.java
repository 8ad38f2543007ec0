/*
 * Created once at class loading; the private constructor leaves getInstance as the only way to
 * reach it.
 */
package com.server.auditor.ssh.client.utils;

import com.squareup.otto.Bus;

/** The app's one event bus. */
public final class BusProvider {
    private static final Bus BUS = new Bus();

    private BusProvider() {
    }

    public static Bus getInstance() {
        return BUS;
    }
}

/*
 * An immutable message pairing a host id with its Connection for a terminal side drawer being
 * opened; both are set once in the constructor.
 */
package com.server.auditor.ssh.client.ssh.terminal.sidepanel;

import com.server.auditor.ssh.client.models.connections.Connection;

public class DrawerOpenedEvent {
    private final int hostId;
    private final Connection connection;

    public DrawerOpenedEvent(int hostId, Connection connection) {
        this.hostId = hostId;
        this.connection = connection;
    }

    public int getHostId() {
        return hostId;
    }

    public Connection getConnection() {
        return connection;
    }
}

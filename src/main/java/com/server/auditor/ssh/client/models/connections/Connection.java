package com.server.auditor.ssh.client.models.connections;

/** A terminal connection; the side panel hands it on with the host it belongs to. */
public class Connection {
}

package com.server.auditor.ssh.client.ssh.terminal.sidepanel;

import com.server.auditor.ssh.client.ssh.terminal.sidepanel.SidePanelHost.PanelType;

/** A side panel's content: which panel it is, and the host it was built for. */
public class PanelContent {
    private final PanelType type;
    private final SidePanelHost host;

    public PanelContent(PanelType type, SidePanelHost host) {
        this.type = type;
        this.host = host;
    }

    public PanelType getType() {
        return type;
    }

    public SidePanelHost getHost() {
        return host;
    }
}

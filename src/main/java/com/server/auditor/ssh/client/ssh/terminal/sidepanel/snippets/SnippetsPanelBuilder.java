/*
 * Pairs the given side-panel host with the Snippets panel type in a new PanelContent; each build
 * makes a fresh one.
 */
package com.server.auditor.ssh.client.ssh.terminal.sidepanel.snippets;

import com.server.auditor.ssh.client.ssh.terminal.sidepanel.PanelContent;
import com.server.auditor.ssh.client.ssh.terminal.sidepanel.SidePanelHost;

public class SnippetsPanelBuilder {
    public PanelContent build(SidePanelHost host) {
        return new PanelContent(SidePanelHost.PanelType.Snippets, host);
    }
}

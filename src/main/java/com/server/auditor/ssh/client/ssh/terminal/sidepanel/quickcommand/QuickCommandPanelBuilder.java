/*
 * Pairs the side-panel host it is given with the QC panel type in a new PanelContent; build does
 * nothing else.
 */
package com.server.auditor.ssh.client.ssh.terminal.sidepanel.quickcommand;

import com.server.auditor.ssh.client.ssh.terminal.sidepanel.PanelContent;
import com.server.auditor.ssh.client.ssh.terminal.sidepanel.SidePanelHost;

public class QuickCommandPanelBuilder {
    public PanelContent build(SidePanelHost host) {
        return new PanelContent(SidePanelHost.PanelType.QC, host);
    }
}

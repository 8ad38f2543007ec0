/*
 * Pairs the given side-panel host with the Sftp panel type in a new PanelContent; each build makes
 * a fresh one.
 */
package com.server.auditor.ssh.client.ssh.terminal.sidepanel.sftp;

import com.server.auditor.ssh.client.ssh.terminal.sidepanel.PanelContent;
import com.server.auditor.ssh.client.ssh.terminal.sidepanel.SidePanelHost;

public class SftpPanelBuilder {
    public PanelContent build(SidePanelHost host) {
        return new PanelContent(SidePanelHost.PanelType.Sftp, host);
    }
}

/*
 * Contract for a side-panel holder: once attached to a panel and a navigation view, it builds a
 * PanelContent per PanelType.
 */
package com.server.auditor.ssh.client.ssh.terminal.sidepanel;

import android.view.View;
import android.view.ViewGroup;

public interface SidePanelHost {
    enum PanelType {
        Snippets, Sftp, QC
    }

    void attach(ViewGroup panelView, View navigationView);

    PanelContent createPanel(PanelType type);

    void updateWidth();

    PanelType getPanelType();
}

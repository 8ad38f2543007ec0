/*
 * Runs the terminal's side drawer: attach wires a drawer toggle around the toolbar found in the
 * navigation view and stores the panel view, after which createPanel builds Snippets, SFTP or
 * quick-command content with this object as host. The toggle forwards drawer open, close and state
 * events to the supplied listener. On opening it also posts a DrawerOpenedEvent on the shared bus
 * when a host id has been set. The host id and connection live in fields set from outside, and
 * that event reads them only when the drawer opens.
 */
package com.server.auditor.ssh.client.ssh.terminal.sidepanel;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.ssh.terminal.sidepanel.PanelContent;
import com.server.auditor.ssh.client.ssh.terminal.sidepanel.SidePanelHost;
import com.server.auditor.ssh.client.ssh.terminal.sidepanel.quickcommand.QuickCommandPanelBuilder;
import com.server.auditor.ssh.client.ssh.terminal.sidepanel.sftp.SftpPanelBuilder;
import com.server.auditor.ssh.client.ssh.terminal.sidepanel.snippets.SnippetsPanelBuilder;
import com.server.auditor.ssh.client.utils.BusProvider;

public class SidePanelController implements SidePanelHost {
    private DrawerLayout drawerLayout;
    private ViewGroup panelView;
    private Context context;
    private Connection connection;
    private Integer hostId;
    private DrawerLayout.DrawerListener drawerListener;
    private View.OnClickListener navigationListener;

    public SidePanelController(Context context, View.OnClickListener navigationListener, DrawerLayout drawerLayout, DrawerLayout.DrawerListener drawerListener) {
        this.context = context;
        this.navigationListener = navigationListener;
        this.drawerListener = drawerListener;
        this.drawerLayout = drawerLayout;
    }

    /**
     * Casts context to AppCompatActivity, so the controller must be built with such an activity;
     * the toolbar becomes the activity's support action bar, and on phones the tab layout is
     * hidden.
     */
    private Toolbar createToolbar(View panelView) {
        if (!context.getResources().getBoolean(R.bool.isTablet)) {
            panelView.findViewById(R.id.tabLayout).setVisibility(View.GONE);
        }
        Toolbar toolbar = panelView.findViewById(R.id.toolbar);
        ((AppCompatActivity) context).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.show();
        }
        return toolbar;
    }


    private DrawerLayout.DrawerListener createDrawerToggle(View panelView) {
        // Both description resource ids are 0, and the indicator is switched off below, so the
        // toolbar's navigation button calls navigationListener rather than toggling the drawer.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle((Activity) context, drawerLayout, createToolbar(panelView), 0, 0) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Each override calls super first so the toggle keeps its own state, then passes
                // the same event to the caller's listener.
                drawerListener.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                drawerListener.onDrawerOpened(drawerView);
                // Announce the opened panel for the current host, if one is set
                if (hostId != null) {
                    BusProvider.getInstance().post(new DrawerOpenedEvent(hostId, connection));
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
                drawerListener.onDrawerStateChanged(newState);
            }
        };
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.setToolbarNavigationClickListener(navigationListener);
        return drawerToggle;
    }

    @Override
    public void attach(ViewGroup panelView, View navigationView) {
        // This replaces any listener set before; the toolbar is looked up in navigationView, not
        // in panelView.
        drawerLayout.setDrawerListener(createDrawerToggle(navigationView));
        // Stored before updateWidth, which does nothing while panelView is null.
        this.panelView = panelView;
        updateWidth();
    }

    @Override
    public PanelContent createPanel(PanelType type) {
        // Any type not matched below returns null.
        PanelContent panelContent = null;
        switch (type) {
            case Snippets:
                panelContent = new SnippetsPanelBuilder().build(this);
                break;
            case Sftp:
                panelContent = new SftpPanelBuilder().build(this);
                break;
            case QC:
                panelContent = new QuickCommandPanelBuilder().build(this);
                break;
        }
        return panelContent;
    }

    @Override
    public void updateWidth() {
        // On tablets the side panel gets a fixed width
        if (context.getResources().getBoolean(R.bool.isTablet) && panelView != null) {
            // On tablets with a side_panel_width of 320 px and a panel left edge of 0, the layout
            // width becomes 320 and the right edge is moved straight to 0 + 320. The view is thus
            // resized at once rather than only on the next layout pass.
            int panelWidth = (int) context.getResources().getDimension(R.dimen.side_panel_width);
            ViewGroup.LayoutParams layoutParams = panelView.getLayoutParams();
            layoutParams.width = panelWidth;
            drawerLayout.updateViewLayout(panelView, layoutParams);
            panelView.setRight(panelView.getLeft() + panelWidth);
        }
    }

    @Override
    public PanelType getPanelType() {
        // Always reports Snippets, whichever panel was created.
        return PanelType.Snippets;
    }

    public Connection getConnection() {
        return connection;
    }

    public View.OnClickListener getNavigationListener() {
        return navigationListener;
    }

    public void setConnection(Connection connection) {
        this.connection = connection;
    }

    public void setHostId(Integer hostId) {
        this.hostId = hostId;
    }

    /**
     * Unboxes the stored Integer, so it depends on setHostId having been given a non-null value.
     */
    public int getHostId() {
        return hostId;
    }
}

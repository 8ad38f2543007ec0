package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.R;

/**
 * The app's one holder of settings and stores.
 */
public class AppInstance2 {

    private static AppInstance2 instance;

    private final InsensitiveKeyValueRepository insensitiveKeyValueRepository;

    private AppInstance2() {
        insensitiveKeyValueRepository = new InsensitiveKeyValueRepository(TermiusApplication.u());
    }

    public static synchronized AppInstance2 getInstance() {
        if (instance == null) {
            instance = new AppInstance2();
        }
        return instance;
    }

    public InsensitiveKeyValueRepository getInsensitiveKeyValueRepository() {
        return insensitiveKeyValueRepository;
    }

    /** The account server's base URL: the api_base_url setting, else the built-in one. */
    public String getApiBaseUrl() {
        return insensitiveKeyValueRepository.getString("api_base_url",
                TermiusApplication.u().getString(R.string.api_base_url));
    }

    /** Set by a successful log-in. */
    public boolean isLoggedIn() {
        return insensitiveKeyValueRepository.getBoolean("is_logged_in", false);
    }

    public void setLoggedIn(boolean loggedIn) {
        insensitiveKeyValueRepository.edit().putBoolean("is_logged_in", loggedIn).apply();
    }

    // login
    /** The screen-security setting: screens that take secrets then block screenshots. */
    public boolean isScreenSecurityEnabled() {
        return insensitiveKeyValueRepository.getBoolean("screen_security", false);
    }

    // hosts

    // sync

    // router
}

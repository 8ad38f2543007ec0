/*
 * Serves as a process-wide singleton that reads and writes app flags, keys and the API base URL in
 * the insensitive preferences, and hands out database adapters over one lazily opened hosts
 * database. getInstance builds the instance, which creates its InsensitiveKeyValueRepository from
 * the application context, so TermiusApplication.onCreate must have run first. Each setting getter
 * reads the preferences at call time rather than caching, so a value written through edit() is
 * seen by the next call.
 */
package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.R;

/**
 * The app's one holder of settings and stores.
 */
public class AppInstance {

    private static AppInstance instance;

    /**
     * Captured at construction; getInstance compares it with the current application context to
     * decide whether this instance is stale.
     */
    private final android.content.Context context = TermiusApplication.getAppContext();
    private final InsensitiveKeyValueRepository insensitiveKeyValueRepository;

    private AppInstance() {
        insensitiveKeyValueRepository = new InsensitiveKeyValueRepository(context);
    }

    /** The one instance of the running application. */
    public static synchronized AppInstance getInstance() {
        // A changed application context discards the old instance, so the new one starts with a
        // fresh repository and no database helper.
        if (instance == null || instance.context != TermiusApplication.getAppContext()) {
            instance = new AppInstance();
        }
        return instance;
    }

    public InsensitiveKeyValueRepository getInsensitiveKeyValueRepository() {
        return insensitiveKeyValueRepository;
    }

    /** The account server's base URL: the api_base_url setting, else the built-in one. */
    public String getApiBaseUrl() {
        return insensitiveKeyValueRepository.getString("api_base_url",
                TermiusApplication.getAppContext().getString(R.string.api_base_url));
    }

    /** Set by a successful log-in. */
    public boolean isLoggedIn() {
        return insensitiveKeyValueRepository.getBoolean("is_logged_in", false);
    }

    public void setLoggedIn(boolean loggedIn) {
        insensitiveKeyValueRepository.edit().putBoolean("is_logged_in", loggedIn).apply();
    }

    /** The screen-security setting: screens that take secrets then block screenshots. */
    public boolean isScreenSecurityEnabled() {
        return insensitiveKeyValueRepository.getBoolean("screen_security", false);
    }

    private com.server.auditor.ssh.client.database.HostsDBHelper hostsDBHelper;

    /**
     * Creates the helper on first use and reuses it after that; getWritableDatabase opens or
     * creates hosts.db, running HostsDBHelper.onCreate the first time, and throws SQLiteException
     * if the file cannot be opened.
     */
    private synchronized android.database.sqlite.SQLiteDatabase getHostsDatabase() {
        if (hostsDBHelper == null) {
            hostsDBHelper = new com.server.auditor.ssh.client.database.HostsDBHelper(TermiusApplication.getAppContext());
        }
        return hostsDBHelper.getWritableDatabase();
    }

    /**
     * Each call builds a new adapter, but all of them share the one database from
     * getHostsDatabase.
     */
    public com.server.auditor.ssh.client.database.HostDBAdapter getHostDBAdapter() {
        return new com.server.auditor.ssh.client.database.HostDBAdapter(getHostsDatabase());
    }

    public com.server.auditor.ssh.client.database.GroupDBAdapter getGroupDBAdapter() {
        return new com.server.auditor.ssh.client.database.GroupDBAdapter(getHostsDatabase());
    }

    public com.server.auditor.ssh.client.database.HostDBRepository getHostDBRepository() {
        return new com.server.auditor.ssh.client.database.HostDBRepository(getHostDBAdapter());
    }

    public boolean hasTeam() {
        return insensitiveKeyValueRepository.getBoolean("has_team", false);
    }

    public boolean isTeamOwner() {
        return insensitiveKeyValueRepository.getBoolean("is_team_owner", false);
    }

    public byte[] getOwnerPublicKey() {
        return getKey("owner_public_key");
    }

    public byte[] getPublicKey() {
        return getKey("public_key");
    }

    public byte[] getPrivateKey() {
        return getKey("private_key");
    }

    private byte[] getKey(String name) {
        String value = insensitiveKeyValueRepository.getString(name, null);
        // A key that was never stored yields null without decoding; otherwise EncodingUtils
        // decodes the stored string into bytes.
        return value == null ? null : com.server.auditor.ssh.client.sync.EncodingUtils.Companion.decode(value);
    }

    public boolean isSyncFlagSet() {
        return insensitiveKeyValueRepository.getBoolean("sync_flag", false);
    }

    public void setSyncFlag(boolean syncFlag) {
        insensitiveKeyValueRepository.edit().putBoolean("sync_flag", syncFlag).apply();
    }

    public boolean isPinSet() {
        return insensitiveKeyValueRepository.getBoolean("is_pin_set", false);
    }

    public boolean isNewCryptoSupported() {
        // Unlike the other flags here, this one reads as true until false is stored.
        return insensitiveKeyValueRepository.getBoolean("is_new_crypto_supported", true);
    }

    public boolean isNewCryptoEnabled() {
        return insensitiveKeyValueRepository.getBoolean("is_new_crypto_enabled", false);
    }
}

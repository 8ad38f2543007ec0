package com.server.auditor.ssh.client.app;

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
}

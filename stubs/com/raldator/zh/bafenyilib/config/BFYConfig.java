package com.raldator.zh.bafenyilib.config;

import android.app.Application;

/**
 * Stand-in for the host framework's configuration: it holds the Application that the app hands
 * over at start.
 */
public final class BFYConfig {

    private static Application app;

    private BFYConfig() {
    }

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }
}

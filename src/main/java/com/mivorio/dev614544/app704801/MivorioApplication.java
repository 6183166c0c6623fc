/*
 * Publishes itself in a static field during onCreate(), then starts AdLoader.
 */
package com.mivorio.dev614544.app704801;

import android.app.Application;

/**
 * The gallery's application. It keeps the running instance for code without a context, and starts
 * the ad service.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before AdLoader starts; getInstance() returns null until this line runs.
        instance = this;
        AdLoader.initialize();
    }
}

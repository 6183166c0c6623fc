/*
 * Starts a given intent from a given activity; MivorioActivity's Up handling goes through it.
 */
package com.mivorio.dev614544.app704801;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the app's screens.
 */
public final class Navigator {
    public static void navigate(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}

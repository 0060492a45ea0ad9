// Stand-in for Play Core's AppUpdateManagerFactory (com.google.android.play:core), which is not on
// Maven Central and needs the Play Store.
package com.google.android.play.core.appupdate;

import android.content.Context;

public final class AppUpdateManagerFactory {

    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager(context);
    }
}

// Stand-in for Play Core's AppUpdateInfo (com.google.android.play:core), which is not on Maven Central
// and needs the Play Store: whether the store has a newer version, and its version code.
package com.google.android.play.core.appupdate;

public final class AppUpdateInfo {

    /**
     * Kept but unreadable, as there is no packageName() getter like Play Core's.
     */
    private final String packageName;
    private final int updateAvailability;
    private final int availableVersionCode;

    AppUpdateInfo(String packageName, int updateAvailability, int availableVersionCode) {
        this.packageName = packageName;
        this.updateAvailability = updateAvailability;
        this.availableVersionCode = availableVersionCode;
    }



    public int updateAvailability() {
        return updateAvailability;
    }

    public int availableVersionCode() {
        return availableVersionCode;
    }
}

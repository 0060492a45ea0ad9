// Stand-in for Play Core's AppUpdateManager (com.google.android.play:core), which is not on Maven
// Central and needs the Play Store. The store here has no update for the app unless a test's own
// call to setUpdateAvailable publishes one; setUpdateNotAvailable withdraws it.
package com.google.android.play.core.appupdate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

public class AppUpdateManager {

    /**
     * Shared by every manager in the process and null at start, so no update shows until
     * setUpdateAvailable is called.
     */
    private static Integer availableVersionCode;

    private final Context context;

    AppUpdateManager(Context context) {
        this.context = context;
    }

    public static synchronized void setUpdateAvailable(int versionCode) {
        availableVersionCode = versionCode;
    }

    public static synchronized void setUpdateNotAvailable() {
        availableVersionCode = null;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        AppUpdateInfo info;
        synchronized (AppUpdateManager.class) {
            info = availableVersionCode != null
                    ? new AppUpdateInfo(context.getPackageName(), UpdateAvailability.UPDATE_AVAILABLE, availableVersionCode)
                    : new AppUpdateInfo(context.getPackageName(), UpdateAvailability.UPDATE_NOT_AVAILABLE, 0);
        }
        return new CompletedTask<>(info);
    }

    /** A task that already has its result; listeners are called on the main thread. */
    private static final class CompletedTask<ResultT> extends Task<ResultT> {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final ResultT result;

        CompletedTask(ResultT result) {
            this.result = result;
        }

        @Override
        public Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
            mainHandler.post(() -> listener.onSuccess(result));
            return this;
        }

        @Override
        public Task<ResultT> addOnFailureListener(OnFailureListener listener) {
            // The listener is never called: this task always succeeds, while Play Core's can fail.
            return this;
        }
    }
}

// Stand-in for the Swrve SDK's configuration (com.swrve.sdk.config.SwrveConfig), which is not on Maven
// Central: the stack, the notification settings and the push notification listener.
package com.swrve.sdk.config;

import com.swrve.sdk.SwrveNotificationConfig;
import com.swrve.sdk.SwrvePushNotificationListener;

public class SwrveConfig {

    private SwrveStack selectedStack = SwrveStack.US;
    private SwrveNotificationConfig notificationConfig;
    private SwrvePushNotificationListener notificationListener;

    public void setSelectedStack(SwrveStack selectedStack) {
        this.selectedStack = selectedStack;
    }

    public void setNotificationConfig(SwrveNotificationConfig notificationConfig) {
        this.notificationConfig = notificationConfig;
    }

    public void setNotificationListener(SwrvePushNotificationListener notificationListener) {
        this.notificationListener = notificationListener;
    }

    public SwrvePushNotificationListener getNotificationListener() {
        return notificationListener;
    }
}

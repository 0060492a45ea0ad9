// Stand-in for the Swrve SDK's notification settings (com.swrve.sdk.SwrveNotificationConfig), which is
// not on Maven Central: holds the icons, channel, activity and accent colour for push notifications.
package com.swrve.sdk;

import android.app.NotificationChannel;

/**
 * Stores the settings but has no getters, so they can't be read back; the SDK's class exposes them
 * to its push handling.
 */
public class SwrveNotificationConfig {

    private final int iconDrawableId;
    private final int iconMaterialDrawableId;
    private final NotificationChannel defaultNotificationChannel;
    private final Class<?> activityClass;
    private final int largeIconDrawableId;
    private final String accentColorHex;

    private SwrveNotificationConfig(Builder builder) {
        this.iconDrawableId = builder.iconDrawableId;
        this.iconMaterialDrawableId = builder.iconMaterialDrawableId;
        this.defaultNotificationChannel = builder.defaultNotificationChannel;
        this.activityClass = builder.activityClass;
        this.largeIconDrawableId = builder.largeIconDrawableId;
        this.accentColorHex = builder.accentColorHex;
    }

    public static class Builder {
        private final int iconDrawableId;
        private final int iconMaterialDrawableId;
        private final NotificationChannel defaultNotificationChannel;
        private Class<?> activityClass;
        private int largeIconDrawableId;
        private String accentColorHex;

        public Builder(int iconDrawableId, int iconMaterialDrawableId, NotificationChannel defaultNotificationChannel) {
            this.iconDrawableId = iconDrawableId;
            this.iconMaterialDrawableId = iconMaterialDrawableId;
            this.defaultNotificationChannel = defaultNotificationChannel;
        }

        public Builder activityClass(Class<?> activityClass) {
            this.activityClass = activityClass;
            return this;
        }

        public Builder largeIconDrawableId(int largeIconDrawableId) {
            this.largeIconDrawableId = largeIconDrawableId;
            return this;
        }

        public Builder accentColorHex(String accentColorHex) {
            this.accentColorHex = accentColorHex;
            return this;
        }

        public SwrveNotificationConfig build() {
            return new SwrveNotificationConfig(this);
        }
    }
}

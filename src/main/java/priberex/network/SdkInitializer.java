/*
 * Prepares the SDK at startup: it initialises Realm, keeps the given interceptor in a static field
 * for getInterceptor, and loads connection settings into ConfigManager. The settings come from a
 * raw resource named gravtyconfiguration. initialize sets the default Realm configuration that
 * other code opens with Realm.getDefaultInstance, so it must run before any fetch stores data.
 */
package priberex.network;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.priberex.sdk.modules.PriberexRealmModule;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;

import org.json.JSONObject;

public class SdkInitializer {
    private static final String logTag = SdkInitializer.class.getSimpleName();
    /**
     * Set only by initialize, so it stays null until initialize runs.
     */
    private static Interceptor interceptor;

    public static Interceptor getInterceptor() {
        return SdkInitializer.interceptor;
    }

    public static void initialize(Context context, Interceptor interceptor) {
        // Realm.init must come before the configuration is built and set below.
        Realm.init(context);
        SdkInitializer.interceptor = interceptor;
        try {
            String json = SdkInitializer.loadJSONFromRaw(context);
            // json is null when reading the resource fails, and in that case ConfigManager is left
            // untouched.
            if (json != null) {
                JSONObject config = new JSONObject(json);
                // getString throws for a missing key, which aborts the remaining setters. Values
                // already set stay in place.
                ConfigManager.getInstance().setApiGateway(config.getString("api_gateway"));
                ConfigManager.getInstance().setBaseUrl(config.getString("base_url"));
                ConfigManager.getInstance().setApiKey(config.getString("x-api-key"));
                ConfigManager.getInstance().setTokenType(config.getString("token_type"));
                ConfigManager.getInstance().setProgramTimeZone(config.getString("program_time_zone"));
                ConfigManager.getInstance().setProgramId(config.getString("program_id"));
                ConfigManager.getInstance().setUseV2Enroll(config.getString("use_v2_enroll"));
            }
        } catch (Exception error) {
            Log.e(SdkInitializer.logTag, "init: ", error);
        }
        RealmConfiguration realmConfig = new RealmConfiguration.Builder()
                .name("com.priberex.sdk.realm")
                .modules(new PriberexRealmModule())
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(realmConfig);
        if (Realm.getDefaultConfiguration() != null) {
            Log.d(context.getClass().toString(), Realm.getDefaultConfiguration().getPath());
        }
    }

    private static String loadJSONFromRaw(Context context) {
        String json = null;
        Resources resources = context.getResources();
        try (InputStream is = resources.openRawResource(
                resources.getIdentifier("gravtyconfiguration", "raw", context.getPackageName()))) {
            // The buffer is sized from available() and filled by a single read, and the byte count
            // is logged.
            int size = is.available();
            byte[] buffer = new byte[size];
            int read = is.read(buffer);
            Log.d(SdkInitializer.logTag, "loadJSONFromRaw: " + read);
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            Log.e(SdkInitializer.logTag, "loadJSONFromRaw: ", ex);
        }
        return json;
    }
}

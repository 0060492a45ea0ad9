/*
 * Holds URLs and app settings read from a JSON raw resource into a lazily created, process-wide
 * singleton. load must run with a context before the getters are useful. Until then, or for fields
 * after a failed key, they return null or 0.
 */
package app.support;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.ErrorLogger;

public class PriberexConfig {

    private static PriberexConfig instance;

    private String refreshUrl;
    private String joinUrl;
    private String webLoginUrl;
    private int swrveAppId;
    private String swrveAppKey;
    private String clearSessionUrl;
    private String contactUsUrl;
    private String cmsUrl;

    private PriberexConfig() {
    }

    public static PriberexConfig getInstance() {

        if (instance == null) {
            instance = new PriberexConfig();
        }

        return instance;
    }

    private String readRawConfig(Context ctx) {

        String json = null;

        Resources resources = ctx.getResources();
        // The raw resource is resolved by name at runtime; getIdentifier returns 0 when no such
        // resource exists.
        final int resourceId = resources.getIdentifier(
                "gravtyconfiguration",
                "raw",
                ctx.getPackageName()
        );

        try (InputStream is = resources.openRawResource(resourceId)) {

            // Sizes the buffer from available() and decodes the bytes as UTF-8. The stream is
            // closed by try-with-resources.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            json = new String(buffer, StandardCharsets.UTF_8);

        } catch (IOException ex) {

            ErrorLogger.logError(ex, this.getClass().getSimpleName(), "loadJSONFromRaw: ");

            return null;
        }

        return json;
    }

    public String getClearSessionUrl() {
        return this.clearSessionUrl;
    }

    public String getContactUsUrl() {
        return this.contactUsUrl;
    }

    public String getCmsUrl() {
        return this.cmsUrl;
    }

    public String getRefreshUrl() {
        return this.refreshUrl;
    }

    public int getSwrveAppId() {
        return this.swrveAppId;
    }

    public String getSwrveAppKey() {
        return this.swrveAppKey;
    }

    public String getJoinUrl() {
        return this.joinUrl;
    }

    public String getWebLoginUrl() {
        return this.webLoginUrl;
    }

    public void load(Context context) {

        final String json = readRawConfig(context);

        try {
            if (json == null) {
                // A failed read becomes a NullPointerException. The JSONException handler does not
                // catch it, so it reaches the caller of load.
                throw new NullPointerException("Something wrong with gravtyconfiguration");
            }

            JSONObject reader = new JSONObject(json);

            // Fields are assigned in order, so a missing or mistyped key stops the load there.
            // Earlier fields keep their new values, and later ones keep whatever they held before.
            refreshUrl = reader.getString("refresh_url");
            webLoginUrl = reader.getString("ek_web_login_url");
            joinUrl = reader.getString("ek_web_join_url");
            swrveAppId = reader.getInt("swrve_app_id");
            swrveAppKey = reader.getString("swrve_app_key");
            clearSessionUrl = reader.getString("ek_clear_session_url");
            contactUsUrl = reader.getString("ek_contact_us_url");
            cmsUrl = reader.getString("cms_url");

            // Only checked for presence; a missing key fails the load
            reader.getString("cms_id_disable_earn");

        } catch (JSONException e) {
            // Parse errors are only logged, and load returns normally.
            ErrorLogger.log(e);
        }
    }


}

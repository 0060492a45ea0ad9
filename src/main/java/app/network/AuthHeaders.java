/*
 * Builds the Authorization header text: with token type Bearer and token abc123, the result is
 * "Bearer abc123".
 */
package app.network;

import priberex.network.ConfigManager;

/**
 * Value of the Authorization header for a member's access token: "<token_type> <token>", the
 * same form AuthInterceptor writes.
 */
public class AuthHeaders {
    public static String forToken(String token) {
        return ConfigManager.getInstance().getTokenType() + " " + token;
    }
}

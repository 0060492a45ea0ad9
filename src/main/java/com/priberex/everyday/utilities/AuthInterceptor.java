/*
 * Intercepts each OkHttp request to set a fixed User-Agent and to keep the Authorization header in
 * step with the stored SSO token. intercept first answers locally with synthetic responses: 600
 * while a refresh is running, and 601 when the SSO token cannot be renewed. Otherwise it either
 * refreshes through refreshToken or forwards the request, replacing a header that differs from the
 * app access token. The volatile flag is set in intercept and cleared in refreshToken.
 * refreshToken is synchronized, so refreshes on one instance queue one behind another.
 */
package com.priberex.everyday.utilities;

import android.os.Build;
import android.text.TextUtils;

import app.members.MemberApi;
import com.priberex.everyday.models.EKSSOAccessToken;
import priberex.network.ConfigManager;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AuthInterceptor implements Interceptor {
    /**
     * Header whose presence marks a request as authorised and whose value may be rewritten with
     * the SSO token.
     */
    private String authHeaderName = "Authorization";
    /**
     * Message put on every synthetic 600 and 601 response built in this class.
     */
    private String errorMessage = "Dummy response";
    /**
     * A volatile field shared by every request through this interceptor. It is set just before a
     * refresh and cleared as soon as the refresh call returns; refreshes themselves run one at a
     * time, each with the refresh token stored when it starts.
     */
    private volatile boolean tokenRefreshInProgress;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request currentRequest = chain.request();

        Headers requestHeaders = currentRequest.headers();
        // Read once per request. An empty value, together with a caller header and a stored SSO
        // token, is what sends the call into a refresh below.
        String appAccessToken = AppState.requireInstance().getValidAccessToken();
        // Only whether the caller supplied a non-empty Authorization header counts here, not its
        // value. Requests without one never get 600 or 601 from this interceptor and are not
        // refreshed.
        boolean isSSOTokenUsed = !TextUtils.isEmpty(requestHeaders.get(authHeaderName));

        // Every forwarded request is built from this copy, including the retry after a refresh.
        // Any existing User-Agent is replaced by the app's string carrying the device SDK level
        // and model.
        Request userAgentRequest = currentRequest.newBuilder()
                .removeHeader("User-Agent")
                .addHeader("User-Agent","Skywards Everyday/1.3.2 (version_code:4021;OS:" + Build.VERSION.SDK_INT + ";device:" + Build.MODEL + ")")
                .build();
        
        // While a refresh is under way, authorised requests get 600 here and never reach the
        // server. Requests without the header pass on.
        if (tokenRefreshInProgress && !TextUtils.isEmpty(requestHeaders.get(authHeaderName))) {
            return new Response.Builder()
                    .code(600) //Some non standard code above 500
                    .protocol(Protocol.HTTP_2)
                    .message(errorMessage)
                    .body(ResponseBody.create("", null))
                    .request(chain.request())
                    .build();
        }

        // An SSO access token without a refresh token cannot be renewed, so an authorised caller
        // gets 601.
        if (isSSOTokenUsed && AppState.requireInstance().hasSsoAccessToken() && TextUtils.isEmpty(AppState.requireInstance().getSsoRefreshToken())) {
            return new Response.Builder()
                    .code(601) //Some non standard code above 500
                    .protocol(Protocol.HTTP_2)
                    .message(errorMessage)
                    .body(ResponseBody.create("", null)).request(chain.request()).build();
        }

        // The flag is raised before refreshToken takes its lock. Requests that check it from then
        // on get 600 instead of starting a refresh of their own.
        if (isSSOTokenUsed && TextUtils.isEmpty(appAccessToken) && AppState.requireInstance().hasSsoAccessToken()) {
            tokenRefreshInProgress = true;
            return refreshToken(chain, userAgentRequest);
        } else {
            // A header equal to the app access token, ignoring case, is kept. Any other non-empty
            // value is replaced by the configured token type, a space and the stored SSO access
            // token.
            if (!TextUtils.isEmpty(requestHeaders.get(authHeaderName)) && !requestHeaders.get(authHeaderName).equalsIgnoreCase(appAccessToken)) {
                userAgentRequest = userAgentRequest.newBuilder()
                        .removeHeader(authHeaderName)
                        .addHeader(authHeaderName, ConfigManager.getInstance().getTokenType() + " " + AppState.requireInstance().getSsoAccessToken())
                        .build();
            }

            return chain.proceed(userAgentRequest);
        }
    }

    /**
     * Exchanges the stored refresh token for a new access token, saves it, and resends the request
     * with the new token in the Authorization header.
     */
    private synchronized Response refreshToken(Chain chain, Request request) throws IOException {
        EKSSOAccessToken ekssoAccessToken = MemberApi.refreshToken(AppState.requireInstance().getSsoRefreshToken());
        // Cleared before the result is checked, so a failed refresh also ends the 600 answers to
        // other requests.
        tokenRefreshInProgress = false;

        // A null result from the refresh call is reported as 601, the same code used when no
        // refresh token is stored.
        if (ekssoAccessToken == null) {
            return new Response.Builder()
                    .code(601) //Some non standard code above 500
                    .protocol(Protocol.HTTP_2)
                    .message(errorMessage)
                    .body(ResponseBody.create("", null)).request(chain.request()).build();
        }

        // Saved before the retry because the header below reads the access token back from
        // AppState.
        AppState.requireInstance().saveSsoToken(ekssoAccessToken);

        return chain.proceed(
                request.newBuilder().removeHeader(authHeaderName)
                        .addHeader(authHeaderName, ConfigManager.getInstance().getTokenType() + " " + AppState.requireInstance().getSsoAccessToken())
                        .build());
    }
}

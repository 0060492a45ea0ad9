/*
 * Relays WebView page events to a login-page listener. Navigation to the app's auth redirect
 * scheme is intercepted, so that URL reaches the listener instead of loading.
 */
package app.support;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.fragments.LoginWebFragment.WebPageListener;

public class AuthRedirectWebViewClient extends WebViewClient {

    private WebPageListener listener;

    /**
     * Public constructor
     *
     * @param listener  to notify
     */
    public AuthRedirectWebViewClient(WebPageListener listener) {
        super();

        this.listener = listener;
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);

        // This callback and onPageFinished both report a finished load, so the listener can hear
        // onLoadFinished more than once for one page.
        if (listener != null) {
            listener.onLoadFinished();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        if (listener != null) {
            listener.onLoadFinished();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true cancels the WebView's own load of the redirect; any other URL returns
        // false and loads normally.
        if (url.startsWith("example-rewardapp:/auth")) {
            listener.onUrlChanged(url);
            return true;
        } else {
            return false;
        }
    }
}

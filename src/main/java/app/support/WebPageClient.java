/*
 * Reports WebView load start and finish to an optional page listener and stops navigation to tel:
 * links.
 */
package app.support;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebPageClient extends WebViewClient {

    /** Interface to notify the View */
    public interface PageListener {
        void onPageLoading();
        void onPageLoaded();
    }

    /** Page listener */
    private PageListener listener;

    /**
     * Public constructor
     *
     * @param listener  to be notified of the load.
     */
    public WebPageClient(PageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);

        // onPageCommitVisible and onPageFinished both report loaded, so onPageLoaded can arrive
        // twice after a single onPageLoading.
        if (listener != null) {
            listener.onPageLoaded();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        if (listener != null) {
            listener.onPageLoaded();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        if (listener != null) {
            listener.onPageLoading();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view,
                                            String url) {
        // Returning true cancels tel: URLs outright, and nothing here dials them. Any other URL,
        // empty ones included, returns false and loads in the WebView.
        if (!TextUtils.isEmpty(url) && url.startsWith("tel:")) {
            return true;
        }
        return false;
    }
}

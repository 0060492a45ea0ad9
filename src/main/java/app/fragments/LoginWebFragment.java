/*
 * Hosts a WebView that shows either the web login or the join page, chosen by the "screen_type"
 * argument read in onCreate: 0 loads login and any other value loads join. onCreateView inflates
 * the binding, calls the listener's onLoadStarted, and loadPage sets the title, enables JavaScript
 * and DOM storage, installs AuthRedirectWebViewClient with the listener, wipes cache, history and
 * cookies, and then loads the configured address. onAttach runs before onCreateView, so the web
 * client receives the host as listener when the host implements WebPageListener and null
 * otherwise.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.priberex.everyday.R;

import app.support.AuthRedirectWebViewClient;
import app.support.ContentfulCopyLoader;
import app.support.PriberexConfig;
import app.ui.binding.LoginWebViewBinding;

/**
 * Implements the login web page.
 */
public class LoginWebFragment extends Fragment implements View.OnClickListener {

    /**
     * Stays 0, the login page, when the fragment has no arguments or the key is missing.
     */
    private int screenType;

    /**
     * Implemented by the host activity. onLoadStarted is called here, and the whole listener is
     * handed to AuthRedirectWebViewClient.
     */
    public interface WebPageListener {
        void onLoadStarted();
        void onLoadFinished();
        void onUrlChanged(String url);
    }

    private WebPageListener listener;

    private LoginWebViewBinding binding;

    /**
     * Required public no-arg constructor.
     */
    public LoginWebFragment() {

    }

    /**
     * Creates a new instance of <code>LoginWebFragment</code>.
     * @return A new instance of <code>LoginWebFragment</code>.
     */
    public static LoginWebFragment newInstance() {
        return new LoginWebFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            screenType =
                    args.getInt("screen_type",
                            0);
        }
    }

    /**
     * Clears all of the session information from the current web view.
     */
    private void clearCookies() {
        // clear first-party cookies and third-party cookies
        CookieManager cookieManager = CookieManager.getInstance();
        // Remove all cookies
        cookieManager.removeAllCookies(null);
        // removeAllCookies is given no completion callback, and flush writes the cookie store's
        // current state to storage.
        cookieManager.flush();
        // Accept cookies
        cookieManager.setAcceptCookie(true);
        // Accept third-party cookies
        cookieManager.setAcceptThirdPartyCookies(binding.loginWebView, true);
    }

    /**
     * Updates the page title, based on the type of page being displayed (login/sign up).
     */
    private void updateTitle() {
        // 0 picks the login header and any other value picks the sign-up header. Each comes from a
        // keyed copy entry, with the string resource as its fallback.
        final String title = screenType == 0 ?
                ContentfulCopyLoader.getHeaderText(
                        getActivity(),
                        "2rkz5ca1QJ48nqK4M6sYkC",
                        getString(R.string.login_title)) :
                ContentfulCopyLoader.getHeaderText(
                        getActivity(),
                        "66s0RVEUn11IxFxPxxlsVU",
                        getString(R.string.signup_title));
        binding.toolbarTitle.setText(title);
    }

    /**
     * Loads the contents of the login website.
     */
    private void loadPage() {
        updateTitle();
        final String webSiteUrl =
                PriberexConfig.getInstance().getWebLoginUrl();
        final String signUpUrl =
                PriberexConfig.getInstance().getJoinUrl();
        WebSettings webSettings =
                binding.loginWebView.getSettings();
        // The web login page gets DOM storage and JavaScript before any address is loaded.
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        binding.loginWebView.setWebViewClient(
                new AuthRedirectWebViewClient(listener));
        // Passing true also clears the disk cache, so no stored pages from an earlier session are
        // reused.
        binding.loginWebView.clearCache(true);
        binding.loginWebView.clearHistory();
        // clearCookies reads binding.loginWebView, so it can only run after binding is inflated in
        // onCreateView.
        clearCookies();
        final String targetUrl =
                screenType == 0 ? webSiteUrl : signUpUrl;
        // The address comes from the same screenType check as the title, so the title and page
        // always agree.
        binding.loginWebView.loadUrl(targetUrl);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = LoginWebViewBinding.inflate(inflater, container, false);
        binding.closeButton.setOnClickListener(this);
        // Called before loadPage starts the request, and skipped when the host does not implement
        // WebPageListener.
        if (listener != null) {
            listener.onLoadStarted();
        }
        loadPage();
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivClose) {
            if (getActivity() != null) {
                // Closing is handled as a back press on the host activity.
                getActivity().onBackPressed();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement WebPageListener leaves listener null, which loadPage
        // passes on to the web client unchanged.
        if (context instanceof WebPageListener) {
            listener = (WebPageListener) context;
        }
    }
}

/*
 * Shows one of several web pages in an embedded WebView under a toolbar title, chosen by an
 * integer screen type from the launching intent. onCreate reads the type, then bindContent maps it
 * to a title and a page address, and only then does configureWebView load that address, so the
 * order of those two calls matters. The activity passes itself to the page client as its listener,
 * so page-load start and finish show and hide the loading indicator.
 */
package com.priberex.everyday.views.activities;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import app.base.BaseActivity;
import app.support.ContentfulCopyLoader;
import app.support.PriberexConfig;
import app.support.WebPageClient;
import app.ui.binding.PolicyBinding;

import com.priberex.everyday.R;
import com.priberex.everyday.utilities.OfferHelper;

import java.util.HashMap;

public class PolicyActivity extends BaseActivity implements WebPageClient.PageListener {


    /**
     * Read from the "policy_screen_type" extra; it is -1 when the extra is absent, and -1 matches
     * no case in bindContent.
     */
    private int screenType;
    /**
     * Set only by bindContent, and it stays null for unmatched screen types.
     */
    private String pageUrl;
    private PolicyBinding binding;

    // Override configurations are ignored on API 25 and below.
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if(Build.VERSION.SDK_INT <= 25){
            return;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PolicyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        screenType = getIntent().getIntExtra("policy_screen_type", -1);
        OfferHelper.setLightStatusBar(this, false);
        binding.closeButton.setOnClickListener(this::onCloseClicked);
        bindContent();
        configureWebView();
    }

    private void onCloseClicked(View view){
        finish();
    }

    /**
     * Maps screenType 0, 1 and 2 to fixed addresses, and 3 and 4 to addresses from PriberexConfig.
     * Titles come from the copy loader, given an entry key and a local string resource. Type 4
     * sets no title, so the toolbar shows the empty string, and an unknown type such as -1 leaves
     * both an empty title and a null pageUrl.
     */
    private void bindContent() {
        String titleValue = "";
        switch (screenType){
            case 0:
                titleValue = ContentfulCopyLoader.getProfileOptionText(this, "3ov31bytipeNlAJfGfANEl", getString(R.string.faq));
                pageUrl = "https://www.airline.example/ae/english/help/faqs/1769919/loyalty-programme";
                break;
            case 2:
                titleValue = ContentfulCopyLoader.getProfileOptionText(this, "7LwAoeAgBku7yhMu9mZVLU", getString(R.string.privacy_policy));
                pageUrl = "https://www.airline.example/ae/english/sitetools/privacy_policy.aspx";
                break;
            case 1:
                titleValue = ContentfulCopyLoader.getProfileOptionText(this, "5dHTXoUl9GLagF3Ks34Kct", getString(R.string.term_conditions));
                pageUrl = "https://www.airline.example/ae/english/loyalty/about/programme-rules.aspx";
                break;
            case 3:
                titleValue = ContentfulCopyLoader.getProfileOptionText(this, "32QNLXPxJyvavbfv5cCeUD", getString(R.string.contact_us));
                pageUrl = PriberexConfig.getInstance().getContactUsUrl();
                break;
            case 4:
                pageUrl = PriberexConfig.getInstance().getClearSessionUrl();
                break;
        }
        binding.toolbarTitle.setText(titleValue);
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void configureWebView() {
        // DOM storage, JavaScript and cookies, including third-party cookies for this WebView, are
        // all enabled before the page is loaded.
        WebSettings webSettings = binding.policyWebView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(binding.policyWebView, true);
        binding.policyWebView.setWebViewClient(new WebPageClient(this));
        // Skips loading when pageUrl is null or empty. The custom header goes only on this initial
        // load request.
        if(!TextUtils.isEmpty(pageUrl)){
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-WebView", "ZZ-Android");
            binding.policyWebView.loadUrl(pageUrl, headers);
        }
    }

    @Override
    public void onPageLoading() {
        showLoading();
    }

    @Override
    public void onPageLoaded() {
        hideLoading();
    }
}

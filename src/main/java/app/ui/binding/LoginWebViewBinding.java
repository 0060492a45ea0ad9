/*
 * Binds the login screen layout, whose root is a LinearLayout holding a toolbar with a title and
 * close image, plus a WebView. inflate builds the tree unattached, attaches it if asked, and
 * passes it to bind. bind verifies four child ids in order and exposes the close image, WebView
 * and title text as public fields. A missing id aborts bind with an exception naming it, so
 * callers never see a partly bound screen.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.priberex.everyday.R;

import androidx.viewbinding.ViewBindings;

public final class LoginWebViewBinding {
    private final LinearLayout rootView;

    public final ImageView closeButton;

    public final WebView loginWebView;

    public final TextView toolbarTitle;

    private LoginWebViewBinding(LinearLayout rootView, Toolbar toolbar, ImageView closeButton,
            WebView loginWebView, TextView toolbarTitle) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.loginWebView = loginWebView;
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * The order is categoriesToolBar, ivClose, loginWebView, tvToolBarTitle. The toolbar must
     * exist even though no field keeps it. If ivClose is missing, the message names ivClose, not
     * the later ids.
     */
    public static LoginWebViewBinding bind(@NonNull View rootView) {
        // Breaking out of this block reports the id of the first missing view.
        int id;
        missingId: {
            id = R.id.categoriesToolBar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.loginWebView;
            WebView loginWebView = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (loginWebView == null) {
                break missingId;
            }

            id = R.id.tvToolBarTitle;
            TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            // The cast needs rootView to be a LinearLayout, or it throws ClassCastException after
            // all lookups succeed.
            return new LoginWebViewBinding((LinearLayout) rootView, toolbar, closeButton, loginWebView,
                    toolbarTitle);
        }
        // The id left from the failed step becomes a full name such as package:id/loginWebView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LoginWebViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives layout params only. attachToParent true with a null parent throws
        // NullPointerException at addView.
        final View rootView = inflater.inflate(R.layout.fragment_webview_login, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}

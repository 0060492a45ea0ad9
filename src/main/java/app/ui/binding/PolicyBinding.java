/*
 * Binds the policy screen: a ConstraintLayout root with a toolbar carrying a close image and
 * title, and a WebView for the policy page. Either inflate overload builds the tree unattached,
 * optionally attaches it, and passes it to bind. bind verifies four ids in order and stores the
 * close image, WebView and title as public fields. If any id is missing, bind throws an exception
 * naming it, so a returned binding is always complete.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.priberex.everyday.R;

import androidx.viewbinding.ViewBindings;

public final class PolicyBinding {
    private final ConstraintLayout rootView;

    public final ImageView closeButton;

    public final WebView policyWebView;

    public final TextView toolbarTitle;

    private PolicyBinding(ConstraintLayout rootView, Toolbar toolbar, ImageView closeButton, WebView policyWebView,
            TextView toolbarTitle) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.policyWebView = policyWebView;
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * The order is categoriesToolBar, ivClose, policyWebView, tvToolBarTitle. The toolbar must be
     * present even though no field keeps it. With ivClose and policyWebView both absent, only
     * ivClose is reported.
     */
    public static PolicyBinding bind(@NonNull View rootView) {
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

            id = R.id.policyWebView;
            WebView policyWebView = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (policyWebView == null) {
                break missingId;
            }

            id = R.id.tvToolBarTitle;
            TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            return new PolicyBinding((ConstraintLayout) rootView, toolbar, closeButton, policyWebView, toolbarTitle);
        }
        // On a break, id holds the failed lookup, which is rendered as package:id/policyWebView or
        // similar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PolicyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. attachToParent true with a null parent throws
        // NullPointerException at addView.
        final View rootView = inflater.inflate(R.layout.activity_policy, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static PolicyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

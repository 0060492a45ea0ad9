/*
 * View binding for earn_miles_message: bind resolves nine views plus the offline strip under the
 * given root and returns them in one object. If an id cannot be found, it throws a
 * NullPointerException naming the first missing one. The two inflate methods create the layout,
 * optionally add it to a parent, then bind it. A layout edit that drops or renames one of these
 * ids therefore fails at bind time, not on first use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.priberex.everyday.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the earn_miles_message layout, the earn explainer of EarnMileMessageActivity.
 * Its public fields are never null once bind returns.
 */
public final class EarnMilesMessageBinding {
    /**
     * The layout root returned by getRoot; bind casts the given view to ConstraintLayout, so any
     * other root type fails with ClassCastException.
     */
    private final ConstraintLayout rootView;

    public final ImageView closeIcon;

    public final TextView descriptionText;

    public final TextView headingText;

    public final TextView milesHeader;

    public final Button nextStepButton;

    /**
     * The included offline strip, wrapped in its own binding rather than kept as a bare View.
     */
    public final OfflineLayoutBinding offlineBinding;

    public final ImageView partnerImage;

    public final TextView proportionExceptionText;

    public final TextView proportionText;

    public final TextView taxText;

    /**
     * Private, so instances come only from bind, after every view has been found.
     */
    private EarnMilesMessageBinding(ConstraintLayout rootView, ImageView closeIcon, TextView descriptionText,
            TextView headingText, TextView milesHeader, Button nextStepButton, OfflineLayoutBinding offlineBinding,
            ImageView partnerImage, TextView proportionExceptionText, TextView proportionText, TextView taxText) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.descriptionText = descriptionText;
        this.headingText = headingText;
        this.milesHeader = milesHeader;
        this.nextStepButton = nextStepButton;
        this.offlineBinding = offlineBinding;
        this.partnerImage = partnerImage;
        this.proportionExceptionText = proportionExceptionText;
        this.proportionText = proportionText;
        this.taxText = taxText;
    }

    /**
     * Resolves each id in a fixed order and reports the first one that is absent. The offline
     * strip is bound through its own binding.
     */
    public static EarnMilesMessageBinding bind(@NonNull View rootView) {
        // Breaking out of this block reports the id of the first missing view.
        int id;
        missingId: {
            id = R.id.ivClose;
            ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.tvHeading;
            TextView headingText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (headingText == null) {
                break missingId;
            }

            id = R.id.tvMilesHeader;
            TextView milesHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (milesHeader == null) {
                break missingId;
            }

            id = R.id.btNextStep;
            Button nextStepButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (nextStepButton == null) {
                break missingId;
            }

            id = R.id.layout_offline;
            View offlineView = ViewBindings.findChildViewById(rootView, id);
            if (offlineView == null) {
                break missingId;
            }
            // The strip's binding is made as soon as its view is found, so a failure inside
            // OfflineLayoutBinding.bind comes before the later ids are checked.
            OfflineLayoutBinding offlineBinding = OfflineLayoutBinding.bind(offlineView);

            id = R.id.ivPartnerImage;
            ImageView partnerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (partnerImage == null) {
                break missingId;
            }

            id = R.id.tvProportionException;
            TextView proportionExceptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (proportionExceptionText == null) {
                break missingId;
            }

            id = R.id.tvProportion;
            TextView proportionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (proportionText == null) {
                break missingId;
            }

            id = R.id.tvTax;
            TextView taxText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (taxText == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded. The argument order must match the
            // constructor's, since several arguments share a type and a swap would still compile.
            return new EarnMilesMessageBinding((ConstraintLayout) rootView, closeIcon, descriptionText, headingText,
                    milesHeader, nextStepButton, offlineBinding, partnerImage, proportionExceptionText, proportionText,
                    taxText);
        }
        // getResourceName gives the full name of the id that failed, in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static EarnMilesMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent with attach false gives the root layout params from that
        // parent without adding it; it is added by hand below only when asked.
        final View rootView = inflater.inflate(R.layout.earn_miles_message, parent, false);
        // attachToParent true with a null parent fails on addView, so callers asking to attach
        // must pass a parent.
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static EarnMilesMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach: the root's layout_ attributes are dropped, and the caller
        // places the view itself, e.g. with setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

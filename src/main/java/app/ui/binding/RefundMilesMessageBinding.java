/*
 * Binds the refund_miles_message layout. inflate builds the view tree and hands its root to bind,
 * which looks up each required child by id, so callers get typed references without their own
 * findViewById calls. Every field is final and set once in the private constructor, so a binding
 * exists only when all six children were found. getRoot returns the view to display.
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
 * Holds the views of the refund_miles_message layout, the refund explainer of
 * EarnMileMessageActivity. The continue button carries the id btNextStep, the id the activity's
 * click handler acts on.
 */
public final class RefundMilesMessageBinding {
    private final ConstraintLayout rootView;

    public final ImageView closeIcon;

    public final Button continueButton;

    public final TextView descriptionText;

    public final TextView headerText;

    /**
     * The included offline layout gets a binding of its own, and its children are reached through
     * that binding.
     */
    public final OfflineLayoutBinding offlineBinding;

    public final TextView titleText;

    private RefundMilesMessageBinding(ConstraintLayout rootView, ImageView closeIcon, Button continueButton,
            TextView descriptionText, TextView headerText, OfflineLayoutBinding offlineBinding, TextView titleText) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.continueButton = continueButton;
        this.descriptionText = descriptionText;
        this.headerText = headerText;
        this.offlineBinding = offlineBinding;
        this.titleText = titleText;
    }

    /**
     * Resolves each id in a fixed order and reports the first one that is absent.
     */
    public static RefundMilesMessageBinding bind(@NonNull View rootView) {
        // Breaking out of this block reports the id of the first missing view.
        int id;
        missingId: {
            // id is set before each lookup so that, after a break, it still names the view just
            // searched for. If ivClose and btNextStep exist but tvDescription does not, the error
            // names tvDescription and the later ids are never checked.
            id = R.id.ivClose;
            ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.btNextStep;
            Button continueButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.tvHeader;
            TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.layout_offline;
            View offlineView = ViewBindings.findChildViewById(rootView, id);
            if (offlineView == null) {
                break missingId;
            }
            // Reached only once the include's root view was found, so the nested bind is never
            // handed null.
            OfflineLayoutBinding offlineBinding = OfflineLayoutBinding.bind(offlineView);

            id = R.id.tvTitle;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The cast assumes the root is a ConstraintLayout; a root of another type throws
            // ClassCastException here rather than the missing-view error.
            return new RefundMilesMessageBinding((ConstraintLayout) rootView, closeIcon, continueButton,
                    descriptionText, headerText, offlineBinding, titleText);
        }
        // getResourceName turns the numeric id into its full resource name, so the message ends
        // in, for example, id/tvTitle instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RefundMilesMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching still lets the parent supply layout params. Adding the view
        // by hand afterwards keeps bind working on the layout's own root, because inflate returns
        // the parent, not that root, when it attaches.
        final View rootView = inflater.inflate(R.layout.refund_miles_message, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent.
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static RefundMilesMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout's root layout_ attributes are not turned into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

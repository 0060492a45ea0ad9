/*
 * Binds the consent error dialog layout to typed fields. inflate builds the view tree unattached,
 * adds it to the parent only on request, and passes it to bind. bind looks up each required child
 * and keeps the OK button and the description as public fields. A layout lacking any required id
 * fails inside bind with an exception that names the id, so a caller gets a complete binding or
 * none.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.priberex.everyday.R;

import androidx.viewbinding.ViewBindings;

public final class ConsentErrorDialogBinding {
    private final ConstraintLayout rootView;

    public final Button okButton;

    public final TextView consentDesc;

    private ConsentErrorDialogBinding(ConstraintLayout rootView, Button okButton, TextView consentDesc,
            TextView consentTitle) {
        this.rootView = rootView;
        this.okButton = okButton;
        this.consentDesc = consentDesc;
    }

    /**
     * The lookups run as btConsentOK, tvConsentDesc, then tvConsentTitle. The title must exist,
     * though no field keeps it. rootView must be a ConstraintLayout, or the cast in the return
     * throws ClassCastException.
     */
    public static ConsentErrorDialogBinding bind(@NonNull View rootView) {
        // Breaking out of this block reports the id of the first missing view.
        int id;
        missingId: {
            id = R.id.btConsentOK;
            Button okButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.tvConsentDesc;
            TextView consentDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (consentDesc == null) {
                break missingId;
            }

            id = R.id.tvConsentTitle;
            TextView consentTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (consentTitle == null) {
                break missingId;
            }

            return new ConsentErrorDialogBinding((ConstraintLayout) rootView, okButton, consentDesc,
                    consentTitle);
        }
        // getResourceName gives the full name, such as package:id/tvConsentDesc when only the
        // description is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ConsentErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the parent supply layout params without attaching.
        // attachToParent true with a null parent throws NullPointerException at addView.
        final View rootView = inflater.inflate(R.layout.dialog_consent_error, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

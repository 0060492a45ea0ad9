/*
 * Binds the host offer consent dialog, which has a yes/no pair of buttons, a title and a
 * description. inflate creates the tree unattached and adds it to the parent only when asked. It
 * then calls bind, which finds each required child by id and stores all four as public fields. A
 * missing id stops bind with an exception naming that id, so every field of a returned binding is
 * non-null.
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

public final class HostOfferConsentBinding {
    private final ConstraintLayout rootView;

    public final Button noButton;

    public final Button okButton;

    public final TextView consentDesc;

    public final TextView consentTitle;

    private HostOfferConsentBinding(ConstraintLayout rootView, Button noButton, Button okButton,
            TextView consentDesc, TextView consentTitle) {
        this.rootView = rootView;
        this.noButton = noButton;
        this.okButton = okButton;
        this.consentDesc = consentDesc;
        this.consentTitle = consentTitle;
    }

    /**
     * The order is btConsentNO, btConsentOK, tvConsentDesc, tvConsentTitle, and the first id not
     * found is reported. If both buttons are absent, the message names btConsentNO. The cast of
     * rootView to ConstraintLayout happens only after all four are found.
     */
    public static HostOfferConsentBinding bind(@NonNull View rootView) {
        // Breaking out of this block reports the id of the first missing view.
        int id;
        missingId: {
            id = R.id.btConsentNO;
            Button noButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (noButton == null) {
                break missingId;
            }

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

            return new HostOfferConsentBinding((ConstraintLayout) rootView, noButton,
                    okButton, consentDesc, consentTitle);
        }
        // The resource name carries package, type and entry, so the message reads like
        // package:id/btConsentOK.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static HostOfferConsentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only. It is added to explicitly below, so
        // attachToParent true requires a non-null parent or addView throws NullPointerException.
        final View rootView = inflater.inflate(R.layout.dialog_host_offer_consent, parent, false);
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

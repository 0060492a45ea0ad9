/*
 * Binds the success dialog shown after host offer consent: a close button, a title and two
 * description texts. inflate builds the tree from its layout without attaching, attaches it to the
 * parent only on request, and delegates to bind. bind resolves each child id in a fixed order and
 * either returns a binding whose four public fields are all set or throws, naming the first id it
 * could not find.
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

public final class HostOfferConsentSuccessBinding {
    private final ConstraintLayout rootView;

    public final Button closeButton;

    public final TextView consentDesc1;

    public final TextView consentDesc2;

    public final TextView consentTitle;

    private HostOfferConsentSuccessBinding(ConstraintLayout rootView, Button closeButton,
            TextView consentDesc1, TextView consentDesc2, TextView consentTitle) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.consentDesc1 = consentDesc1;
        this.consentDesc2 = consentDesc2;
        this.consentTitle = consentTitle;
    }

    /**
     * The checks run btConsentClose, tvConsentDesc1, tvConsentDesc2, tvConsentTitle. With desc1
     * and title both absent, tvConsentDesc1 is reported because it comes first. A root that is not
     * a ConstraintLayout throws ClassCastException once all four are found.
     */
    public static HostOfferConsentSuccessBinding bind(@NonNull View rootView) {
        // Breaking out of this block reports the id of the first missing view.
        int id;
        missingId: {
            id = R.id.btConsentClose;
            Button closeButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.tvConsentDesc1;
            TextView consentDesc1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (consentDesc1 == null) {
                break missingId;
            }

            id = R.id.tvConsentDesc2;
            TextView consentDesc2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (consentDesc2 == null) {
                break missingId;
            }

            id = R.id.tvConsentTitle;
            TextView consentTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (consentTitle == null) {
                break missingId;
            }

            return new HostOfferConsentSuccessBinding((ConstraintLayout) rootView, closeButton,
                    consentDesc1, consentDesc2, consentTitle);
        }
        // Reached only by a break, when id still holds the failed lookup. It is turned into a name
        // like package:id/tvConsentDesc2.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static HostOfferConsentSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and adding by hand means attachToParent true needs a non-null
        // parent, or addView throws NullPointerException.
        final View rootView = inflater.inflate(R.layout.dialog_host_offer_conscent_success, parent, false);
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

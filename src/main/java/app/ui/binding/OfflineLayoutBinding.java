/*
 * Binds the offline banner layout, which has a close stripe image and an offline icon. It has no
 * inflate method. Another binding, such as ManageNotificationBinding, passes in the root of an
 * included banner, and bind checks both ids, keeping only the close stripe as a public field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.priberex.everyday.R;

import androidx.viewbinding.ViewBindings;

public final class OfflineLayoutBinding {
    private final ConstraintLayout rootView;

    public final ImageView closeStripe;

    private OfflineLayoutBinding(ConstraintLayout rootView, ImageView closeStripe,
            ImageView offlineIcon) {
        this.rootView = rootView;
        this.closeStripe = closeStripe;
    }

    /**
     * Checks ivCloseStripe and then ivOffline. The icon must exist though no field keeps it. The
     * first absent one is named in the NullPointerException, and a root that is not a
     * ConstraintLayout throws ClassCastException.
     */
    public static OfflineLayoutBinding bind(@NonNull View rootView) {
        // Breaking out of this block reports the id of the first missing view.
        int id;
        missingId: {
            id = R.id.ivCloseStripe;
            ImageView closeStripe = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeStripe == null) {
                break missingId;
            }

            id = R.id.ivOffline;
            ImageView offlineIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (offlineIcon == null) {
                break missingId;
            }

            return new OfflineLayoutBinding((ConstraintLayout) rootView, closeStripe, offlineIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

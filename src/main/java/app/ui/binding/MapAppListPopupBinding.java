/*
 * Binds the popup that lists four map apps, each an option view with a label, plus a header,
 * subheader and cancel text. inflate builds the tree unattached, adds it to the parent only if
 * asked, and calls bind. bind resolves eleven child ids in order and stores the options and texts
 * as public fields, or throws naming the first absent id. A returned binding therefore has all ten
 * view fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.priberex.everyday.R;

import androidx.viewbinding.ViewBindings;

public final class MapAppListPopupBinding {
    private final ConstraintLayout rootView;

    /**
     * Typed as plain View, so the layout may use any view class here. The matching label sits in
     * cityMapperText.
     */
    public final View cityMapperOption;

    public final View googleOption;

    public final View mapsMeOption;

    public final View wazeOption;

    public final TextView cancelText;

    public final TextView cityMapperText;

    public final TextView googleText;

    public final TextView mapsMeText;

    public final TextView popupHeader;

    public final TextView wazeText;

    /**
     * Takes the root twice, once as rootView and once as root. bind passes the same cast object
     * for both, so only rootView is kept. popupSubheader is also received but not stored.
     */
    private MapAppListPopupBinding(ConstraintLayout rootView, View cityMapperOption, View googleOption,
            View mapsMeOption, ConstraintLayout root, View wazeOption, TextView cancelText,
            TextView cityMapperText, TextView googleText, TextView mapsMeText, TextView popupHeader,
            TextView popupSubheader, TextView wazeText) {
        this.rootView = rootView;
        this.cityMapperOption = cityMapperOption;
        this.googleOption = googleOption;
        this.mapsMeOption = mapsMeOption;
        this.wazeOption = wazeOption;
        this.cancelText = cancelText;
        this.cityMapperText = cityMapperText;
        this.googleText = googleText;
        this.mapsMeText = mapsMeText;
        this.popupHeader = popupHeader;
        this.wazeText = wazeText;
    }

    /**
     * Every option view, label and both header texts are required, in the order below. The first
     * absent id is named. tvPopUpsubHeader must exist even though no field keeps
     * it.
     */
    public static MapAppListPopupBinding bind(@NonNull View rootView) {
        // Breaking out of this block reports the id of the first missing view.
        int id;
        missingId: {
            id = R.id.bottomCityMapper;
            View cityMapperOption = ViewBindings.findChildViewById(rootView, id);
            if (cityMapperOption == null) {
                break missingId;
            }

            id = R.id.bottomGoogle;
            View googleOption = ViewBindings.findChildViewById(rootView, id);
            if (googleOption == null) {
                break missingId;
            }

            id = R.id.bottomMapsMe;
            View mapsMeOption = ViewBindings.findChildViewById(rootView, id);
            if (mapsMeOption == null) {
                break missingId;
            }

            // The cast happens after the first three option lookups. A non-ConstraintLayout root
            // with those three present throws ClassCastException here, before bottomWaze is
            // checked. If one of them is absent, the missing-id exception wins.
            androidx.constraintlayout.widget.ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.bottomWaze;
            View wazeOption = ViewBindings.findChildViewById(rootView, id);
            if (wazeOption == null) {
                break missingId;
            }

            // From here every lookup is cast to TextView. A view of another class under these ids
            // throws ClassCastException instead of the missing-id exception.
            id = R.id.tvCancel;
            TextView cancelText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.tvCityMapper;
            TextView cityMapperText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cityMapperText == null) {
                break missingId;
            }

            id = R.id.tvGoogle;
            TextView googleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (googleText == null) {
                break missingId;
            }

            id = R.id.tvMapsMe;
            TextView mapsMeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (mapsMeText == null) {
                break missingId;
            }

            id = R.id.tvPopUpHeader;
            TextView popupHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (popupHeader == null) {
                break missingId;
            }

            id = R.id.tvPopUpsubHeader;
            TextView popupSubheader = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (popupSubheader == null) {
                break missingId;
            }

            id = R.id.tvWaze;
            TextView wazeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (wazeText == null) {
                break missingId;
            }

            // root fills both the rootView and root parameters, so getRoot returns the same object
            // that bind received.
            return new MapAppListPopupBinding(root, cityMapperOption, googleOption, mapsMeOption, root,
                    wazeOption, cancelText, cityMapperText, googleText, mapsMeText, popupHeader, popupSubheader,
                    wazeText);
        }
        // The message names the id that failed, for example package:id/tvGoogle when the options
        // are present but that label is not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static MapAppListPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. attachToParent true with a null parent
        // throws NullPointerException at addView.
        final View rootView = inflater.inflate(R.layout.popup_map_app_list, parent, false);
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

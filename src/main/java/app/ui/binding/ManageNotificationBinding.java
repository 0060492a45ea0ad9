/*
 * Binds the notification settings screen, which has two switch rows, a toolbar with back button
 * and title, and an included offline banner. inflate builds the tree unattached, attaches it only
 * on request, and delegates to bind. bind looks up seventeen ids in a fixed order and hands the
 * included banner's root to OfflineLayoutBinding.bind, so the banner's own children are checked
 * too. Any missing id ends bind with an exception naming it. A returned binding therefore has
 * every public field non-null, including the nested offlineLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.priberex.everyday.R;

import androidx.viewbinding.ViewBindings;

public final class ManageNotificationBinding {
    private final ConstraintLayout rootView;

    public final View allPartnerBackground;

    public final TextView allPartnerDesc;

    public final TextView allPartnerText;

    public final TextView allPartnerTitle;

    public final ImageView backButton;

    public final View hostOfferBackground;

    public final TextView hostOfferDesc;

    public final TextView hostOfferLabel;

    public final TextView hostOfferText;

    public final SwitchCompat hostOfferSwitch;

    /**
     * Built from the layout_offline child by OfflineLayoutBinding.bind. Its closeStripe comes from
     * that child's subtree, not from this root.
     */
    public final OfflineLayoutBinding offlineLayout;

    public final SwitchCompat allPartnerSwitch;

    public final TextView toolbarTitle;

    /**
     * Receives every looked-up view. The two bottom borders, two top borders and the toolbar are
     * passed in but not stored, so they can only be reached through the root.
     */
    private ManageNotificationBinding(ConstraintLayout rootView, View bottomBorderAllPartner, View bottomBorderSettings,
            Toolbar toolbar, ImageView backButton, OfflineLayoutBinding offlineLayout, SwitchCompat allPartnerSwitch,
            SwitchCompat hostOfferSwitch, View topBorderAllPartner, View topBorderHostOffer, TextView allPartnerTitle,
            TextView allPartnerText, TextView allPartnerDesc, TextView hostOfferText, TextView hostOfferDesc,
            TextView hostOfferLabel, TextView toolbarTitle, View allPartnerBackground, View hostOfferBackground) {
        this.rootView = rootView;
        this.allPartnerBackground = allPartnerBackground;
        this.allPartnerDesc = allPartnerDesc;
        this.allPartnerText = allPartnerText;
        this.allPartnerTitle = allPartnerTitle;
        this.backButton = backButton;
        this.hostOfferBackground = hostOfferBackground;
        this.hostOfferDesc = hostOfferDesc;
        this.hostOfferLabel = hostOfferLabel;
        this.hostOfferText = hostOfferText;
        this.hostOfferSwitch = hostOfferSwitch;
        this.offlineLayout = offlineLayout;
        this.allPartnerSwitch = allPartnerSwitch;
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * Each lookup must succeed before the next runs. The first missing id is the one reported. If
     * both bottom_border_all_partner and swHostOffer are absent, only bottom_border_all_partner is
     * named. Border and background views are read as plain View, so any view type passes. Switches
     * and texts are cast to SwitchCompat or TextView and throw ClassCastException if the layout
     * uses another type.
     */
    public static ManageNotificationBinding bind(@NonNull View rootView) {
        // Breaking out of this block reports the id of the first missing view.
        int id;
        missingId: {
            id = R.id.bottom_border_all_partner;
            View bottomBorderAllPartner = ViewBindings.findChildViewById(rootView, id);
            if (bottomBorderAllPartner == null) {
                break missingId;
            }

            id = R.id.bottom_border_settings;
            View bottomBorderSettings = ViewBindings.findChildViewById(rootView, id);
            if (bottomBorderSettings == null) {
                break missingId;
            }

            id = R.id.categoriesToolBar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.ivBackButton;
            ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            // The included layout is found here by its include id. A missing ivCloseStripe or
            // ivOffline inside it throws from OfflineLayoutBinding.bind with that inner id, before
            // swAllPartner is checked.
            id = R.id.layout_offline;
            View offlineView = ViewBindings.findChildViewById(rootView, id);
            OfflineLayoutBinding offlineLayout = null;
            if (offlineView != null) {
                offlineLayout = OfflineLayoutBinding.bind(offlineView);
            } else {
                break missingId;
            }

            id = R.id.swAllPartner;
            SwitchCompat allPartnerSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
            if (allPartnerSwitch == null) {
                break missingId;
            }

            id = R.id.swHostOffer;
            SwitchCompat hostOfferSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
            if (hostOfferSwitch == null) {
                break missingId;
            }

            id = R.id.top_border_all_partner;
            View topBorderAllPartner = ViewBindings.findChildViewById(rootView, id);
            if (topBorderAllPartner == null) {
                break missingId;
            }

            id = R.id.top_border_host_offer;
            View topBorderHostOffer = ViewBindings.findChildViewById(rootView, id);
            if (topBorderHostOffer == null) {
                break missingId;
            }

            id = R.id.tvAllPTitle;
            TextView allPartnerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (allPartnerTitle == null) {
                break missingId;
            }

            id = R.id.tvAllPartner;
            TextView allPartnerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (allPartnerText == null) {
                break missingId;
            }

            id = R.id.tvAllPartnerDesc;
            TextView allPartnerDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (allPartnerDesc == null) {
                break missingId;
            }

            id = R.id.tvHostOffer;
            TextView hostOfferText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hostOfferText == null) {
                break missingId;
            }

            id = R.id.tvHostOfferDesc;
            TextView hostOfferDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hostOfferDesc == null) {
                break missingId;
            }

            id = R.id.tvHostOfferLabel;
            TextView hostOfferLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hostOfferLabel == null) {
                break missingId;
            }

            id = R.id.tvToolBarTitle;
            TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.viewAllPartner;
            View allPartnerBackground = ViewBindings.findChildViewById(rootView, id);
            if (allPartnerBackground == null) {
                break missingId;
            }

            id = R.id.viewHostOffer;
            View hostOfferBackground = ViewBindings.findChildViewById(rootView, id);
            if (hostOfferBackground == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root. The argument order must match the
            // constructor, which lists views differently from the field order.
            return new ManageNotificationBinding((ConstraintLayout) rootView, bottomBorderAllPartner,
                    bottomBorderSettings, toolbar, backButton, offlineLayout, allPartnerSwitch, hostOfferSwitch,
                    topBorderAllPartner, topBorderHostOffer, allPartnerTitle, allPartnerText, allPartnerDesc,
                    hostOfferText, hostOfferDesc, hostOfferLabel, toolbarTitle, allPartnerBackground,
                    hostOfferBackground);
        }
        // On a break, id still holds the last id tried, for example package:id/tvHostOfferLabel
        // when that text is the first absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ManageNotificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, supplies layout params only. attachToParent true with a null
        // parent throws NullPointerException at addView.
        final View rootView = inflater.inflate(R.layout.activity_manage_notification, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static ManageNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

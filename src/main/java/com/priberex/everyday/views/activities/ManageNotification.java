/*
 * Shows two notification switches, one for the host's own offers (sponsor id 1) and one for all
 * partner offers (sponsor id -1), backed by SponsorFollowViewModel. A switch is on only when the
 * view model's value is true and system notifications are enabled for the app, so a followed
 * sponsor still shows off while notifications are blocked. Tapping a row toggles its follow state
 * or, if notifications are blocked, offers to open app settings and sets a flag so
 * onActivityResult refreshes that value on return. The loading indicator is hidden by the
 * observers only once the view model reports at least two requests.
 */
package com.priberex.everyday.views.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.priberex.everyday.R;
import com.priberex.everyday.utilities.OfferHelper;

import app.sponsor.SponsorFollowViewModel;
import app.support.ContentfulCopyLoader;
import app.support.NotificationUtils;
import app.ui.binding.ManageNotificationBinding;

import app.base.BaseActivity;

public class ManageNotification extends BaseActivity implements View.OnClickListener {

    private ManageNotificationBinding binding;

    private SponsorFollowViewModel viewModel;

    /**
     * Cached switch states, already combined with the system notification setting; the refresh
     * methods copy them into the switches.
     */
    private boolean notificationsEnabled;
    private boolean partnerOffersEnabled;

    private void refreshPartnerOffersSwitch() {
        binding.allPartnerSwitch.setChecked(partnerOffersEnabled);
    }

    private void bindTexts() {
        binding.toolbarTitle.setText(ContentfulCopyLoader.getProfileOptionText(this,
                "4SQFYGj3o4ObU8NULaqhOB", getString(R.string.manage_notification)));
        binding.hostOfferLabel.setText(ContentfulCopyLoader.getDescriptionText(this,
                "7fgLgPWBEH0TkEykm6bMZa", getString(R.string.from_skywards_everyday)));
        binding.hostOfferText.setText(ContentfulCopyLoader.getDescriptionText(this,
                "7eiFS8khDwspyBe6tasgxh", getString(R.string.skywards_everyday_offers)));
        binding.hostOfferDesc.setText(ContentfulCopyLoader.getDescriptionText(this,
                "KVYHVqNmc4ny3CLbQ1eUp", getString(R.string.manage_host_offer_desc)));
        binding.allPartnerTitle.setText(ContentfulCopyLoader.getDescriptionText(this,
                "Q97IkNQV3C3yTDW7UxvfL", getString(R.string.from_our_partner_brands)));
        binding.allPartnerText.setText(ContentfulCopyLoader.getDescriptionText(this,
                "1LfoMP3J9FrOkK6r5t7TVx", getString(R.string.all_partners_offers)));
        binding.allPartnerDesc.setText(ContentfulCopyLoader.getDescriptionText(this,
                "1YWcKBQMWSSWE8dngVKjbW", getString(R.string.turn_on_to_receive_offers_from_all_skywards_everyday_brands)));
    }

    private void refreshNotificationsSwitch() {
        binding.hostOfferSwitch.setChecked(notificationsEnabled);
    }

    /**
     * For example, a followed state of true with notifications blocked at system level stores
     * false.
     */
    private void setPartnerOffers(boolean partnerOffers) {
        partnerOffersEnabled = partnerOffers && NotificationUtils.areNotificationsEnabled(this);
    }

    private void setNotificationsEnabled(boolean notificationEnabled) {
        notificationsEnabled = notificationEnabled && NotificationUtils.areNotificationsEnabled(this);
    }

    private void setupClickListeners() {
        offlineLayout = binding.offlineLayout.getRoot();
        binding.offlineLayout.closeStripe.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);
        binding.hostOfferText.setOnClickListener(this);
        binding.hostOfferBackground.setOnClickListener(this);
        binding.allPartnerText.setOnClickListener(this);
        binding.allPartnerBackground.setOnClickListener(this);
    }

    /**
     * The loading indicator stays up until getRequestCount reaches 2; a null value is treated as
     * false.
     */
    private void onNotificationsChanged(Boolean enabled) {
        if (viewModel.getRequestCount() >= 2) {
            hideLoading();
        }
        setNotificationsEnabled(enabled != null && enabled);
        refreshNotificationsSwitch();
    }

    private void onPartnerOffersChanged(Boolean enabled) {
        if (viewModel.getRequestCount() >= 2) {
            hideLoading();
        }
        setPartnerOffers(enabled != null && enabled);
        refreshPartnerOffersSwitch();
    }

    /**
     * Positive answer sets the pending flag so onActivityResult refreshes the all-partner value
     * after settings close.
     */
    private void onPartnerPermissionResult(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (DialogInterface.BUTTON_POSITIVE == which) {
            viewModel.setPending(true);
            NotificationUtils.openAppSettings(null, this);
        }
    }

    /**
     * Positive answer sets the initialized flag so onActivityResult refreshes the host value after
     * settings close.
     */
    private void onNotificationPermissionResult(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (DialogInterface.BUTTON_POSITIVE == which) {
            viewModel.setInitialized(true);
            NotificationUtils.openAppSettings(null, this);
        }
    }

    private void observeViewModel() {
        viewModel.getSponsorFollowed().observe(this, this::onNotificationsChanged);
        viewModel.getAllSponsorsFollowed().observe(this, this::onPartnerOffersChanged);
    }

    private void onNotificationsSwitchClicked() {
        if (!OfferHelper.isNetworkConnected(this)) {
            showNoInternet();
            return;
        }

        if (!NotificationUtils.areNotificationsEnabled(this)) {
            NotificationUtils.showEnableNotificationDialog(this,
                    this::onNotificationPermissionResult);
        } else {
            showLoading();
            // The sponsor id is set just before each toggle or refresh so the call applies to this
            // row.
            viewModel.setSponsorId(1);
            viewModel.toggleSponsorFollowed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The initialized flag is checked first, so when both flags are set only the host value is
        // refreshed.
        if (viewModel.isInitialized()) {
            showLoading();
            viewModel.setSponsorId(1);
            viewModel.refreshSponsorFollowed();
        } else if (viewModel.isPending()) {
            showLoading();
            viewModel.setSponsorId(-1);
            viewModel.refreshAllSponsorsFollowed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBackButton:
                finish();
                break;

            // The row text and its background both act as the tap target for the same switch.
            case R.id.tvAllPartner:
            case R.id.viewAllPartner:
                if (!OfferHelper.isNetworkConnected(this)) {
                    showNoInternet();
                    return;
                }

                if (!NotificationUtils.areNotificationsEnabled(this)) {
                    NotificationUtils.showEnableNotificationDialog(this,
                            this::onPartnerPermissionResult);
                } else {
                    showLoading();
                    viewModel.setSponsorId(-1);
                    viewModel.toggleAllSponsorsFollowed();
                }
                break;

            case R.id.tvHostOffer:
            case R.id.viewHostOffer:
                onNotificationsSwitchClicked();
                break;

            case R.id.ivCloseStripe:
                offlineLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ManageNotificationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        OfferHelper.setLightStatusBar(this, false);

        setupClickListeners();
        bindTexts();

        // Loading is shown before the requests start; observers are registered after, and LiveData
        // still delivers the latest value once the screen starts.
        showLoading();
        viewModel = new ViewModelProvider(this).get(SponsorFollowViewModel.class);
        viewModel.setSponsorId(1);
        viewModel.loadSponsorFollowers();
        viewModel.fetchMemberDetails();
        observeViewModel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (viewModel != null) {
            // Recomputed on every resume because the system notification setting may have changed
            // while the app settings screen was open.
            setNotificationsEnabled(viewModel.getSponsorFollowed().getValue() != null && viewModel.getSponsorFollowed().getValue());
            refreshNotificationsSwitch();
            setPartnerOffers(viewModel.getAllSponsorsFollowed().getValue() != null && viewModel.getAllSponsorsFollowed().getValue());
            refreshPartnerOffersSwitch();
        }
    }
}

/*
 * Shows a message screen before either earning miles at a partner location or refunding miles on a
 * bit; the mode depends on whether a selected_bit_id extra is present. onCreate inflates both
 * bindings but shows only one. It loads the bit or the location into BitViewModel, then binds
 * listeners and texts for the layout on screen. A non-null sponsor emission opens the partner or
 * receipt screen and closes this one, and a null emission shows a generic error. Text and image
 * sizes step with screen height in pixels.
 */
package com.priberex.everyday.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.sponsor.BitViewModel;
import app.support.ContentfulCopyLoader;
import app.ui.binding.EarnMilesMessageBinding;
import app.ui.binding.RefundMilesMessageBinding;
import com.priberex.everyday.R;
import com.priberex.everyday.utilities.AnalyticsTracker;
import com.priberex.everyday.utilities.OfferHelper;
import com.priberex.sdk.models.Sponsor;
import app.base.BaseActivity;

public class EarnMileMessageActivity extends BaseActivity implements View.OnClickListener {

    private EarnMilesMessageBinding earnBinding;
    private RefundMilesMessageBinding refundBinding;

    private BitViewModel viewModel;
    private int sponsorLocationId;
    private int bitId;
    /**
     * True only when a bit id was supplied. Package-private, unlike the other fields.
     */
    boolean isRefund;

    /**
     * Thresholds are raw pixel heights, not dp, and the results are sp, since setTextSize(float)
     * uses sp. Example: a 1920 px tall screen gets 28, a 900 px one 24 and an 854 px one 20.
     */
    private float getHeadingTextSize() {
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        if (screenHeight <= 854) {
            return 20;
        } else if (screenHeight <= 1020) {
            return 24;
        } else {
            return 28;
        }
    }

    /**
     * Uses the same 854 px cut-off as the heading: 12 at or below, 14 above.
     */
    private float getSmallTextSize() {
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        if (screenHeight <= 854) {
            return 12;
        } else {
            return 14;
        }
    }

    /**
     * Uses the same 854 px cut-off: 14 at or below, 16 above.
     */
    private float getMediumTextSize() {
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        if (screenHeight <= 854) {
            return 14;
        } else {
            return 16;
        }
    }

    private void setupViewModel() {
        viewModel = new ViewModelProvider(this).get(BitViewModel.class);

        // Refund mode loads by bit id and earn mode by sponsor location id. The id not used stays
        // at its -1 default.
        if (isRefund)
            viewModel.loadBit(bitId);
        else
            viewModel.loadLocation(sponsorLocationId);

        viewModel.fetchSponsor(false);
        // The observer is added after fetchSponsor(false). LiveData still delivers the latest
        // value to it once the activity is active.
        viewModel.getSponsorLiveData().observe(this, this::onSponsorLoaded);
    }

    private void bindClickListeners() {
        if (isRefund) {
            refundBinding.closeIcon.setOnClickListener(this);
            refundBinding.continueButton.setOnClickListener(this);

            // offlineLayout, from the base class, is pointed at the offline stripe of the binding
            // that is on screen.
            offlineLayout = refundBinding.offlineBinding.getRoot();
            refundBinding.offlineBinding.closeStripe.setOnClickListener(this);
        } else {
            earnBinding.closeIcon.setOnClickListener(this);
            earnBinding.nextStepButton.setOnClickListener(this);

            offlineLayout = earnBinding.offlineBinding.getRoot();
            earnBinding.offlineBinding.closeStripe.setOnClickListener(this);
        }
    }

    private void onSponsorLoaded(Sponsor sponsor) {
        // The loader is hidden on any emission, including a null sponsor.
        hideLoading();

        if (sponsor != null) {
            navigateNext();
        } else {
            // A null sponsor keeps the user on this screen and shows a generic error.
            OfferHelper.showAlert(this, null, OfferHelper.getGenericErrorMessage(this));
        }
    }

    private void navigateNext() {
        if (isRefund) {
            Intent intent = new Intent(EarnMileMessageActivity.this, ReceiptInfoActivity.class);
            intent.putExtra("selected_bit_id", bitId);
            startActivity(intent);
        } else {
            Intent intent = new Intent(EarnMileMessageActivity.this, PartnerViewActivity.class);
            intent.putExtra("selected_sponsor_location_id", sponsorLocationId);
            startActivity(intent);
        }

        // finish removes this screen, so back from the next screen does not return here.
        finish();
    }

    private void setupTexts() {
        if (isRefund) {
            // Each copy lookup is given a key and a local string resource.
            refundBinding.headerText.setText(ContentfulCopyLoader.getHeaderText(this, "1afIqtep49as0w1y1GKhua", getString(R.string.return_miles)));
            refundBinding.titleText.setText(ContentfulCopyLoader.getDescriptionText(this, "3jfiZtv1cQnhtIbaEWjOkL", getString(R.string.refund_flow_entry_title)));
            // The sponsor name is read once at setup; setupTexts runs after setupViewModel has
            // made its load call.
            refundBinding.descriptionText.setText(getString(R.string.refund_flow_entry_Desc, viewModel.getSponsorName()));
            refundBinding.continueButton.setText(ContentfulCopyLoader.getCtaText(this, "6qta6SkLDbFWqWFmQLkufs", getString(R.string.text_continue)));
        } else {
            // Sizes are set before the texts and depend only on screen height.
            earnBinding.headingText.setTextSize(getHeadingTextSize());
            earnBinding.descriptionText.setTextSize(getMediumTextSize());
            earnBinding.proportionText.setTextSize(getMediumTextSize());
            earnBinding.proportionExceptionText.setTextSize(getMediumTextSize());
            earnBinding.taxText.setTextSize(getSmallTextSize());

            resizeImage();

            earnBinding.milesHeader.setText(ContentfulCopyLoader.getHeaderText(this, "5707JrPqhaQAYYxKiKWvQL", getString(R.string.earn_miles)));
            earnBinding.headingText.setText(ContentfulCopyLoader.getDescriptionText(this, "3Bxrpdr3U2inMg2CGDYSkh", getString(R.string.earn_message_title)));
            earnBinding.descriptionText.setText(getString(R.string.earn_message_desc, viewModel.getSponsorName()));
            earnBinding.nextStepButton.setText(ContentfulCopyLoader.getCtaText(this, "382YVkJiRRB19olcYf9gmk", getString(R.string.earn_miles)));
            earnBinding.proportionText.setText(ContentfulCopyLoader.getDescriptionText(this, "3Zg5df50ec9yH3XccU7kLQ", getString(R.string.earn_proportion_text)));
            earnBinding.proportionExceptionText.setText(ContentfulCopyLoader.getDescriptionText(this, "2avpAsiIKZSz8VrOS2WpFx", getString(R.string.text_proportion_exception)));
            earnBinding.taxText.setText(ContentfulCopyLoader.getDescriptionText(this, "6n5upT4FLGXE0zahz1KJ2y", getString(R.string.earn_tax_text)));
        }
    }

    private void resizeImage() {
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int width = 0;
        int height = 0;

        if (screenHeight <= 854) {
            width = 125;
            height = 58;
        } else if (screenHeight <= 1020) {
            width = 130;
            height = 63;
        } else {
            width = 140;
            height = 73;
        }

        // Sizes are in dp and converted with density. Example: a 1920 px screen at density 3.0
        // takes 140 by 73 dp, or 420 by 219 px.
        width = (int)(width * getResources().getDisplayMetrics().density);
        height = (int)(height * getResources().getDisplayMetrics().density);

        // Runs from onCreate before the first layout pass, so the first measure already uses these
        // sizes.
        earnBinding.partnerImage.getLayoutParams().width = width;
        earnBinding.partnerImage.getLayoutParams().height = height;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btNextStep:
                // Without a connection, the no-internet message is shown and the user stays here.
                if (! OfferHelper.isNetworkConnected(this)) {
                    showNoInternet();
                    return;
                }

                // Refund mode moves on without a sponsor. Earn mode needs one: otherwise the
                // loader is shown and a forced fetch runs, and onSponsorLoaded finishes the step.
                if (viewModel.getSponsor() != null || isRefund) {
                    navigateNext();
                } else {
                    showLoading();
                    viewModel.fetchSponsor(true);
                }
                break;
            case R.id.ivClose:
                finish();
                break;
            case R.id.ivCloseStripe:
                offlineLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both ids default to -1, and only the bit id decides the mode. An earn launch that also
        // carries selected_bit_id is treated as a refund.
        sponsorLocationId = getIntent().getIntExtra("selected_sponsor_location_id", -1);
        bitId = getIntent().getIntExtra("selected_bit_id", -1);
        isRefund = bitId != -1;
        // Both bindings are inflated so later code may touch either one. Only the chosen one
        // becomes the content view.
        earnBinding = EarnMilesMessageBinding.inflate(getLayoutInflater());
        refundBinding = RefundMilesMessageBinding.inflate(getLayoutInflater());
        setContentView(isRefund ? refundBinding.getRoot() : earnBinding.getRoot());
        OfferHelper.setLightStatusBar(this, false);
        setupViewModel();
        bindClickListeners();
        setupTexts();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The screen name depends only on the mode.
        String pageTitle = isRefund ? "Refund Miles/Partner authorisation" : "Earn Miles/Partner authorisation";
        AnalyticsTracker.trackScreen(this, pageTitle, pageTitle);
    }
}

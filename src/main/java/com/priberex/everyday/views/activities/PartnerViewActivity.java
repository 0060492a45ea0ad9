/*
 * Runs the screen where a bill amount, an optional receipt ID, a four-digit PIN and, at or above a
 * sponsor threshold, a six-digit PIN are entered and sent through BitViewModel to earn reward
 * points. onCreate binds the views, fills the labels, builds the view model and loads the logo, in
 * that order. Each text change passes through FieldTextWatcher into onFieldTextChanged, which
 * rewrites the shared validity flags that isFormValid reads to enable or disable Confirm. Confirm
 * calls submitBill, and the spend result comes back through the observed LiveData into
 * handleAccrualResponse. From there the user goes to the success screen or an error path chosen by
 * HTTP status and error code.
 */
package com.priberex.everyday.views.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.priberex.everyday.R;
import com.priberex.everyday.models.contentfulldata.MobileAppCategoriesTab;
import com.priberex.everyday.utilities.AnalyticsTracker;
import com.priberex.everyday.utilities.AppState;
import com.priberex.everyday.utilities.OfferHelper;
import com.priberex.sdk.models.SponsorLocation;
import com.priberex.sdk.models.bits.BitResponse;
import com.priberex.sdk.models.bits.OfferAction;
import com.swrve.sdk.SwrveSDK;

import app.sponsor.BitViewModel;
import app.support.AppRater;
import app.support.BulletTransformationMethod;
import app.support.ContentfulCopyLoader;
import app.support.LocationSettingsHelper;
import app.support.NotificationUtils;
import app.support.PaddedBitmapDrawable;

import app.base.BaseActivity;

import callbacks.ResultConsumer;

import androidx.core.content.ContextCompat;

import app.logging.ErrorLogger;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * Acts as click listener both for its own views and for dialog buttons, and as the consumer that
 * receives the device location.
 */
public class PartnerViewActivity extends BaseActivity implements View.OnClickListener, DialogInterface.OnClickListener, ResultConsumer<Location> {
    private BitViewModel viewModel;
    /**
     * Set in submitBill and read in handleAccrualResponse to log how long the spend request took.
     */
    private long accrualStartTime;
    /**
     * Read from the launching intent, defaulting to -1. It selects the location in the view model
     * and is forwarded to EarnSuccessActivity.
     */
    private int sponsorLocationId;
    private TextView fourDigitPinError, sixDigitPinError, toolbarTitle, titleView, sixDigitPinDesc;
    private TextInputLayout additionalLayout, amountLayout, fourDigitPinLayout, sixDigitPinLayout;
    private TextInputEditText additionalInput, amountInput, fourDigitPinInput, sixDigitPinInput;
    private View sixDigitPinRoot;
    private Button confirmButton;
    private ImageView warningIcon, partnerLogo;
    private Dialog attemptLimitDialog;
    private String categoryName;
    /**
     * All flags start false and are rewritten by onFieldTextChanged. amountSufficient means the
     * amount is at or above the sponsor PIN threshold, so the six-digit PIN becomes required.
     * amountMinimumMet means the amount is at least 3.00.
     */
    private boolean amountSufficient, additionalRequired, sixDigitPinValid, fourDigitPinValid, additionalValid, amountMinimumMet;
    /**
     * Incremented by both kinds of 403 PIN rejection. The attempt-limit popup opens when it equals
     * 2.
     */
    private int failedAttempts = 0;

    /**
     * Reads the formatted field text through parseAmount, treating null text as "0". For example,
     * "AED 12.50" gives 12.5.
     */
    private double getAmountValue() {
        return parseAmount(amountInput.getText() != null ? amountInput.getText().toString() : "0").doubleValue();
    }

    /**
     * Receives the location asked for in onActivityResult and stores its coordinates in AppState.
     * A null location leaves any previously stored values in place.
     */
    @Override
    public void accept(Location deviceLocation) {
        if (deviceLocation != null) {
            AppState.requireInstance().putDouble(AppState.Key.LAT_DOUBLE, deviceLocation.getLatitude());
            AppState.requireInstance().putDouble(AppState.Key.LNG_DOUBLE, deviceLocation.getLongitude());
        }
    }

    /**
     * Expects an error body shaped like {"error":{"code":...}}. A missing body, malformed JSON or
     * a read failure all yield "", so callers can compare it against constants with equals. A
     * response body stream can be read only once, so this runs once per response.
     */
    private String extractErrorCode(final Response<BitResponse> response) {
        String code = "";
        try {
            if (response.errorBody() != null) {
                code = new JSONObject(response.errorBody().string()).getJSONObject("error").optString("code");
            }
        } catch (Exception exception) {
            code = "";
        }
        return code;
    }

    /**
     * Looks up remote copy by key, falling back to the bundled string resource.
     */
    private String getEarnErrorBody() {
        return ContentfulCopyLoader.getDescriptionText(this, "714hLgpoyLtq2JYKFj0U46", getString(R.string.earn_error_body));
    }

    private String getErrorTitle() {
        return ContentfulCopyLoader.getDescriptionText(this, "7z27WXaNgHC8JHsAM0kTbJ", getString(R.string.error_earn_title));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Requests 101, 102 and 105 are handled here without reaching the base class. Every other
        // request code goes to super.
        if (requestCode != 101 && requestCode != 105 && requestCode != 102) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            // Asks again for the current location, which arrives in accept, and logs whether fine
            // location permission is held.
            OfferHelper.requestCurrentLocation(this, this);
            AnalyticsTracker.logLocationServiceStatus(OfferHelper.hasFineLocationPermission(this));
        }
    }

    /**
     * Adds valueN of every non-null action whose type is REWARD_POINTS and whose subject is "1".
     * For example, actions (REWARD_POINTS, "1", 50), (REWARD_POINTS, "2", 30) and (REWARD_POINTS,
     * "1", 25) total 75. A null list gives 0.
     */
    private double sumRewardPoints(final List<OfferAction> offerActions) {
        double totalRewards = 0;
        if (offerActions != null) {
            for (OfferAction action : offerActions) {
                if (action != null && "REWARD_POINTS".equals(action.getType()) && "1".equals(action.getSubject())) {
                    totalRewards += action.getValueN();
                }
            }
        }
        return totalRewards;
    }

    /**
     * Only the two 403 PIN branches and the 401 branch fall through to the attempt check. The 406,
     * generic and null cases return early.
     */
    private void handleErrorResponse(final Response<BitResponse> response) {
        if (response == null) {
            OfferHelper.showAlert(this, getErrorTitle(), getEarnErrorBody());
            return;
        }

        String code = extractErrorCode(response);
        // Both PIN kinds share one counter, so one wrong four-digit PIN followed by one wrong
        // six-digit PIN reaches 2 and opens the popup.
        if (response.code() == 403 && "INVALID_LOCATION_PIN".equals(code)) {
            failedAttempts++;
            showInvalidLocationPin();
        } else if (response.code() == 403 && "INVALID_SPONSOR_PIN".equals(code)) {
            failedAttempts++;
            showInvalidSponsorPin();
        } else if (response.code() == 406) {
            handleAccrualError(code);
            return;
        } else if (response.code() == 401 && "authentication_expired".equals(code)) {
            // For an expired session, the alert is titled with the sponsor name instead of the
            // generic earn error title.
            OfferHelper.showAlert(this, viewModel.getSponsorName(),
                    ContentfulCopyLoader.getDescriptionText(this, "2W5nFKVwj5pOSO8z07jiQv", getString(R.string.error_message)));
        } else {
            OfferHelper.showAlert(this, getErrorTitle(), getEarnErrorBody());
            return;
        }

        if (failedAttempts == 2) {
            showAttemptLimitPopup();
        }
    }

    private void setupViewModel() {
        // Scoped to this activity through ViewModelProvider, so the same instance is returned for
        // the activity's lifetime.
        viewModel = new ViewModelProvider(this).get(BitViewModel.class);
        // Runs before the getters below read sponsor and receipt settings.
        viewModel.loadLocation(sponsorLocationId);
        additionalRequired = viewModel.isReceiptCheckEnabled();
        // When no receipt is required, the receipt field counts as valid from the start and is
        // hidden. This needs additionalLayout, so bindViews must run first.
        additionalValid = !additionalRequired;
        additionalLayout.setVisibility(additionalRequired ? View.VISIBLE : View.GONE);

        // Observed with this activity as lifecycle owner. Every response posted after submitSpend
        // is routed to handleAccrualResponse.
        viewModel.getSpendResponse().observe(this, (response) -> {
            handleAccrualResponse(response);
        });
        // A missing sponsor is looked up with an empty industry. A missing tab falls back to a
        // fixed placeholder name that is then sent with the analytics events.
        MobileAppCategoriesTab tab = ContentfulCopyLoader.getCategoryTab(this, viewModel.getSponsor() != null ? viewModel.getSponsor().getIndustry() : "");
        if (tab != null) {
            categoryName = tab.getCategoryName();
        } else {
            categoryName = "categorynamenotselected";
        }
    }

    /**
     * Binds every view field. It also wires close buttons and text watchers, and leaves the form
     * in its disabled starting state.
     */
    private void bindViews() {
        ImageView closeButton = findViewById(R.id.ivClose);
        toolbarTitle = findViewById(R.id.tvToolBarTitle);
        titleView = findViewById(R.id.tvTitle);
        confirmButton = findViewById(R.id.btConfirm);
        warningIcon = findViewById(R.id.ivWarning);
        additionalInput = findViewById(R.id.etAdditional);
        additionalLayout = findViewById(R.id.tiAdditional);
        amountInput = findViewById(R.id.etAmount);
        amountLayout = findViewById(R.id.tiAmount);
        partnerLogo = findViewById(R.id.ivPartnerLogo);
        sixDigitPinRoot = findViewById(R.id.rootSixDigitPin);
        fourDigitPinLayout = findViewById(R.id.ti4DigitPin);
        sixDigitPinLayout = findViewById(R.id.ti6DigitPin);
        fourDigitPinInput = findViewById(R.id.et4DigitPin);
        fourDigitPinInput.setTransformationMethod(new BulletTransformationMethod());
        sixDigitPinInput = findViewById(R.id.et6DigitPin);
        sixDigitPinInput.setTransformationMethod(new BulletTransformationMethod());
        sixDigitPinDesc = findViewById(R.id.tv6DigitPinDesc);
        sixDigitPinError = findViewById(R.id.tv6digitPinError);
        fourDigitPinError = findViewById(R.id.tv4digitPinError);
        // offlineLayout is not declared in this class, so it comes from BaseActivity. It is the
        // stripe shown when Confirm is pressed offline.
        offlineLayout = findViewById(R.id.layout_offline);
        ImageView closeStripeButton = findViewById(R.id.ivCloseStripe);
        /*to show icon in TextView programatically*/
        Bitmap info = BitmapFactory.decodeResource(sixDigitPinDesc.getResources(), R.drawable.info);
        // Scales the info bitmap to a square of info_icon_size pixels, without filtering, before
        // placing it left of the six-digit description.
        int iconSize = (int) getResources().getDimension(R.dimen.info_icon_size);
        Bitmap bitmapResized = Bitmap.createScaledBitmap(info, iconSize, iconSize, false);
        PaddedBitmapDrawable infoDrawable = new PaddedBitmapDrawable(sixDigitPinDesc.getResources(), bitmapResized);
        sixDigitPinDesc.setCompoundDrawablesWithIntrinsicBounds(infoDrawable, null, null, null);

        closeButton.setOnClickListener(this);
        closeStripeButton.setOnClickListener(this);

        // Every validity flag starts false, so Confirm starts disabled.
        disableConfirmButton();

        // Each watcher keeps its own field, so onFieldTextChanged can tell the fields apart by
        // view ID.
        amountInput.addTextChangedListener(new FieldTextWatcher(amountInput));
        additionalInput.addTextChangedListener(new FieldTextWatcher(additionalInput));
        fourDigitPinInput.addTextChangedListener(new FieldTextWatcher(fourDigitPinInput));
        sixDigitPinInput.addTextChangedListener(new FieldTextWatcher(sixDigitPinInput));
    }

    /**
     * Takes a raw Response because it is fed straight from the observed LiveData. A null response
     * is passed on as a failure.
     */
    private void handleAccrualResponse(final Response response) {
        hideLoading();
        // The elapsed time since submitBill is measured here, after the loader is hidden.
        long accrualDuration = Calendar.getInstance().getTimeInMillis() - accrualStartTime;
        AnalyticsTracker.logTaskTiming("Accrual", accrualDuration);

        if (response != null) {
            if (response.isSuccessful()) {
                // Only a successful accrual counts toward the app rating prompt.
                AppRater.getInstance(getApplicationContext()).incrementLaunchCount();
                BitResponse bitResponse = (BitResponse) response.body();
                navigateToSuccess(bitResponse);

            } else {
                // The unchecked cast lets handleErrorResponse read the error body and status code.
                handleErrorResponse((Response<BitResponse>) response);
            }
        } else {
            handleErrorResponse(null);
        }
    }

    /**
     * Handles the positive button of the location prompt shown from isStoreOpen, which receives
     * this activity as its listener. Any other button does nothing.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_POSITIVE) return;

        // Checks in order: location services switched off, then a permission rationale due, then
        // neither. The branches lead to the settings check, app settings, or a permission request
        // with code 103.
        if (!OfferHelper.isLocationEnabled(this)) {
            new LocationSettingsHelper(this).checkLocationEnabled(this::onLocationPermissionResult);
        } else if (AppState.requireInstance().shouldShowLocationRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            NotificationUtils.openAppSettings(null, this);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 103);
        }
    }

    /**
     * Called by LocationSettingsHelper. If location is still off, the system location settings are
     * opened.
     */
    private void onLocationPermissionResult(final boolean isEnabled) {
        if(!isEnabled)
            OfferHelper.openLocationSettings(null, this);
    }

    /**
     * Dialogs for an inactive location or a terminated sponsor close this screen when dismissed.
     * The showAlert cases instead leave the form open for another try.
     */
    private void onLocationNotActiveDismissed(DialogInterface dialog, int which) {
        finish();
    }

    private void onSponsorTerminatedDismissed(DialogInterface dialog, int which) {
        finish();
    }


    /**
     * Reuses the success activity with screen type 2 for a locked location. It carries no accrued
     * value.
     */
    private void navigateToLocationLocked() {
        final Intent intent = new Intent(PartnerViewActivity.this, EarnSuccessActivity.class);
        intent.putExtra("selected_sponsor_location_id", sponsorLocationId);
        // finish follows startActivity so Back does not return to the form.
        intent.putExtra("success_screen_type", 2);
        startActivity(intent);
        finish();
    }

    /**
     * Opens the success screen as type 1, passing the summed reward points, or 0.0 when the body
     * is null.
     */
    private void navigateToSuccess(final BitResponse bitResponse) {
        final Intent intent = new Intent(PartnerViewActivity.this, EarnSuccessActivity.class);
        intent.putExtra("selected_sponsor_location_id", sponsorLocationId);
        intent.putExtra("success_screen_type", 1);
        intent.putExtra("key_accrued_value", bitResponse == null ? 0.0 : sumRewardPoints(bitResponse.getOfferActions()));

        startActivity(intent);
        finish();
    }


    /**
     * Replaces every "**" with the sponsor name. For example, with sponsor "Cafe", "** is closed"
     * becomes "Cafe is closed". Null or empty messages, and messages without the marker, come back
     * unchanged.
     */
    private String replaceSponsorPlaceholder(final String message) {
        if (TextUtils.isEmpty(message) || !message.contains("**")) return message;
        return message.replace("**", viewModel.getSponsorName());
    }
    /**
     * Every label comes from remote copy looked up by key, with a bundled string resource as
     * fallback.
     */
    private void setLabels() {
        toolbarTitle.setText(ContentfulCopyLoader.getHeaderText(this, "7Ms6MDQcqzMAtc0CkTrBpj", getString(R.string.partner_view)));
        sixDigitPinDesc.setText(ContentfulCopyLoader.getDescriptionText(this, "2Polykf7Z3SODIhfpEwLBj", getString(R.string.ask_your_supervisor_to_authorize_this_transaction)));
        titleView.setText(ContentfulCopyLoader.getDescriptionText(this, "6lzEp72O55auFsBJ82uhJe", getString(R.string.please_fill_the_next_information)));
        fourDigitPinError.setText(ContentfulCopyLoader.getDescriptionText(this, "7ogaKfnf6FnfC7CE8Gv6oJ", getString(R.string.pin_not_match)));
        sixDigitPinError.setText(ContentfulCopyLoader.getDescriptionText(this, "2klSyGYOxtoSAXYjjp1Nv", getString(R.string.pin_not_match)));
        additionalLayout.setHint(ContentfulCopyLoader.getDescriptionText(this, "40InCs2tNpvunW24OI1gKf", getString(R.string.receipt_id)));
        amountLayout.setHint(ContentfulCopyLoader.getDescriptionText(this, "hpwb128EPzb78kjpblQ1X", getString(R.string.receipt_total)));
        fourDigitPinLayout.setHint(ContentfulCopyLoader.getDescriptionText(this, "2TsSx4Gi8MBZu19mFtXKYj", getString(R.string.four_digit_pin_number)));
        sixDigitPinLayout.setHint(ContentfulCopyLoader.getDescriptionText(this, "33vd2NOc2FEHGN7ohrt88D", getString(R.string.six_digit_pin_number)));
    }

    /**
     * Loads the sponsor logo with Glide, showing a placeholder until it loads and rounding its
     * corners.
     */
    private void loadPartnerLogo() {
        com.bumptech.glide.Glide.with(this).
                load(viewModel.getSponsorLogo()).
                placeholder(R.drawable.place_holder).
                transform(OfferHelper.createSmallRoundedCorners(this)).
                into(partnerLogo);
    }

    /**
     * A new dialog is built on each call, and the field keeps the latest one so btTryAgain can
     * dismiss it.
     */
    private void showAttemptLimitPopup() {
        attemptLimitDialog = new Dialog(this);
        attemptLimitDialog.setContentView(R.layout.popup_attempt_limit);
        // Width is the screen width minus twice margin_xxllarge. For example, a 1080 px screen
        // with a 48 px margin gives 984 px. Height wraps the content.
        int popupWidth = (int) (OfferHelper.getScreenWidth(this) - (2 * getResources().getDimension(R.dimen.margin_xxllarge)));

        if (attemptLimitDialog.getWindow() != null)
            attemptLimitDialog.getWindow().setLayout(popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not cancelable, so only Try Again closes it.
        attemptLimitDialog.setCancelable(false);
        Button tryAgainButton = attemptLimitDialog.findViewById(R.id.btTryAgain);
        TextView popupTitle = attemptLimitDialog.findViewById(R.id.tvPopupTitle);
        TextView popupDesc1 = attemptLimitDialog.findViewById(R.id.tvPopupDesc1);
        TextView popupDesc2 = attemptLimitDialog.findViewById(R.id.tvPopupDesc2);

        popupTitle.setText(ContentfulCopyLoader.getDescriptionText(this, "28MPTttLlq88hRhOjAN5Ia", getString(R.string.careful)));
        popupDesc1.setText(ContentfulCopyLoader.getDescriptionText(this, "3NF3Oq6DOYtLUyVdfBKU5S", getString(R.string.popup_desc1)));
        popupDesc2.setText(ContentfulCopyLoader.getDescriptionText(this, "2cOh3UAIjSqqjRuaH9ebYQ", getString(R.string.popup_desc2)));

        // Try Again goes through onClick, which clears both PIN fields. Their watchers then reset
        // the PIN flags and disable Confirm.
        tryAgainButton.setOnClickListener(this);
        attemptLimitDialog.show();
    }

    /**
     * Handles HTTP 406 by error code. A locked location leaves for the locked screen. Balance and
     * inactive-sponsor problems show an alert. An inactive location or terminated sponsor shows a
     * dialog that finishes the activity. Any other code gets the generic earn error.
     */
    private void handleAccrualError(String code) {
        if ("LOCATION_LOCKED".equals(code)) {
            navigateToLocationLocked();
        } else if ("INSUFFICIENT_SPONSOR_BALANCE".equals(code)) {
            String message = ContentfulCopyLoader.getDescriptionText(this, "EFSjevQEfycaMUJK9qSoZ", getString(R.string.insufficient_balance));
            OfferHelper.showAlert(this, OfferHelper.getEarnErrorTitle(this), replaceSponsorPlaceholder(message));
        } else if ("SPONSOR_NOT_ACTIVE".equals(code)) {
            String message = ContentfulCopyLoader.getDescriptionText(this, "4cHEsHp048XtCikvLm7Lkn", getString(R.string.no_active_sponsor));
            OfferHelper.showAlert(this, OfferHelper.getEarnErrorTitle(this), replaceSponsorPlaceholder(message));
        } else if ("LOCATION_NOT_ACTIVE".equals(code)) {
            String message = ContentfulCopyLoader.getDescriptionText(this, "4dwWPQClNQhmTm35iezDFn", getString(R.string.no_active_location));

            OfferHelper.showDialog(this, OfferHelper.getEarnErrorTitle(this), replaceSponsorPlaceholder(message), this::onLocationNotActiveDismissed);
        } else if ("SPONSOR_TERMINATED".equals(code)) {
            String message = ContentfulCopyLoader.getDescriptionText(this, "7mqWngs3mosfXQovYWNi7B", getString(R.string.sponsor_terminated));

            OfferHelper.showDialog(this, OfferHelper.getEarnErrorTitle(this), replaceSponsorPlaceholder(message), this::onSponsorTerminatedDismissed);
        } else {
            OfferHelper.showAlert(this, getErrorTitle(), getEarnErrorBody());
        }
    }

    /**
     * Marks the four-digit field with the error background and shows its error text.
     */
    private void showInvalidLocationPin() {
            fourDigitPinLayout.setBackgroundResource(R.drawable.bg_wrong_input_edit_text);
            fourDigitPinError.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the six-digit section even when the amount is below the threshold, because the server
     * asked for the sponsor PIN.
     */
    private void showInvalidSponsorPin() {
        int paddingSmall = (int) getResources().getDimension(R.dimen.padding_xxsmall);
        sixDigitPinRoot.setVisibility(View.VISIBLE);
        sixDigitPinRoot.setBackgroundResource(R.drawable.bg_wrong_input_edit_text);
        ConstraintLayout.LayoutParams arrowLP = (ConstraintLayout.LayoutParams) sixDigitPinDesc.getLayoutParams();
        // Sets the left, top and right margins of the description to padding_xxsmall and keeps its
        // bottom margin.
        arrowLP.setMargins(paddingSmall, paddingSmall, paddingSmall, arrowLP.bottomMargin);
        sixDigitPinDesc.setBackgroundResource(R.drawable.wrong_pin_desc_bg);
        warningIcon.setVisibility(View.VISIBLE);
        sixDigitPinError.setVisibility(View.VISIBLE);
    }

    private void submitBill() {
        // The start time is taken before the loader shows, so the logged timing covers the whole
        // request.
        accrualStartTime = Calendar.getInstance().getTimeInMillis();
        showLoading();
        double amountValue = getAmountValue();
        String pin = fourDigitPinInput.getText() != null ? fourDigitPinInput.getText().toString() : "";
        String sponsorPin = sixDigitPinInput.getText() != null ? sixDigitPinInput.getText().toString() : "";
        String receiptID = additionalInput.getText() != null ? additionalInput.getText().toString() : "";
        // Null field text is sent as an empty string. The result arrives through the LiveData
        // observed in setupViewModel, not as a return value.
        viewModel.submitSpend(amountValue, pin, sponsorPin, receiptID);
    }

    /**
     * Sets amountSufficient when the amount is at or above the sponsor PIN threshold. For example,
     * threshold 500 and amount 500.00 compare as 0, giving true.
     */
    private void updateAmountValidity(final BigDecimal amount) {
        try {
            amountSufficient = amount.compareTo(new BigDecimal(viewModel.getSponsorPinThreshold())) >= 0;
        } catch(Exception e) {
            // If the threshold cannot be turned into a BigDecimal, amountSufficient keeps its
            // previous value.
            ErrorLogger.log(e);
        }
    }

    private void disableConfirmButton() {
        confirmButton.setEnabled(false);
        // The click listener is removed as well, so taps on the greyed button do nothing.
        confirmButton.setOnClickListener(null);
        confirmButton.setBackgroundResource(R.drawable.grey_solid_rectangle);
        confirmButton.setTextColor(ContextCompat.getColor(this, R.color.grey_102));
    }

    /**
     * Below the threshold, the six-digit field is cleared and its section and error are hidden.
     */
    public void updateSixDigitPinVisibility() {
        if (amountSufficient) {
            sixDigitPinRoot.setVisibility(View.VISIBLE);
        } else {
            // Clearing fires the six-digit watcher, which resets sixDigitPinValid to false and
            // recomputes the button state.
            sixDigitPinInput.setText("");
            sixDigitPinRoot.setVisibility(View.GONE);
            sixDigitPinError.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches on the view ID of the field that changed and updates only that field's flags. The
     * caller then rechecks the whole form.
     */
    public void onFieldTextChanged(final Editable s, final View view) {
        switch (view.getId()) {
            case R.id.etAmount:
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    final BigDecimal amount = parseAmount(s.toString());
                    // The amount must be at least 3.00. For example, "AED 2.99" parses to 2.99,
                    // which fails; "AED 3.00" passes.
                    amountMinimumMet = !(amount.compareTo(new BigDecimal("3.00")) < 0);
                    updateAmountValidity(amount);
                } else {
                    // An empty amount clears both amount flags, and the six-digit section is then
                    // hidden.
                    amountSufficient = false;
                    amountMinimumMet = false;
                }
                updateSixDigitPinVisibility();
                break;
            case R.id.et6DigitPin:
                updateSixDigitPinValidity(s);
                break;
            case R.id.etAdditional:
                // Valid when no receipt is required, or when any non-empty text has been entered.
                additionalValid = !additionalRequired || s != null && !TextUtils.isEmpty(s.toString());
                break;
            case R.id.et4DigitPin:
                // Only the length is checked here: exactly four characters.
                fourDigitPinValid = s != null && !TextUtils.isEmpty(s.toString()) && s.toString().length() == 4;
                break;
        }
    }

    /**
     * Valid only at exactly six characters. Five or seven fail.
     */
    public void updateSixDigitPinValidity(final Editable s) {
        sixDigitPinValid = s != null && !TextUtils.isEmpty(s.toString()) && s.toString().length() == 6;
    }

    /**
     * Watches one input field and forwards each finished edit to the activity. For the amount
     * field, it rewrites the text as an AED amount.
     */
    private class FieldTextWatcher implements TextWatcher {
        private TextInputEditText input;

        private FieldTextWatcher(TextInputEditText editText) {
            this.input = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        /**
         * Flags and button state are updated from the text as typed, before the amount is
         * reformatted. Reformatting keeps the same value, so the flags stay correct.
         */
        @Override
        public void afterTextChanged(Editable s) {
            onFieldTextChanged(s, input);
            if(isFormValid()) enableConfirmButton(); else disableConfirmButton();

            if(input.getId() == R.id.etAmount) {
                final String inputString = s.toString();
                if (inputString.isEmpty()) return;
                // Detached before setText so the rewrite does not re-enter this method.
                input.removeTextChangedListener(this);
                final BigDecimal amount = parseAmount(inputString);
                // A zero amount clears the field. The listener is attached first, so the clearing
                // runs back through the watcher and resets the amount flags.
                if (amount.compareTo(new BigDecimal("0.00")) == 0) {
                    input.addTextChangedListener(this); input.setText(""); return;
                }
                // Uses US currency formatting to get grouping and two decimals. For example,
                // 1234.5 formats as "$1,234.50".
                final String amountString = NumberFormat.getCurrencyInstance(Locale.US).format(amount);
                // Replaces each occurrence of the first character, the dollar sign, with "AED ".
                // So "$1,234.50" becomes "AED 1,234.50".
                final String finalString = amountString.replace("" + amountString.charAt(0), "AED ");
                // Typing one digit after "AED 12.50" gives "AED 12.505", which parseAmount reads
                // as 125.05. Digits therefore shift in from the right, like a cash register.
                input.setText(finalString);
                // Keeps the cursor at the end of the text, capped at position 16.
                input.setSelection(Math.min(finalString.length(), 16));
                input.addTextChangedListener(this);
            }
        }
    }

    /**
     * Handles the close button, Confirm, Try Again in the attempt-limit popup, and the offline
     * stripe's close button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                finish();
                break;
            case R.id.btConfirm:
                // With no network, the offline stripe is shown and nothing is sent or logged.
                if (!OfferHelper.isNetworkConnected(PartnerViewActivity.this)) {
                    showOfflineLayout();
                    return;
                }

                // The confirm event is sent before the store check, so it is logged even when
                // submission does not go ahead.
                HashMap<String, String> properties = new HashMap<>();
                properties.put("category", categoryName);
                properties.put("partner", viewModel.getSponsorName());
                properties.put("partner_id", "" + viewModel.getSponsor().getId());
                properties.put("poi_name", viewModel.getSponsorLocation().getLocationName());
                properties.put("bill_amount", "" + getAmountValue());
                SwrveSDK.event("partner.bill_confirm", properties);

                SponsorLocation sponsorLocation = viewModel.getSponsorLocation();
                // Submission happens only when a sponsor location exists and isStoreOpen returns
                // true. That call gets the opening times, the distance in km, the sponsor name,
                // and this activity for its dialog buttons.
                if (sponsorLocation != null && OfferHelper.isStoreOpen(sponsorLocation.getLocationTimings(), PartnerViewActivity.this, OfferHelper.distanceToKm(sponsorLocation.getLatitude(), sponsorLocation.getLongitude()), sponsorLocation.getSponsorName(), this)) {
                    submitBill();
                }
                break;
            case R.id.btTryAgain:
                if (attemptLimitDialog != null) {
                    attemptLimitDialog.dismiss();
                }
                // Clearing both PINs lets their watchers mark them invalid again.
                fourDigitPinInput.setText("");
                sixDigitPinInput.setText("");
                break;
            // Hides the offline stripe that Confirm shows when there is no network.
            case R.id.ivCloseStripe:
                offlineLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FLAG_SECURE stops screenshots and keeps the window off non-secure displays while PINs
        // are on screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_partner_view);
        // Falls back to -1 when the launching intent has no location ID.
        sponsorLocationId = getIntent().getIntExtra("selected_sponsor_location_id", -1);
        Window win = getWindow();
        win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        win.setStatusBarColor(Color.parseColor("#000000"));
        // Views must be bound before setLabels and setupViewModel use them. setupViewModel must
        // create viewModel before loadPartnerLogo and onResume read it.
        bindViews();
        setLabels();
        setupViewModel();
        loadPartnerLogo();
    }

    /**
     * Logs the screen-view event and screen name each time the screen resumes. It relies on the
     * viewModel that onCreate has already built.
     */
    @Override
    protected void onResume() {
        super.onResume();
        HashMap<String, String> properties = new HashMap<>();
        properties.put("category", categoryName);
        properties.put("partner", viewModel.getSponsorName());
        properties.put("partner_id", "" + viewModel.getSponsor().getId());
        properties.put("poi_name", viewModel.getSponsorLocation().getLocationName());
        SwrveSDK.event("partner.bill_screen", properties);
        final String screenName = "/Partner view/Enter earn details";
        AnalyticsTracker.trackScreen(this, screenName, screenName);
    }

    /**
     * The four-digit PIN, the 3.00 minimum and the receipt rule always apply. The six-digit PIN is
     * added only when amountSufficient is true.
     */
    public boolean isFormValid() {
        return amountSufficient ? fourDigitPinValid && amountMinimumMet && additionalValid && sixDigitPinValid : fourDigitPinValid && amountMinimumMet && additionalValid;
    }

    /**
     * Restores the listener that disableConfirmButton removed and switches the button to the red,
     * white-text style.
     */
    public void enableConfirmButton() {
        confirmButton.setEnabled(true);
        confirmButton.setOnClickListener(this);
        confirmButton.setBackgroundResource(R.drawable.red_solid_rectangle);
        confirmButton.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Strips every A, E, D, space, comma and dot character, one by one rather than as a word. The
     * remaining digits are then read as cents. For example, "AED 1,234.50" becomes "123450", which
     * gives 1234.50.
     */
    public BigDecimal parseAmount(final String amountString) {
        try {
            // Remove all expected characters that can appear in the amount.
            String filteredString = amountString.replaceAll("[AED ,.]", "");

            // If the string contains the special character 00a0,
            // then remove the first character
            if (filteredString.contains(Character.toString((char) 160)) && filteredString.length() >= 2) {
                // Only applies when at least two characters remain after filtering.
                filteredString = filteredString.substring(1);
            }

            // Set two decimal places, then divide by 100 to restore the decimal point.
            return new BigDecimal(filteredString.trim()).setScale(2, BigDecimal.ROUND_FLOOR).divide(new BigDecimal(100), BigDecimal.ROUND_FLOOR);
        } catch (Exception exception) {
            // Any parse failure returns 0.00, including an empty string once filtered. The amount
            // watcher then clears the field.
            return new BigDecimal("0.00");
        }
    }
}

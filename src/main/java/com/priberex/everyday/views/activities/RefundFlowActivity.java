/*
 * Collects and submits a refund for one selected bit, identified by an intent extra, on a
 * partner-facing screen. The user picks full or partial refund, types an amount, and enters a
 * 4-digit PIN, plus a 6-digit PIN when the amount crosses the sponsor threshold. Text watchers on
 * the fields update the flags that canSubmit combines, and the confirm button is enabled or
 * disabled from them after every change. On confirm, a reversal is sent for the remaining amount.
 * If 3 or more remains, its success triggers a spend request for that remainder. Either final
 * success opens RefundSuccessActivity, while error codes from the JSON error body choose PIN
 * highlights, dialogs that close the screen, or a generic error.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.priberex.everyday.R;
import com.priberex.everyday.utilities.AnalyticsTracker;
import com.priberex.everyday.utilities.AppState;
import com.priberex.everyday.utilities.OfferHelper;
import com.priberex.sdk.models.SponsorLocation;
import com.priberex.sdk.models.bits.BitResponse;
import com.priberex.sdk.models.bits.OfferAction;

import app.support.BulletTransformationMethod;
import app.support.ContentfulCopyLoader;
import app.support.LocationSettingsHelper;
import app.support.NotificationUtils;
import app.support.PaddedBitmapDrawable;

import app.sponsor.BitViewModel;

import app.base.BaseActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.core.content.ContextCompat;

import callbacks.ResultConsumer;

import app.logging.ErrorLogger;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * Implements three callback roles: view clicks for the toolbar, mode choice, confirm and retry
 * buttons; dialog button clicks that lead into location enabling or permission requests; and the
 * consumer that receives a fetched device location.
 */
public class RefundFlowActivity extends BaseActivity implements View.OnClickListener, DialogInterface.OnClickListener, ResultConsumer<Location> {

    /**
     * Holds -1 when the launching intent has no "selected_bit_id" extra; it is passed on unchanged
     * to the success screen.
     */
    private int selectedBitId;
    /**
     * Counts PIN rejections reported by the server. Only handleRefundError increments it, and
     * nothing in this class resets it, including the Try again button.
     */
    private int attemptCount = 0;

    private BitViewModel viewModel;
    private View pinRoot;
    private TextView pin6Error, pin4Error, pinDescText, titleText, toolbarTitle;
    private TextInputLayout pin4Layout, pin6Layout, amountLayout;
    private TextInputEditText pin4Input, pin6Input, amountInput;
    private TextInputWatcher amountWatcher;
    private Button confirmButton;
    /**
     * These four flags feed canSubmit. pinRequired also decides whether the 6-digit PIN area is
     * shown, and clears that PIN when hidden.
     */
    private boolean pin4Valid, pin6Valid, pinRequired, amountAboveMinimum;
    private ImageView partnerLogo, warningIcon, checkFull, checkPartial;
    private Dialog attemptLimitDialog;

    /**
     * Set when confirm starts a submission, and used by both response observers to log elapsed
     * milliseconds.
     */
    private long requestStartTime;
    /**
     * The header amount minus the entered refund, recomputed on amount changes and again on
     * submit. The observers read it to choose between finishing and sending a follow-up spend of
     * this remainder.
     */
    private double remainingAmount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Block screenshots and screen recording while PINs are entered
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_refund_flow);

        // A missing extra leaves -1, which is then passed to loadBit as is.
        selectedBitId = getIntent().getIntExtra("selected_bit_id", -1);

        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and translucency cleared for
        // setStatusBarColor to take effect.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.parseColor("#000000"));

        // The order matters. Views must be bound before texts are applied to them, and the view
        // model must exist before loadPartnerLogo, because its first call, setAmountMode, reads
        // amounts from it.
        bindViews();
        applyLocalizedTexts();
        initViewModel();
        loadPartnerLogo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the screen is logged each time it becomes
        // visible again.
        AnalyticsTracker.trackScreen(this, "/Partner view/Enter refund details", "/Partner view/Enter refund details");
    }

    /**
     * Wires click listeners for both full/partial controls (icon and label) and starts the confirm
     * button disabled. Only the two PIN fields get watchers here; the amount field's watcher is
     * attached only in partial mode.
     */
    private void bindViews() {
        ImageView ivClose = findViewById(R.id.ivClose);
        toolbarTitle = findViewById(R.id.tvToolBarTitle);
        titleText = findViewById(R.id.tvTitle);
        amountLayout = findViewById(R.id.tiAmount);
        confirmButton = findViewById(R.id.btConfirm);
        warningIcon = findViewById(R.id.ivWarning);
        amountInput = findViewById(R.id.etAmount);
        partnerLogo = findViewById(R.id.ivPartnerLogo);
        pinRoot = findViewById(R.id.rootSixDigitPin);
        pin4Layout = findViewById(R.id.ti4DigitPin);

        pin4Input = findViewById(R.id.et4DigitPin);
        pin4Input.setTransformationMethod(new BulletTransformationMethod());

        pin6Input = findViewById(R.id.et6DigitPin);
        pin6Input.setTransformationMethod(new BulletTransformationMethod());

        pinDescText = findViewById(R.id.tv6DigitPinDesc);
        pin6Error = findViewById(R.id.tv6digitPinError);
        pin4Error = findViewById(R.id.tv4digitPinError);
        offlineLayout = findViewById(R.id.layout_offline);
        checkFull = findViewById(R.id.ivCheckTypeFull);
        checkPartial = findViewById(R.id.ivCheckTypeP);
        pin6Layout = findViewById(R.id.ti6DigitPin);

        TextView tvTypeFull = findViewById(R.id.tvTypeFull);
        TextView tvTypeP = findViewById(R.id.tvTypeP);
        tvTypeFull.setOnClickListener(this);
        tvTypeP.setOnClickListener(this);

        checkFull.setOnClickListener(this);
        checkPartial.setOnClickListener(this);

        ImageView ivCloseStripe = findViewById(R.id.ivCloseStripe);

        // Scales the info bitmap to a square of the info_icon_size dimension and sets it as the
        // left compound drawable of the PIN description.
        Bitmap info = BitmapFactory.decodeResource(pinDescText.getResources(), R.drawable.info);
        int iconSize = (int) getResources().getDimension(R.dimen.info_icon_size);
        Bitmap scaled = Bitmap.createScaledBitmap(info, iconSize, iconSize, false);
        PaddedBitmapDrawable infoDrawable = new PaddedBitmapDrawable(pinDescText.getResources(), scaled);
        pinDescText.setCompoundDrawablesWithIntrinsicBounds(infoDrawable, null, null, null);

        ivClose.setOnClickListener(this);
        ivCloseStripe.setOnClickListener(this);

        disableConfirm();

        // Each watcher carries its own field, so onPinTextChanged can tell by view id which state
        // flag to update.
        pin4Input.addTextChangedListener(new TextInputWatcher(pin4Input));
        pin6Input.addTextChangedListener(new TextInputWatcher(pin6Input));
    }

    /**
     * Both observers are registered against this activity, so their callbacks stop when the
     * activity's lifecycle ends.
     */
    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(BitViewModel.class);
        viewModel.loadBit(selectedBitId);
        observeTotalResult();
        observeRefundResult();
    }

    /**
     * Receives the result of submitSpend, which confirm reaches only after a successful reversal
     * left 3 or more. A null or failed response goes through the shared error handling.
     */
    private void observeRefundResult() {
        viewModel.getSpendResponse().observe(this, response -> {
            hideLoading();
            // Timing covers the whole chain from the confirm click, including the preceding
            // reversal.
            AnalyticsTracker.logTaskTiming("Partialrefund", Calendar.getInstance().getTimeInMillis() - requestStartTime);
            if (response != null) {
                if (response.isSuccessful()) {
                    goToSuccessWithAccrued(response.body());
                } else {
                    handleRefundError(response);
                }
            } else {
                handleRefundError(null);
            }
        });
    }

    /**
     * Receives the result of the reversal sent by submitPartialRefund. Loading is hidden first,
     * even though a follow-up spend may show it again.
     */
    private void observeTotalResult() {
        viewModel.getReversalResponse().observe(this, response -> {
            hideLoading();
            // Timing is logged here only when this response ends the flow; with 3 or more
            // remaining, the spend observer logs it instead.
            if (remainingAmount < 3) {
                AnalyticsTracker.logTaskTiming("Totalrefund", Calendar.getInstance().getTimeInMillis() - requestStartTime);
            }
            if (response != null) {
                if (response.isSuccessful()) {
                    // Example: header 100, refund 40 leaves 60, so a spend of 60 follows; refund
                    // 98 leaves 2, which goes straight to success.
                    if (remainingAmount >= 3) {
                        submitTotalRefund();
                    } else {
                        goToSuccessWithAccrued(response.body());
                    }
                } else handleRefundError(response);
            } else {
                handleRefundError(null);
            }
        });
    }

    /**
     * Error dispatch. Only the two PIN rejections and the expired-authentication case fall through
     * to the attempt-limit check. The 406 and generic branches return early, and a null response
     * shows the generic dialog.
     */
    private void handleRefundError(Response<BitResponse> response) {
        if (response == null) {
            showGenericError();
            return;
        }

        // An unreadable body yields an empty code, which matches no named case, so 403 and 401
        // responses then land in the generic branch.
        String errorCode = extractErrorCode(response);

        // Location PIN rejections mark the 4-digit field; the next branch marks the 6-digit area
        // for sponsor PIN rejections.
        if (response.code() == 403 && "INVALID_LOCATION_PIN".equals(errorCode)) {
            attemptCount++;
            showInvalidLocationPin();

        } else if (response.code() == 403 && "INVALID_SPONSOR_PIN".equals(errorCode)) {
            attemptCount++;
            showInvalidSponsorPin();

        } else if (response.code() == 406) {
            handleErrorCode(errorCode);
            return;

        } else if (response.code() == 401 && "authentication_expired".equals(errorCode)) {
            String expiredMessage = ContentfulCopyLoader.getDescriptionText(this, "2W5nFKVwj5pOSO8z07jiQv", getString(R.string.error_message));
            OfferHelper.showAlert(this, viewModel.getSponsorName(), expiredMessage);

        } else {
            showGenericError();
            return;
        }

        // Reached only after a PIN rejection or the expired-authentication alert.
        maybeShowAttemptLimit();
    }

    /**
     * Expects a body shaped like {"error":{"code":"..."}}. Missing keys, invalid JSON or a read
     * failure all leave the empty string.
     */
    private String extractErrorCode(Response<BitResponse> response) {
        String errorCode = "";
        try {
            if (response.errorBody() != null) {
                JSONObject error = new JSONObject(response.errorBody().string());
                errorCode = error.getJSONObject("error").optString("code");
            }
        } catch (Exception ignored) {
        }
        return errorCode;
    }

    /**
     * LOCATION_LOCKED opens the success screen in its locked variant. The other named codes show
     * dialogs whose OK closes this screen, except insufficient balance, which shows an alert and
     * keeps the screen.
     */
    private void handleErrorCode(String code) {
        if ("LOCATION_LOCKED".equals(code)) goToLockedSuccess();
        else if ("ALREADY_CANCELLED".equals(code)) {
            String msg = ContentfulCopyLoader.getDescriptionText(this, "KHUiRAR11klwMiHQCBquM", getString(R.string.warning_already_canceled));
            OfferHelper.showDialog(this, OfferHelper.getEarnErrorTitle(this), msg, this::onAlreadyCancelledOk);
        } else if ("NUMBER_OF_DAYS_EXCEEDED".equals(code)) {
            String msg = ContentfulCopyLoader.getDescriptionText(this, "3MEG9eaMbBZZbf4zNv52BF", getString(R.string.refund_time_expired));
            OfferHelper.showDialog(this, OfferHelper.getEarnErrorTitle(this), msg, this::onTimeExpiredOk);
        } else if ("INSUFFICIENT_SPONSOR_BALANCE".equals(code)) {
            String msg = ContentfulCopyLoader.getDescriptionText(this, "EFSjevQEfycaMUJK9qSoZ", getString(R.string.insufficient_balance));
            OfferHelper.showAlert(this, OfferHelper.getEarnErrorTitle(this), replaceSponsorName(msg));
        } else if ("LOCATION_NOT_ACTIVE".equals(code)) {
            String msg = ContentfulCopyLoader.getDescriptionText(this, "4dwWPQClNQhmTm35iezDFn", getString(R.string.no_active_location));
            OfferHelper.showDialog(this, OfferHelper.getEarnErrorTitle(this), replaceSponsorName(msg), this::onLocationNotActiveOk);
        } else if ("SPONSOR_TERMINATED".equals(code)) {
            String msg = ContentfulCopyLoader.getDescriptionText(this, "7mqWngs3mosfXQovYWNi7B", getString(R.string.sponsor_terminated));
            OfferHelper.showDialog(this, OfferHelper.getEarnErrorTitle(this), replaceSponsorName(msg), this::onSponsorTerminatedOk);
        } else showGenericError();
    }

    /**
     * Leaves the 6-digit area untouched; only the 4-digit field and its error text are marked.
     */
    private void showInvalidLocationPin() {
        pin4Layout.setBackgroundResource(R.drawable.bg_wrong_input_edit_text);
        pin4Error.setVisibility(View.VISIBLE);
    }

    /**
     * Forces the 6-digit area visible even when the current amount would not require it, so the
     * user can see the rejected PIN.
     */
    private void showInvalidSponsorPin() {
        int padding = (int) getResources().getDimension(R.dimen.padding_xxsmall);
        pinRoot.setVisibility(View.VISIBLE);
        pinRoot.setBackgroundResource(R.drawable.bg_wrong_input_edit_text);
        // Sets left, top and right margins to the small padding and keeps the existing bottom
        // margin, so the description sits inside the red-bordered area.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) pinDescText.getLayoutParams();
        params.setMargins(padding, padding, padding, params.bottomMargin);
        pinDescText.setBackgroundResource(R.drawable.wrong_pin_desc_bg);
        warningIcon.setVisibility(View.VISIBLE);
        pin6Error.setVisibility(View.VISIBLE);
    }

    private void showGenericError() {
        OfferHelper.showDialog(this, getEarnErrorTitle(), getRefundErrorBody(), this::onGenericErrorOk);
    }

    /**
     * Uses exact equality, so the dialog appears on the second rejection only, not on later ones.
     */
    private void maybeShowAttemptLimit() {
        if (attemptCount == 2) showAttemptLimitDialog();
    }

    /**
     * A new Dialog is built on each call and stored, so the Try again handler dismisses the latest
     * one.
     */
    private void showAttemptLimitDialog() {
        attemptLimitDialog = new Dialog(this);
        attemptLimitDialog.setContentView(R.layout.popup_attempt_limit);

        // Example: a 1080 px screen with a 60 px margin gives a 960 px wide dialog; the height
        // wraps its content.
        int width = (int) (OfferHelper.getScreenWidth(this) - getResources().getDimension(R.dimen.margin_xxllarge) * 2);
        if (attemptLimitDialog.getWindow() != null)
            attemptLimitDialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Not cancelable, so back and outside taps do nothing; only the Try again button closes
        // it.
        attemptLimitDialog.setCancelable(false);

        Button btnTryAgain = attemptLimitDialog.findViewById(R.id.btTryAgain);
        TextView title = attemptLimitDialog.findViewById(R.id.tvPopupTitle);
        TextView desc1 = attemptLimitDialog.findViewById(R.id.tvPopupDesc1);
        TextView desc2 = attemptLimitDialog.findViewById(R.id.tvPopupDesc2);

        title.setText(ContentfulCopyLoader.getDescriptionText(this, "28MPTttLlq88hRhOjAN5Ia", getString(R.string.careful)));
        desc1.setText(ContentfulCopyLoader.getDescriptionText(this, "3NF3Oq6DOYtLUyVdfBKU5S", getString(R.string.popup_desc1)));
        desc2.setText(ContentfulCopyLoader.getDescriptionText(this, "2cOh3UAIjSqqjRuaH9ebYQ", getString(R.string.popup_desc2)));

        btnTryAgain.setOnClickListener(this);
        attemptLimitDialog.show();
    }

    /**
     * Removing the click listener as well as disabling keeps confirm inert until enableConfirm
     * sets this activity back as the listener.
     */
    private void disableConfirm() {
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(null);
        confirmButton.setBackgroundResource(R.drawable.grey_solid_rectangle);
        confirmButton.setTextColor(ContextCompat.getColor(this, R.color.grey_102));
    }

    private void applyLocalizedTexts() {
        pin4Error.setText(ContentfulCopyLoader.getDescriptionText(this, "7ogaKfnf6FnfC7CE8Gv6oJ", getString(R.string.pin_not_match)));
        pin6Error.setText(ContentfulCopyLoader.getDescriptionText(this, "2klSyGYOxtoSAXYjjp1Nv", getString(R.string.pin_not_match)));

        toolbarTitle.setText(ContentfulCopyLoader.getHeaderText(this, "7Ms6MDQcqzMAtc0CkTrBpj", getString(R.string.partner_view)));
        pinDescText.setText(ContentfulCopyLoader.getDescriptionText(this, "2Polykf7Z3SODIhfpEwLBj", getString(R.string.ask_your_supervisor_to_authorize_this_transaction)));

        titleText.setText(ContentfulCopyLoader.getDescriptionText(this, "7pnlMxbYO6dc5S5ghwIVEx", getString(R.string.fill_refund)));
        confirmButton.setText(ContentfulCopyLoader.getCtaText(this, "6yucuRO6JDatK70qlwjEbm", getString(R.string.process_refund)));

        amountLayout.setHint(ContentfulCopyLoader.getDescriptionText(this, "6iAYtxoaw5WUltXcXYBgM8", getString(R.string.refund_amount)));
        pin4Layout.setHint(ContentfulCopyLoader.getDescriptionText(this, "2TsSx4Gi8MBZu19mFtXKYj", getString(R.string.four_digit_pin_number)));
        pin6Layout.setHint(ContentfulCopyLoader.getDescriptionText(this, "33vd2NOc2FEHGN7ohrt88D", getString(R.string.six_digit_pin_number)));
    }

    /**
     * Starts in full-refund mode before the logo request, so the amount and PIN state are settled
     * when the screen first shows.
     */
    private void loadPartnerLogo() {
        setAmountMode(false);
        Glide.with(this).load(viewModel.getSponsorLogo())
                .placeholder(R.drawable.place_holder)
                .transform(OfferHelper.createSmallRoundedCorners(this))
                .into(partnerLogo);
    }

    /**
     * Full mode detaches the watcher before filling in the padded full amount, so the state is
     * updated directly. Partial mode clears the field before attaching the watcher, at most once.
     * One watcher instance is kept so that full mode can remove it. Either way the confirm button
     * follows the new state.
     */
    private void setAmountMode(boolean isPartial) {
        if (isPartial) {
            checkPartial.setImageResource(R.drawable.ic_checkbox_selected);
            checkFull.setImageResource(R.drawable.ic_checkbox_unselected);

            amountLayout.setEnabled(true);
            // If the watcher is still attached from an earlier partial selection, clearing here
            // also runs through it; the direct update below covers the case where it is not
            // attached.
            amountInput.setText("");
            updateAmountState("");
            if (amountWatcher == null) {
                amountWatcher = new TextInputWatcher(amountInput);
            }
            // Removing before adding keeps a single registration when partial is selected
            // repeatedly.
            amountInput.removeTextChangedListener(amountWatcher);
            amountInput.addTextChangedListener(amountWatcher);

        } else {
            checkFull.setImageResource(R.drawable.ic_checkbox_selected);
            checkPartial.setImageResource(R.drawable.ic_checkbox_unselected);
            if (amountWatcher != null) {
                amountInput.removeTextChangedListener(amountWatcher);
            }
            amountLayout.setEnabled(false);
            // The watcher is already detached, so this text is not reformatted and the next line
            // updates the state instead.
            amountInput.setText(viewModel.getPaddedAmount());
            updateAmountState(viewModel.getPaddedAmount());
        }
        if (canSubmit()) enableConfirm();
        else disableConfirm();
    }

    /**
     * An empty string resets both flags, which hides and clears the 6-digit PIN through
     * updatePinVisibility.
     */
    private void updateAmountState(String amountStr) {
        if (!TextUtils.isEmpty(amountStr)) {
            BigDecimal currentAmount = parseAmount(amountStr);
            // Example: "AED 2.99" parses to 2.99, so the flag is false and confirm stays disabled;
            // "AED 3.00" sets it true.
            amountAboveMinimum = currentAmount.compareTo(new BigDecimal("3.00")) >= 0;
            updatePinRequirement(currentAmount);
        } else {
            pinRequired = false;
            amountAboveMinimum = false;
        }
        updatePinVisibility();
    }

    // The sponsor PIN is needed once the refund or the remaining amount reaches the sponsor's threshold
    private void updatePinRequirement(BigDecimal currentAmount) {
        try {
            double currentRefund = getAmountValue();
            // Reads the refund from the field itself rather than from the argument. The callers
            // pass the field's current text, so both agree.
            remainingAmount = viewModel.getHeaderAmount() - currentRefund;
            BigDecimal remaining = BigDecimal.valueOf(remainingAmount);

            // Example: threshold 50, header 100. A refund of 20 leaves 80, so a PIN is required; a
            // refund of 60 also requires it. A refund of 70 with a header of 100 leaves 30, so no
            // PIN is needed. If this throws, the error is logged and pinRequired keeps its
            // previous value.
            pinRequired = currentAmount.compareTo(new BigDecimal(viewModel.getSponsorPinThreshold())) >= 0
                    || remaining.compareTo(new BigDecimal(viewModel.getSponsorPinThreshold())) >= 0;

        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    /**
     * A null text is read as "0", which parses to 0.00.
     */
    private double getAmountValue() {
        BigDecimal parsedAmount = parseAmount((amountInput.getText() != null) ? amountInput.getText().toString() : "0");
        return parsedAmount.doubleValue();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                finish();
                break;
            case R.id.ivCloseStripe:
                offlineLayout.setVisibility(View.GONE);
                break;
            case R.id.ivCheckTypeFull:
            case R.id.tvTypeFull:
                setAmountMode(false);
                break;
            case R.id.ivCheckTypeP:
            case R.id.tvTypeP:
                setAmountMode(true);
                break;
            case R.id.btConfirm:
                // The store-hours check runs only when online. With no sponsor location it is
                // skipped and the refund is submitted directly.
                if (!OfferHelper.isNetworkConnected(this)) {
                    showNoInternet();
                } else {
                    SponsorLocation sponsorLocation = viewModel.getSponsorLocation();
                    if (sponsorLocation == null || OfferHelper.checkStoreOpen(sponsorLocation.getLocationTimings(), this, OfferHelper.distanceToKm(sponsorLocation.getLatitude(), sponsorLocation.getLongitude()), sponsorLocation.getSponsorName(), true, this)) {
                        // Starts the clock that both observers measure against.
                        requestStartTime = Calendar.getInstance().getTimeInMillis();
                        submitPartialRefund();
                    }
                }
                break;
            // Clearing both PIN fields runs their watchers, which reset the validity flags and
            // disable confirm.
            case R.id.btTryAgain:
                if (attemptLimitDialog != null)
                    attemptLimitDialog.dismiss();
                pin4Input.setText("");
                pin6Input.setText("");
                break;
        }
    }

    /**
     * Sends a spend for the full remainder left after the reversal, with the same PINs the user
     * entered and the view model's generated source id.
     */
    private void submitTotalRefund() {
        showLoading();
        String pin4Code = (pin4Input.getText() != null) ? pin4Input.getText().toString() : "";
        String pin6Code = (pin6Input.getText() != null) ? pin6Input.getText().toString() : "";
        viewModel.submitSpend(remainingAmount, pin4Code, pin6Code, viewModel.getSourceGeneratedId());
    }

    /**
     * Recomputes the remainder from the current field so the request matches what is on screen. A
     * refund larger than the header amount is refused locally, with no request sent.
     */
    private void submitPartialRefund() {
        showLoading();
        double currentRefund = getAmountValue();
        remainingAmount = viewModel.getHeaderAmount() - currentRefund;
        // Example: header 50 and refund 60 give -10, so the over-limit alert is shown and loading
        // is hidden again.
        if (remainingAmount < 0) {
            hideLoading();
            String message = ContentfulCopyLoader.getDescriptionText(this, "2ssYYsGia7x9StY8IIMlbm", getString(R.string.refund_amount_exceed_message));
            OfferHelper.showAlert(this, null, message);
            return;
        }
        String pin4Code = (pin4Input.getText() != null) ? pin4Input.getText().toString() : "";
        String pin6Code = (pin6Input.getText() != null) ? pin6Input.getText().toString() : "";
        // Sends the amount left after the refund, not the refund itself; observeTotalResult
        // handles the reply.
        viewModel.submitReversal(remainingAmount, pin4Code, pin6Code);
    }

    /**
     * A valid 4-digit PIN and an amount of at least 3.00 are always needed; a valid 6-digit PIN is
     * also needed only while pinRequired is set.
     */
    public boolean canSubmit() {
        return pinRequired ? pin4Valid && amountAboveMinimum && pin6Valid : pin4Valid && amountAboveMinimum;
    }

    /**
     * Sets this activity as the click listener again, which disableConfirm removes.
     */
    public void enableConfirm() {
        confirmButton.setEnabled(true);
        confirmButton.setOnClickListener(this);
        confirmButton.setBackgroundResource(R.drawable.red_solid_rectangle);
        confirmButton.setTextColor(Color.parseColor("#ffffff"));
    }

    public void updatePinVisibility() {
        if (pinRequired) {
            pinRoot.setVisibility(View.VISIBLE);
        } else {
            // Clearing the hidden 6-digit PIN runs its watcher, so pin6Valid goes false and a
            // stale PIN is not sent.
            pin6Input.setText("");
            pinRoot.setVisibility(View.GONE);
            pin6Error.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches on the view id of the field whose text changed, since all three watchers route
     * through here.
     */
    public void onPinTextChanged(Editable editable, View input) {
        switch (input.getId()) {
            case R.id.etAmount:
                updateAmountState((editable != null) ? editable.toString() : "");
                break;
            case R.id.et6DigitPin:
                updatePin6Valid(editable);
                break;
            case R.id.et4DigitPin:
                // Only a length of exactly 4 counts as valid; any other length or a null editable
                // makes it invalid.
                pin4Valid = editable != null && !TextUtils.isEmpty(editable.toString()) && editable.toString().length() == 4;
                break;
        }
    }

    // Strips the currency formatting and reads the remaining digits as an amount in cents
    public BigDecimal parseAmount(String input) {
        try {
            // Removes every A, E, D, space, comma and period, leaving only digits. Example: "AED
            // 1,234.56" becomes "123456".
            String cleaned = input.replaceAll("[AED ,.]", "");
            // When a non-breaking space remains and the text has at least 2 characters, the first
            // character is dropped, so the space is expected to be leading. Any other leftover
            // character makes the BigDecimal constructor throw, which returns 0.00.
            if (cleaned.contains(Character.toString('\u00a0')) && cleaned.length() >= 2) {
                cleaned = cleaned.substring(1);
            }
            // Treats the digits as cents. Example: "123456" becomes 123456.00, and dividing by 100
            // gives 1234.56 at scale 2. Typing a digit after "AED 12.50" gives "125005", which
            // parses to 1250.05.
            return new BigDecimal(cleaned).setScale(2, BigDecimal.ROUND_FLOOR).divide(new BigDecimal(100), BigDecimal.ROUND_FLOOR);
        } catch (Exception ignored) {
            return new BigDecimal("0.00");
        }
    }

    /**
     * Only a length of exactly 6 counts as valid.
     */
    public void updatePin6Valid(Editable editable) {
        pin6Valid = editable != null && !TextUtils.isEmpty(editable.toString()) && editable.toString().length() == 6;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For these three request codes, a fresh location is requested and whether fine-location
        // permission is held is logged. Other codes go to the base class.
        if (requestCode == 101 || requestCode == 105 || requestCode == 102) {
            OfferHelper.requestCurrentLocation(this, this);
            AnalyticsTracker.logLocationServiceStatus(OfferHelper.hasFineLocationPermission(this));
        } else super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void accept(Location location) {
        // A null location leaves previously stored coordinates in place.
        if (location != null) {
            AppState.requireInstance().putDouble(AppState.Key.LAT_DOUBLE, location.getLatitude());
            AppState.requireInstance().putDouble(AppState.Key.LNG_DOUBLE, location.getLongitude());
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button acts. Location services are checked first, then whether to send
        // the user to app settings or to ask for the permission directly.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (!OfferHelper.isLocationEnabled(this)) {
                new LocationSettingsHelper(this).checkLocationEnabled(this::handleLocationResult);
            } else if (AppState.requireInstance().shouldShowLocationRationale(this, Manifest.permission.ACCESS_FINE_LOCATION))
                NotificationUtils.openAppSettings(null, this);
            else
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 103);
        }
    }

    /**
     * When the location-settings check fails, the system location settings are opened instead.
     */
    private void handleLocationResult(boolean isSuccess) {
        if (!isSuccess) {
            OfferHelper.openLocationSettings(null, this);
        }
    }

    /**
     * The already-cancelled, expired, inactive-location and terminated dialogs all just close this
     * screen on OK.
     */
    private void onAlreadyCancelledOk(DialogInterface dialog, int which) {
        finish();
    }

    private void onTimeExpiredOk(DialogInterface dialog, int which) {
        finish();
    }

    private void onLocationNotActiveOk(DialogInterface dialog, int which) {
        finish();
    }

    private void onSponsorTerminatedOk(DialogInterface dialog, int which) {
        finish();
    }

    private void onGenericErrorOk(DialogInterface dialog, int which) {
        // Broadcasts a statement-refresh action before closing, so listeners can reload after a
        // failed refund.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.priberex.everyday.updateStatement"));
        finish();
    }

    private void goToLockedSuccess() {
        Intent intent = new Intent(this, RefundSuccessActivity.class);
        intent.putExtra("selected_bit_id", selectedBitId);
        // Screen type 2 is used only for the LOCATION_LOCKED outcome; the normal success path
        // passes 1.
        intent.putExtra("success_screen_type", 2);
        startActivity(intent);
        finish();
    }

    /**
     * Example: an amount of 10 and a spend response containing REWARD_POINTS actions with subject
     * "1" worth 4 give an accrued value of 6. When the reversal ended the flow, meaning less than
     * 3 remained, or the response is null, the full amount is passed.
     */
    private void goToSuccessWithAccrued(BitResponse response) {
        Intent intent = new Intent(this, RefundSuccessActivity.class);
        intent.putExtra("selected_bit_id", selectedBitId);
        intent.putExtra("success_screen_type", 1);
        double totalAmount = viewModel.getAmount();
        double reward = 0;
        if (remainingAmount >= 3 && response != null) {
            reward = totalAmount - sumRewardPoints(response.getOfferActions());
        }
        else {
            reward = totalAmount;
        }
        intent.putExtra("key_accrued_value", reward);
        startActivity(intent);
        finish();
    }

    /**
     * A null list or null entries contribute nothing. Only entries whose type is REWARD_POINTS and
     * whose subject is "1" are summed.
     */
    private double sumRewardPoints(List<OfferAction> offerActions) {
        double total = 0;
        if (offerActions != null) {
            for (OfferAction action : offerActions) {
                if (action != null && "REWARD_POINTS".equals(action.getType()) && "1".equals(action.getSubject()))
                    total += action.getValueN();
            }
        }
        return total;
    }

    private String getRefundErrorBody() {
        return replaceSponsorName(ContentfulCopyLoader.getDescriptionText(this, "7djCcDlrsslmDxLeYi8ECs", getString(R.string.refund_error_body)));
    }

    private String getEarnErrorTitle() {
        return ContentfulCopyLoader.getDescriptionText(this, "3GWoBCbFLqe5O4T42DNBcC", getString(R.string.error_earn_title));
    }

    // "**" in copy texts is a placeholder for the sponsor name
    private String replaceSponsorName(String message) {
        // Replaces every occurrence. Null or empty text is returned unchanged, and the view model
        // is not consulted.
        if (!TextUtils.isEmpty(message) && message.contains("**"))
            return message.replace("**", viewModel.getSponsorName());
        return message;
    }

    /**
     * One instance is created per field. The amount field's instance also reformats the text as
     * currency after each edit.
     */
    private class TextInputWatcher implements TextWatcher {
        private TextInputEditText input;

        private TextInputWatcher(TextInputEditText input) {
            this.input = input;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The state is updated before canSubmit is checked, so the button reflects this edit.
            onPinTextChanged(editable, input);
            if (canSubmit()) enableConfirm();
            else disableConfirm();

            if (input.getId() == R.id.etAmount) {
                String amountStr = editable.toString();

                // An empty field needs no formatting; the state was already reset above.
                if (amountStr.isEmpty()) return;
                // Detach while reformatting so setText does not re-enter this watcher
                input.removeTextChangedListener(this);
                BigDecimal amount = parseAmount(amountStr);
                // A zero amount clears the field. The watcher is reattached first so that the
                // clear runs through it and resets the amount state.
                if (amount.compareTo(new BigDecimal("0.00")) == 0) {
                    input.addTextChangedListener(this);
                    input.setText("");
                    return;
                }
                String originalString = NumberFormat.getCurrencyInstance(Locale.US).format(amount);
                // The US currency format puts a symbol in the first character, which is replaced
                // by "AED ". Example: 1250.05 becomes "AED 1,250.05".
                String formattedAmount = originalString.replace(Character.toString(originalString.charAt(0)), "AED ");
                input.setText(formattedAmount);
                // The cursor goes to the end of the formatted text, capped at position 16.
                input.setSelection(Math.min(formattedAmount.length(), 16));
                input.addTextChangedListener(this);
            }
        }
    }
}

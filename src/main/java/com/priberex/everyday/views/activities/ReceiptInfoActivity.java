/*
 * Shows the details of one receipt, identified by the "selected_bit_id" intent extra, and lets the
 * user validate it. The view model is loaded with that id and supplies the date, time, amounts,
 * receipt id and sponsor logo. When the device is online, pressing validate fetches the sponsor.
 * An active sponsor leads to a location fetch, and a found location opens RefundFlowActivity with
 * the same id and closes this screen. Each failure path hides the loading indicator and shows an
 * alert instead.
 */
package com.priberex.everyday.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;
import app.support.ContentfulCopyLoader;
import app.sponsor.BitViewModel;

import com.priberex.everyday.R;
import com.priberex.everyday.utilities.AnalyticsTracker;
import com.priberex.everyday.utilities.OfferHelper;
import com.priberex.sdk.models.Sponsor;
import com.priberex.sdk.models.SponsorLocation;

public class ReceiptInfoActivity extends BaseActivity implements View.OnClickListener {


  private BitViewModel viewModel;
  /**
   * Set to -1 when the extra is absent, and passed unchanged to loadBit and on to the refund flow.
   */
  private int selectedBitId;
  private TextView toolbarTitle;
  private Button validateButton;
  private TextView receiptValue;
  private TextView receiptTotalLabel;
  private TextView receiptIdValue;
  private TextView receiptIdLabel;
  private TextView dateValue;
  private TextView timeValue;
  private TextView milesEarnedValue;
  private ImageView partnerLogo;
  private TextView heading;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_receipt_info);
    selectedBitId = getIntent().getIntExtra("selected_bit_id", -1);
    OfferHelper.setLightStatusBar(this, true);
    // Views must be bound before setLabels writes to them, and the view model must be created and
    // loaded before populateReceipt reads from it.
    bindViews();
    setLabels();
    setupViewModel();
    populateReceipt();
  }

  @Override
  protected void onResume() {
    super.onResume();
    AnalyticsTracker.trackScreen(this, "/Partner view/Validate the receipt information", "/Partner view/Validate the receipt information");
  }

  private void setupViewModel(){
    // The two observers receive the results of the sponsor fetch started by the validate button
    // and of the location fetch started in onSponsorLoaded.
    viewModel = new ViewModelProvider(this).get(BitViewModel.class);
    viewModel.loadBit(selectedBitId);
    viewModel.getSponsorLiveData().observe(this, this::onSponsorLoaded);
    viewModel.getLocationLiveData().observe(this, this::onLocationLoaded);
  }

  private void bindViews() {
    toolbarTitle = findViewById(R.id.tvToolBarTitle);
    dateValue = findViewById(R.id.tvDateValue);
    timeValue = findViewById(R.id.tvTimeValue);
    receiptValue = findViewById(R.id.tvReceiptValue);
    milesEarnedValue = findViewById(R.id.tvMilesEarnedValue);
    receiptIdValue = findViewById(R.id.tvReceiptIdValue);
    receiptIdLabel = findViewById(R.id.tvReceiptIdLabel);
    partnerLogo = findViewById(R.id.ivPartnerLogo);
    offlineLayout = findViewById(R.id.layout_offline);
    heading = findViewById(R.id.tvHeading);
    validateButton = findViewById(R.id.btValidateReceipt);
    receiptTotalLabel = findViewById(R.id.tvReceiptTotalLabel);

    findViewById(R.id.ivCloseStripe).setOnClickListener(this);
    validateButton.setOnClickListener(this);
    findViewById(R.id.ivClose).setOnClickListener(this);
  }

  /**
   * Only status "A" continues to the location lookup. A null sponsor or any other status ends the
   * flow, with an alert titled by the sponsor name, or by the app name when the sponsor is null.
   */
  private void onSponsorLoaded(Sponsor sponsor){
    if (sponsor != null && "A".equals(sponsor.getStatus())) {
      viewModel.fetchSponsorLocation(sponsor.getId());
    } else {
      // Missing or inactive sponsor: show the suspended sponsor alert
      hideLoading();
      String suspendedText = ContentfulCopyLoader.getDescriptionText(this, "5FTvUzk4dTBcj85KIrx57f", getString(R.string.suspended_sponsor_alert));
      OfferHelper.showAlert(this, sponsor != null ? sponsor.getName() : getString(R.string.app_name), suspendedText);
    }
  }

  /**
   * Last step of the fetch chain, so the loading indicator is hidden on both branches. A null
   * location gets the generic error alert with no title.
   */
  private void onLocationLoaded(SponsorLocation location){
    hideLoading();
    if(location != null){
      openRefundFlow();
    } else {
      OfferHelper.showAlert(this,null, OfferHelper.getGenericErrorMessage(this));
    }
  }

  private void openRefundFlow(){
    hideLoading();
    Intent intent = new Intent(this, RefundFlowActivity.class);
    intent.putExtra("selected_bit_id", selectedBitId);
    startActivity(intent);
    // Removes this screen from the back stack, so pressing back from the refund flow does not
    // return here.
    finish();
  }

  private void setLabels(){
    toolbarTitle.setText(ContentfulCopyLoader.getHeaderText(this, "7Ms6MDQcqzMAtc0CkTrBpj", getString(R.string.partner_view)));
    heading.setText(ContentfulCopyLoader.getDescriptionText(this, "1JXkxOHRdD78yJcZQDi66h", getString(R.string.receipt_detail_heading)));
    validateButton.setText(ContentfulCopyLoader.getCtaText(this, "4Zs2LnxTsfJRvnnlmB7H8e", getString(R.string.validate_receipt)));
    // Both labels get a colon appended to the loaded text.
    receiptIdLabel.setText(ContentfulCopyLoader.getDescriptionText(this, "40InCs2tNpvunW24OI1gKf", getString(R.string.receipt_id)) + ":");
    receiptTotalLabel.setText(ContentfulCopyLoader.getDescriptionText(this, "hpwb128EPzb78kjpblQ1X", getString(R.string.receipt_total)) + ":");
  }

  private void populateReceipt(){
    dateValue.setText(viewModel.getBitDate());
    timeValue.setText(viewModel.getBitTime());
    String receiptId = viewModel.getSourceGeneratedId();
    // TextUtils.isEmpty also treats null as empty, so a missing id hides both the label and the
    // value instead of showing a blank row.
    if(TextUtils.isEmpty(receiptId)){
      receiptIdValue.setVisibility(View.GONE);
      receiptIdLabel.setVisibility(View.GONE);
    } else {
      receiptIdValue.setText(receiptId);
    }
    milesEarnedValue.setText(viewModel.getFormattedAmount());
    receiptValue.setText(viewModel.getFormattedAmountWithCurrency());
    // The logo loads asynchronously, with a placeholder shown until it arrives, and is clipped
    // with small rounded corners.
    com.bumptech.glide.Glide.with(this).load(viewModel.getSponsorLogo())
        .placeholder(R.drawable.place_holder)
        .transform(OfferHelper.createSmallRoundedCorners(this))
        .into(partnerLogo);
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
      case R.id.btValidateReceipt:
        // With no connection, only the offline banner is shown and no fetch starts, so the loading
        // indicator never appears on this path.
        if (!OfferHelper.isNetworkConnected(this)) {
          showOfflineLayout();
        } else {
          showLoading();
          viewModel.fetchSponsor(true);
        }
        break;
    }
  }
}

/*
 * Reads the sponsor location id, screen type and accrued miles from the intent once in onCreate,
 * fills the shared layout, and then only reacts to clicks. The outlet's logo comes from the local
 * Realm copy of that location, and the balance update goes through AppState, so both depend on
 * data stored before the screen opens. Close and the home button finish the screen, while the
 * stripe's close icon only hides the offline banner.
 */
package com.priberex.everyday.views.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priberex.everyday.R;
import com.priberex.everyday.utilities.AppState;
import com.priberex.everyday.utilities.OfferHelper;
import com.priberex.sdk.models.SponsorLocation;

import io.realm.Realm;

import app.base.BaseActivity;

import java.text.DecimalFormat;

/**
 * Result screen shown after an earn request, the counterpart of RefundSuccessActivity on the same
 * layout. success_screen_type 1 shows the miles earned (key_accrued_value) and adds them to the
 * locally held balance; any other value shows the locked-outlet copy.
 */
public class EarnSuccessActivity extends BaseActivity implements View.OnClickListener {

    private int sponsorLocationId, successScreenType;

    private double accruedValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_success);
        // -1 when the extra is missing; the Realm lookup below then loads a logo only if a
        // location with that id is stored.
        sponsorLocationId = getIntent().getIntExtra("selected_sponsor_location_id", -1);
        // A missing type defaults to 1, the earned-miles branch.
        successScreenType = getIntent().getIntExtra("success_screen_type", 1);
        accruedValue = getIntent().getDoubleExtra("key_accrued_value", 0);

        OfferHelper.setLightStatusBar(this, false);

        ImageView partnerLogo = findViewById(R.id.ivPartnerLogo);
        TextView toolbarTitle = findViewById(R.id.tvToolBarTitle);
        TextView titleView = findViewById(R.id.tvTitleSuccess);
        TextView failDesc = findViewById(R.id.tvFailDesc);
        Button goToHomeButton = findViewById(R.id.btGoToHome);
        // The notify-me views belong to the shared layout and are hidden on every branch here.
        findViewById(R.id.tvNotifyMe).setVisibility(View.GONE);
        findViewById(R.id.tvNotifyMeDesc).setVisibility(View.GONE);
        findViewById(R.id.btNotifyMe).setVisibility(View.GONE);
        // offlineLayout is not declared in this class, so it comes from BaseActivity; the
        // close-stripe click below hides it.
        offlineLayout = findViewById(R.id.layout_offline);
        findViewById(R.id.ivCloseStripe).setOnClickListener(this);
        findViewById(R.id.ivClose).setOnClickListener(this);
        goToHomeButton.setOnClickListener(this);
        goToHomeButton.setText(getString(R.string.go_to_home));

        // When no location matches, the logo view keeps what the layout gives it; Glide's
        // placeholder applies only once a load starts.
        SponsorLocation sponsorLocation = Realm.getDefaultInstance().where(SponsorLocation.class).equalTo("id", sponsorLocationId).findFirst();
        if (sponsorLocation != null) {
            Glide.with(this)
                    .load(sponsorLocation.getSponsorLogo())
                    .placeholder(R.drawable.place_holder)
                    .transform(OfferHelper.createSmallRoundedCorners(this))
                    .into(partnerLogo);
        }

        if (successScreenType == 1) {
            toolbarTitle.setText(getString(R.string.earned_miles));
            // Added once, not again when the screen is re-created.
            if (savedInstanceState == null) {
                AppState.requireInstance().addMiles(accruedValue);
            }
            // The pattern groups digits in threes and keeps no decimals, so 12345.6 miles shows as
            // 12,346.
            titleView.setText(getString(R.string.earn_success_message, new DecimalFormat("#,###,###").format(accruedValue)));
            failDesc.setVisibility(View.GONE);
        } else {
            toolbarTitle.setText(getString(R.string.locked_outlet));
            titleView.setText(getString(R.string.sorry));
            // failDesc keeps its layout visibility on this branch; only its text changes.
            failDesc.setText(getString(R.string.fail_desc_earn));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
            case R.id.btGoToHome:
                finish();
                break;
            case R.id.ivCloseStripe:
                // Only the banner is hidden; the screen stays open.
                offlineLayout.setVisibility(View.GONE);
                break;
        }
    }
}

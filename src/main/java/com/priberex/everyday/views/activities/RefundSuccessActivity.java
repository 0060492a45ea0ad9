/*
 * Shows the outcome of a miles refund for one bit. onCreate reads the bit id, screen type and
 * refunded amount from the intent, then loads the bit's sponsor from Realm, binds the views and
 * fills in either the success copy or the blocked copy. On the success path the amount is also
 * taken off the balance held in AppState. Close and "go to statement" both send the
 * updateStatement local broadcast, which StatementActivity listens for to reload, and then finish.
 * onResume reports a screen name that depends on the sponsor name and the screen type.
 */
package com.priberex.everyday.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priberex.everyday.R;
import com.priberex.everyday.utilities.AnalyticsTracker;
import com.priberex.everyday.utilities.AppState;
import com.priberex.everyday.utilities.OfferHelper;
import com.priberex.sdk.models.Sponsor;
import com.priberex.sdk.models.bits.PriberexBit;

import io.realm.Realm;

import app.support.ContentfulCopyLoader;

import app.base.BaseActivity;

import java.text.DecimalFormat;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class RefundSuccessActivity extends BaseActivity implements View.OnClickListener {

    private ImageView partnerLogo;

    private TextView toolbarTitle, titleView, failDesc, notifyMe, notifyMeDesc, notifyMeButton;

    private Button goToHomeButton;

    /**
     * When the extras are missing, selectedBitId is -1, which matches no bit, and
     * successScreenType is 1, which selects the success state.
     */
    private int selectedBitId, successScreenType;

    private Sponsor sponsor;

    /**
     * Refunded miles from the intent, defaulting to 0. The same value is subtracted from the
     * balance and shown in the title.
     */
    private double accruedValue;

    /**
     * True when the activity is restored from saved state. It keeps the balance subtraction to a
     * single run.
     */
    private boolean recreated;

    /**
     * Finds the bit by id, then the sponsor whose id is the bit's sponsor id. If either lookup
     * finds nothing, sponsor stays null and the logo and analytics fall back.
     */
    private void loadSponsor() {
        Realm realm = Realm.getDefaultInstance();
        PriberexBit bit = realm.where(PriberexBit.class).equalTo("id", selectedBitId).findFirst();
        if (bit != null) {
            sponsor = realm.where(Sponsor.class).equalTo("id", bit.getHSponsorId()).findFirst();
        }
        // A detached copy outlives the closed instance.
        if (sponsor != null) sponsor = realm.copyFromRealm(sponsor);
        // The instance is closed only after copyFromRealm, because a managed object is unusable
        // once its Realm is closed.
        realm.close();
    }

    private void initViews() {
        partnerLogo = findViewById(R.id.ivPartnerLogo);
        titleView = findViewById(R.id.tvTitleSuccess);
        failDesc = findViewById(R.id.tvFailDesc);
        notifyMe = findViewById(R.id.tvNotifyMe);
        notifyMeDesc = findViewById(R.id.tvNotifyMeDesc);
        notifyMeButton = findViewById(R.id.btNotifyMe);

        ImageView close = findViewById(R.id.ivClose);
        goToHomeButton = findViewById(R.id.btGoToHome);
        // This resource text stays on the button until setGoToHomeText replaces it with the loaded
        // copy, which uses the same resource as its fallback.
        goToHomeButton.setText(getString(R.string.go_to_your_statement));
        toolbarTitle = findViewById(R.id.tvToolBarTitle);

        // offlineLayout is inherited from BaseActivity. It is assigned here so the close-stripe
        // click can hide it.
        offlineLayout = findViewById(R.id.layout_offline);
        findViewById(R.id.ivCloseStripe).setOnClickListener(this);

        goToHomeButton.setOnClickListener(this);
        close.setOnClickListener(this);

        // Neither screen state shows the notify views, so they are hidden up front.
        hideNotifyViews();
    }

    private void hideNotifyViews() {
        notifyMe.setVisibility(View.GONE);
        notifyMeDesc.setVisibility(View.GONE);
        notifyMeButton.setVisibility(View.GONE);
    }


    private void setGoToHomeText(){
        // ContentfulCopyLoader is given the key string together with the resource text as the
        // fallback copy.
        goToHomeButton.setText(ContentfulCopyLoader.getCtaText(this,
                "3jRt1hT7MQEoXxl9KXpJRC",
                getString(R.string.go_to_your_statement)));
    }

    private void bindScreen() {
        // With no sponsor, Glide is never called and partnerLogo keeps whatever the layout gives
        // it.
        if (sponsor != null) {
            Glide.with(this)
                    .load(sponsor.getLogo())
                    .placeholder(R.drawable.place_holder)
                    .transform(OfferHelper.createSmallRoundedCorners(this))
                    .into(partnerLogo);
        }

        // Only type 1 shows the success state; every other value, including 2, shows the blocked
        // state.
        if (successScreenType == 1) {
            showRefundSuccessState();
        } else {
            showBlockedState();
        }
    }

    private void showBlockedState() {
        toolbarTitle.setText(ContentfulCopyLoader.getHeaderText(this,
                "XIRK4XSkJ0wZIXMNXWUQZ",
                getString(R.string.locked_outlet)));
        titleView.setText(ContentfulCopyLoader.getDescriptionText(this,
                "7lKuX4Im5Duzf4vlc6Pb4x",
                getString(R.string.sorry)));
        failDesc.setText(ContentfulCopyLoader.getDescriptionText(this,
                "5XlHh4SuUOpNEam1ldoVOK",
                getString(R.string.fail_desc_refund)));
    }

    private void showRefundSuccessState() {
        toolbarTitle.setText(ContentfulCopyLoader.getHeaderText(this,
                "4bpbDPaGaslHiTuKOxlNVF",
                getString(R.string.returned_miles)));
        // Takes the refunded miles off the locally held balance, on the first creation only, so a
        // screen re-created after e.g. a rotation does not take them off again.
        if (!recreated) AppState.requireInstance().addMiles(-accruedValue);
        // "#,###,###" groups thousands and prints no fraction, so an accruedValue of 12345.6
        // becomes "12,346".
        titleView.setText(getString(R.string.refund_success_message,
                new DecimalFormat("#,###,###").format(accruedValue)));
        failDesc.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Close and go-home share one path, so leaving either way refreshes the statement.
        switch (view.getId()) {
            case R.id.ivClose:
            case R.id.btGoToHome: {
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.priberex.everyday.updateStatement"));
                this.finish();
                break;
            }
            case R.id.ivCloseStripe: {
                offlineLayout.setVisibility(View.GONE);
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the shared earn-success layout, which is why the go-to-home button text is
        // overridden in initViews.
        setContentView(R.layout.activity_earn_success);
        selectedBitId = getIntent().getIntExtra("selected_bit_id", -1);
        successScreenType = getIntent().getIntExtra("success_screen_type", 1);
        accruedValue = getIntent().getDoubleExtra("key_accrued_value", 0);
        recreated = savedInstanceState != null;

        OfferHelper.setLightStatusBar(this, false);

        // Order matters here: the sponsor must be loaded and the views found before bindScreen
        // uses both.
        loadSponsor();
        initViews();
        setGoToHomeText();
        bindScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // "NA" replaces the sponsor name when loadSponsor found nothing.
        String name = sponsor != null ? sponsor.getName() : "NA";
        String screenName;
        // This check tests for type 2, while bindScreen tests for type 1. The two agree only for
        // the values 1 and 2.
        if (successScreenType == 2) {
            screenName = "/Merchants/" + name + "/Refund miles/Outlet blocked";
        } else {
            screenName = "/Merchants/" + name + "/Refund miles success";
        }
        AnalyticsTracker.trackScreen(this, screenName, screenName);
    }
}

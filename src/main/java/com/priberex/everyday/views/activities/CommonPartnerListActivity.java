/*
 * Lists the sponsors of one category, given in the launching Intent as category_code and
 * category_name, through SponsorViewModel. setupViewModel queries and fetches offers. Each
 * loaded-state emission hides the loader and reloads sponsors for the category code, and
 * sponsor-list emissions fill the adapter. Map and search screens are opened with the same
 * category extras. Each resume reports a category screen event to Swrve and a screen view to the
 * analytics tracker.
 */
package com.priberex.everyday.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SponsorAdapter;
import app.sponsor.SponsorViewModel;
import com.priberex.everyday.R;
import com.priberex.everyday.utilities.AnalyticsTracker;
import com.priberex.everyday.utilities.OfferHelper;
import com.priberex.sdk.models.Sponsor;
import com.swrve.sdk.SwrveSDK;
import app.base.BaseActivity;

import java.util.HashMap;
import java.util.List;

public class CommonPartnerListActivity extends BaseActivity implements View.OnClickListener, SponsorAdapter.SponsorClickListener {

    private SponsorAdapter sponsorAdapter;
    private String categoryCode;
    private TextView toolbarTitle;
    private String categoryName;

    private void initViews() {
        RecyclerView partnerList = findViewById(R.id.listAllPartners);
        toolbarTitle = findViewById(R.id.tvToolBarTitle);
        // Must run after toolbarTitle is found, because it sets that view's maximum width.
        adjustTitleWidth();
        partnerList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created and kept in a field in one step, for updateSponsors to use.
        partnerList.setAdapter(sponsorAdapter = new SponsorAdapter(this, this));

        offlineLayout = findViewById(R.id.layout_offline);
        ImageView ivCloseOffline = findViewById(R.id.ivCloseStripe);
        ivCloseOffline.setOnClickListener(this);

        ImageView back = findViewById(R.id.ivBackButton);
        ImageView location = findViewById(R.id.ivLocation);
        ImageView search = findViewById(R.id.ivSearch);

        back.setOnClickListener(this);
        location.setOnClickListener(this);
        search.setOnClickListener(this);
    }

    /**
     * The view model is passed in by the observer lambda because it is not kept in a field. The
     * loaded value is ignored; every emission hides the loader and reloads by category code.
     */
    private void onLoadingChanged(SponsorViewModel viewModel, Boolean show) {
        hideLoading();
        viewModel.loadSponsorsByIndustry(categoryCode);
    }

    private void updateSponsors(List<Sponsor> sponsors) {
        // A null list is ignored and the previous rows stay.
        if (sponsors != null) {
            sponsorAdapter.setSponsors(sponsors);
        }
    }

    private void setupViewModel() {
        SponsorViewModel viewModel = new ViewModelProvider(this).get(SponsorViewModel.class);

        // queryOffers runs before hasOffers is read. The loader is shown only when the view model
        // reports no offers.
        viewModel.queryOffers();

        if (!viewModel.hasOffers()) {
            showLoading();
        }

        viewModel.observeOffers();
        viewModel.fetchOffers();
        viewModel.getLoadedState().observe(this, loaded -> onLoadingChanged(viewModel, loaded));
        viewModel.getSponsorList().observe(this, this::updateSponsors);

        // The title comes from the Intent extra. A missing name gives an empty title, since
        // setText(null) shows nothing.
        toolbarTitle.setText(categoryName);
    }

    private void adjustTitleWidth() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // 143 dp are reserved on the right, converted to pixels. Example: a 1080 px wide screen at
        // density 2.0 reserves 286 px, leaving a maximum title width of 794 px.
        int rightSideMargin = (int)(143 * getResources().getDisplayMetrics().density);
        toolbarTitle.setMaxWidth(screenWidth - rightSideMargin);
    }

    @Override
    public void onSponsorClick(View view, Sponsor sponsor) {
        // Clicks without a sponsor are ignored.
        if (sponsor == null)
            return;

        String industryName = OfferHelper.getSelectedCategoryName(sponsor.getIndustry(), CommonPartnerListActivity.this);
        AnalyticsTracker.logMerchantCard(sponsor.getName(), industryName, "NA");

        Intent intent = new Intent(this, PartnerDetailPageActivity.class);
        intent.putExtra("selected_sponsor_id", sponsor.getId());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ivBackButton:
                finish();
                break;
            case R.id.ivCloseStripe:
                offlineLayout.setVisibility(View.GONE);
                break;
            case R.id.ivLocation:
                // The map needs a connection. Without one, the no-internet message is shown and
                // nothing opens.
                if (! OfferHelper.isNetworkConnected(this)) {
                    showNoInternet();
                    return;
                }
                AnalyticsTracker.logTopNavigationClick("Map");
                Intent mapIntent = new Intent(this, LocationsMapActivity.class);
                mapIntent.putExtra("selected_sponsor_id", -3);
                mapIntent.putExtra("category_code", categoryCode);
                mapIntent.putExtra("category_name", categoryName);
                startActivity(mapIntent);
                break;

            case R.id.ivSearch:
                AnalyticsTracker.logTopNavigationClick("Search");
                Intent intent = new Intent(this, PartnerSearchActivity.class);
                intent.putExtra("category_code", categoryCode);
                intent.putExtra("category_name", categoryName);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comman_partner_list);
        OfferHelper.setLightStatusBar(this, false);
        categoryCode = getIntent().getStringExtra("category_code");
        categoryName = getIntent().getStringExtra("category_name");
        initViews();
        setupViewModel();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This local variable shadows the field. An empty or missing name is reported as NA to
        // both Swrve and the screen tracker.
        String categoryName = TextUtils.isEmpty(this.categoryName) ? "NA" : this.categoryName;

        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("category", categoryName);

        SwrveSDK.event("categories.category_screen", attributes);

        // Example: category Dining gives /Categories/Dining, passed twice to trackScreen.
        String url = "/Categories/" + categoryName;
        AnalyticsTracker.trackScreen(this, url, url);
    }
}

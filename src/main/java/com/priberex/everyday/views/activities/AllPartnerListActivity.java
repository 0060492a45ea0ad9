/*
 * Shows every partner location in a list with sticky headers and a tappable letter index, driven
 * by SponsorListViewModel LiveData. onCreate clears the topic filter in AppState, wires the views,
 * then setupList starts fetching offers. Each hasOffers emission reloads all sponsors, while
 * header and location emissions rebuild the index bar and the adapter. The filter screen's result
 * re-filters the list from the topics in AppState, and topics are cleared again when the activity
 * is destroyed.
 */
package com.priberex.everyday.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.LocationAdapter;
import app.sponsor.SponsorListViewModel;
import app.support.StickyHeaderDecoration;
import com.priberex.everyday.R;
import com.priberex.everyday.models.LocationObject;
import com.priberex.everyday.utilities.AnalyticsTracker;
import com.priberex.everyday.utilities.AppState;
import com.priberex.everyday.utilities.OfferHelper;
import app.base.BaseActivity;

import java.util.List;

public class AllPartnerListActivity extends BaseActivity implements View.OnClickListener, LocationAdapter.LocationClickListener {

    private RecyclerView partnerList;
    private ImageView location, filter, search;
    private SponsorListViewModel viewModel;
    private LinearLayout indexLayout;
    private List<LocationObject> allSponsors;
    private String categoryName;

    /**
     * Each index entry is its own inflated TextView, labelled and tagged with its header. Clicks
     * reach onClick, which handles them under the tvIndex case, so the inflated view must carry
     * that id.
     */
    private TextView createIndexView(String index) {
        TextView textView = (TextView) LayoutInflater.from(AllPartnerListActivity.this).inflate(R.layout.layout_index, null);
        textView.setText(index);
        textView.setTag(index);
        textView.setOnClickListener(this);
        return textView;
    }

    private void initViews() {
        indexLayout = findViewById(R.id.llIndex);
        partnerList = findViewById(R.id.listAllPartners);
        // offlineLayout belongs to the base class; the close-stripe button below hides it.
        offlineLayout = findViewById(R.id.layout_offline);

        ImageView back = findViewById(R.id.ivBackButton);
        filter = findViewById(R.id.ivFilter);
        location = findViewById(R.id.ivLocation);
        search = findViewById(R.id.ivSearch);
        ImageView ivCloseOffline = findViewById(R.id.ivCloseStripe);

        ivCloseOffline.setOnClickListener(this);
        back.setOnClickListener(this);
        filter.setOnClickListener(this);
        location.setOnClickListener(this);
        search.setOnClickListener(this);
    }

    /**
     * The Boolean is ignored: any emission, true or false, hides the loader and asks the view
     * model to reload all sponsors.
     */
    private void onLoadingChanged(Boolean showing) {
        hideLoading();
        viewModel.loadAllSponsors();
    }

    /**
     * A null list leaves the current index untouched. Otherwise the bar is emptied and rebuilt,
     * one view per header in the given order.
     */
    private void updateIndex(List<String> headers) {
        if (headers != null) {
            indexLayout.removeAllViews();
            for (String alphabet : headers) {
                TextView textView = createIndexView(alphabet);
                indexLayout.addView(textView);
            }
        }
    }

    private void updateLocations(LocationAdapter adapter, List<LocationObject> locations) {
        // Stored even when null, so index taps after a null emission do nothing instead of
        // searching older data.
        allSponsors = locations;

        if (locations != null) {
            // The filter icon shows its active look whenever AppState holds a non-empty topic
            // list.
            if (appState.getTopics() == null || appState.getTopics().isEmpty())
                filter.setImageResource(R.drawable.ic_filter_white_background);
            else
                filter.setImageResource(R.drawable.ic_filter_active_white_background);

            adapter.setLocations(locations);
        }
    }

    private void setupList() {

        partnerList.setLayoutManager(new LinearLayoutManager(this));
        LocationAdapter adapter = new LocationAdapter(this, this);
        partnerList.setAdapter(adapter);
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(adapter);
        partnerList.addItemDecoration(decoration);

        viewModel = new ViewModelProvider(this).get(SponsorListViewModel.class);

        // The loader is shown only when the view model reports offers have not been launched yet.
        // It is hidden on the first hasOffers emission.
        if (!viewModel.hasLaunchedOffers()) {
            showLoading();
        }

        viewModel.fetchOffers();
        viewModel.observeOffers();
        viewModel.getHasOffers().observe(this, this::onLoadingChanged);
        viewModel.getHeaders().observe(this, this::updateIndex);
        // The adapter lives only in this lambda, since it is not kept in a field.
        viewModel.getSponsorItems().observe(this, (locations) -> updateLocations(adapter, locations));
    }

    @Override
    public void onLocationClick(View view, int position, LocationObject locationObject) {
        // Clicks without a location object are ignored.
        if (locationObject == null)
            return;

        String industryName = OfferHelper.getSelectedCategoryName(locationObject. getIndustry(), AllPartnerListActivity.this);
        AnalyticsTracker.logMerchantCard(locationObject.getSponsorName(), industryName, "NA");

        Intent intent = new Intent(AllPartnerListActivity.this, PartnerDetailPageActivity.class);
        // The location's sponsor id, not a location id, is what opens the detail page.
        intent.putExtra("selected_sponsor_id", locationObject.getSponsor());
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 104: result of the partner filter screen
        if (requestCode == 104 && viewModel != null) {
            // resultCode and data are not checked, so returning from the filter screen in any way
            // re-filters from the topics in AppState. If viewModel is still null, the result goes
            // to the base class instead.
            viewModel.filterByIndustries(appState.getTopics());
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ivBackButton:
                finish();
                break;

            case R.id.ivLocation:
                // The map needs a connection. Without one, the base class's no-internet message is
                // shown and nothing opens.
                if (!OfferHelper.isNetworkConnected(this)) {
                    showNoInternet();
                    return;
                }
                AnalyticsTracker.logTopNavigationClick("Map");

                Intent mapIntent = new Intent(AllPartnerListActivity.this, LocationsMapActivity.class);
                mapIntent.putExtra("category_name", categoryName);
                startActivity(mapIntent);
                break;
            case R.id.ivSearch:
                AnalyticsTracker.logTopNavigationClick("Search");
                Intent intent = new Intent(AllPartnerListActivity.this, PartnerSearchActivity.class);
                intent.putExtra("category_name", categoryName);
                startActivity(intent);
                break;

            case R.id.ivCloseStripe:
                offlineLayout.setVisibility(View.GONE);
                break;

            case R.id.ivFilter:
                AnalyticsTracker.logTopNavigationClick("Filter");
                // Request code 104 links this launch to the re-filter in onActivityResult.
                startActivityForResult(new Intent(AllPartnerListActivity.this,
                        PartnerFilterOptionActivity.class), 104);
                break;

            case R.id.tvIndex:
                String header = ((TextView) v).getText().toString();
                // An otherwise empty LocationObject carrying only the header is searched for.
                // indexOf returns the first element that LocationObject.equals reports as equal,
                // or -1, which leaves the list where it is.
                LocationObject indexObject = new LocationObject();
                indexObject.setHeader(header);
                if (allSponsors != null) {
                    int index = allSponsors.indexOf(indexObject);
                    if (index != -1) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) partnerList.getLayoutManager();
                        if (layoutManager != null) {
                            // Offset 0 puts the matched item at the very top of the list, not just
                            // somewhere in view.
                            layoutManager.scrollToPositionWithOffset(index, 0);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_list);

        categoryName = getIntent().getStringExtra("category_name");

        // appState is inherited. Topics are cleared so each visit starts unfiltered, with the
        // filter icon inactive.
        appState = AppState.requireInstance();
        appState.setTopics(null);
        OfferHelper.setLightStatusBar(this, false);
        initViews();
        setupList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appState.setTopics(null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This local variable shadows the field. An empty or missing category is tracked as All
        // Partners.
        String categoryName = TextUtils.isEmpty(this.categoryName) ? "All Partners" : this.categoryName;
        AnalyticsTracker.trackScreen(this, categoryName, categoryName);
    }
}

/*
 * Searches sponsors by typed text, optionally narrowed by a category code and a date taken from
 * the launching intent. SponsorViewModel is queried and fetched for both sponsors and offers.
 * Whenever its loaded state emits, the list is filtered again by category and date, and the
 * sponsor list LiveData fills the adapter or a no-result view. Each edit to the text passes the
 * text to searchSponsors. Picking a sponsor logs analytics and opens the partner detail page with
 * its id.
 */
package com.priberex.everyday.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberex.everyday.R;
import com.priberex.everyday.models.contentfulldata.MobileAppCategoriesTab;
import com.priberex.everyday.utilities.AnalyticsTracker;
import com.priberex.everyday.utilities.OfferHelper;
import com.priberex.sdk.models.Sponsor;
import com.swrve.sdk.SwrveSDK;

import app.sponsor.SponsorViewModel;

import app.support.ContentfulCopyLoader;

import app.base.BaseActivity;

import java.util.HashMap;
import java.util.List;

import app.adapters.SponsorAdapter;

public class PartnerSearchActivity extends BaseActivity implements View.OnClickListener, SponsorAdapter.SponsorClickListener {
    private Toolbar toolbar;
    private TextView cancelButton;
    private ImageView clearButton;
    private EditText searchInput;
    private TextView toolbarTitle;

    private RecyclerView resultsList;
    private SponsorAdapter adapter;
    private SponsorViewModel viewModel;

    /**
     * A non-empty name shows the category toolbar with this title and hides the cancel text;
     * otherwise the toolbar hides and cancel shows.
     */
    private String categoryName;
    private String categoryCode;
    private String date;
    private View noResultView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_search);
        categoryCode = getIntent().getStringExtra("category_code");
        categoryName = getIntent().getStringExtra("category_name");
        date = getIntent().getStringExtra("date");
        OfferHelper.setLightStatusBar(this, false);
        bindViews();
        // The adapter is created before initViewModel registers the sponsor list observer that
        // fills it.
        setupResultsList();
        initViewModel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SwrveSDK.event("search.screen");
        AnalyticsTracker.trackScreen(this, "Search sponsor", "Search sponsor");
    }

    private void setupResultsList() {
        resultsList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SponsorAdapter(this, this);
        resultsList.setAdapter(adapter);
    }

    private void updateToolbarTitle() {
        if (!TextUtils.isEmpty(categoryName)) {
            toolbar.setVisibility(View.VISIBLE);
            toolbarTitle.setText(categoryName);
            cancelButton.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
        }
    }

    private void setTitleMaxWidth() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // 72 dp is converted to pixels; at density 3 that is 216 px, so a 1080 px wide screen caps
        // the title at 864 px.
        int widthToRemove = (int) (72 * getResources().getDisplayMetrics().density);
        toolbarTitle.setMaxWidth(screenWidth - widthToRemove);
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(SponsorViewModel.class);
        // The stored data is queried first, and the loader shows only if either sponsors or offers
        // are still missing.
        viewModel.querySponsors();
        viewModel.queryOffers();

        if (!viewModel.hasSponsors() || !viewModel.hasOffers()) {
            showLoading();
        }

        viewModel.observeSponsors();
        viewModel.observeOffers();

        // Both fetches run whether or not stored data was found.
        viewModel.fetchOffers();
        viewModel.fetchSponsors();
        viewModel.getLoadedState().observe(this, this::refreshSearch);
        updateToolbarTitle();
        observeSearch();
    }

    private void bindViews() {
        searchInput = findViewById(R.id.etSearch);
        toolbar = findViewById(R.id.categoriesToolBar);
        ImageView closeButton = findViewById(R.id.ivClose);
        toolbarTitle = findViewById(R.id.tvToolBarTitle);
        // Called only after toolbarTitle has been found, since it sets that view's maximum width.
        setTitleMaxWidth();
        cancelButton = findViewById(R.id.tvCancel);
        clearButton = findViewById(R.id.ivClear);
        resultsList = findViewById(R.id.list_search);
        noResultView = findViewById(R.id.noResultView);
        offlineLayout = findViewById(R.id.layout_offline);
        ImageView closeOffline = findViewById(R.id.ivCloseStripe);
        closeOffline.setOnClickListener(this);


        cancelButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button shows while the box holds any text; setText("") hides it.
                clearButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including setText("") from the clear button, which
                // searches with an empty string.
                viewModel.searchSponsors(s.toString());
            }
        });
    }


    /**
     * The emitted value is ignored; each loaded-state change filters again with the current
     * category code and date.
     */
    private void refreshSearch(Boolean refresh) {
        viewModel.filterSponsors(categoryCode, false, date);
    }

    /**
     * The loader hides only once getLoadCount reports at least 2; below that it stays visible.
     */
    private void onSearchFailed(Boolean searchDone) {
        if (viewModel.getLoadCount() >= 2) {
            hideLoading();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClear:
                // Clearing fires the text watcher, which hides this button and runs a search with
                // empty text.
                searchInput.setText("");
                break;
            case R.id.tvCancel:
            case R.id.ivClose:
                finish();
                break;
            case R.id.ivCloseStripe:
                offlineLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * The no-result view shows for a null list, or for an empty list while the trimmed query is
     * not blank. For example, the query " abc " with no matches shows the message with "abc". An
     * empty list with a blank query goes to the adapter and shows an empty list.
     */
    private void showSearchResults(List<Sponsor> sponsors) {
        if (sponsors == null || (sponsors.isEmpty() && (searchInput.getText() != null && !TextUtils.isEmpty(searchInput.getText().toString().trim())))) {
            TextView tvNoResultDesc = noResultView.findViewById(R.id.tvNoResultDesc);
            tvNoResultDesc.setText(getString(R.string.no_search_text, searchInput.getText().toString().trim()));

            resultsList.setVisibility(View.GONE);
            noResultView.setVisibility(View.VISIBLE);
        } else {
            resultsList.setVisibility(View.VISIBLE);
            noResultView.setVisibility(View.GONE);
            adapter.setSponsors(sponsors);
        }
    }

    private void observeSearch() {
        // filterDone decides when the loader hides, and sponsorList carries the rows to show.
        viewModel.getFilterDone().observe(this, this::onSearchFailed);
        viewModel.getSponsorList().observe(PartnerSearchActivity.this, this::showSearchResults);
    }


    /**
     * The industry falls back to "categorynamenotselected" when no category tab matches. The extra
     * key is the one PartnerDetailPageActivity reads in onCreate.
     */
    @Override
    public void onSponsorClick(View view, Sponsor clickedSponsor) {
        if (clickedSponsor != null) {
            MobileAppCategoriesTab categoryTab = ContentfulCopyLoader.getCategoryTab(this, clickedSponsor.getIndustry());
            String industryName = "categorynamenotselected";
            if (categoryTab != null) {
                industryName = categoryTab.getCategoryName();
            }
            AnalyticsTracker.logMerchantCard(clickedSponsor.getName(), industryName, "NA");

            HashMap<String, String> data = new HashMap<>();
            data.put("partner", clickedSponsor.getName());
            SwrveSDK.event("search.partner_click", data);


            Intent intent = new Intent(this, PartnerDetailPageActivity.class);
            intent.putExtra("selected_sponsor_id", clickedSponsor.getId());
            startActivity(intent);
        }
    }

}

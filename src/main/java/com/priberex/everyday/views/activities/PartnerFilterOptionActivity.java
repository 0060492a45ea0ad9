/*
 * Lets the user pick category filters and previews how many sponsors match before saving them. The
 * adapter starts from the topics stored in AppState. Each selection change asks LookUpViewModel to
 * count sponsors for the selected codes and the optional date, and the count LiveData drives the
 * result button. The result button saves the selection back to AppState and closes the screen,
 * while the close icon closes without saving.
 */
package com.priberex.everyday.views.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberex.everyday.R;
import com.priberex.everyday.utilities.AppState;
import com.priberex.everyday.utilities.OfferHelper;

import app.sponsor.LookUpViewModel;

import app.base.BaseActivity;

import java.util.List;

import app.adapters.CategoryFilterAdapter;

public class PartnerFilterOptionActivity extends BaseActivity implements View.OnClickListener, CategoryFilterAdapter.OnSelectionChangedListener {
    private RecyclerView optionsList;
    private Button resultButton;
    private CardView resultCard;
    private CategoryFilterAdapter filterAdapter;
    private LookUpViewModel viewModel;
    /**
     * Optional intent value; null or empty means the lookups are loaded without a date.
     */
    private String date;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_filter_option);
        OfferHelper.setLightStatusBar(this, false);
        date = getIntent().getStringExtra("date");
        bindViews();
        // Must run before setupList, which calls countSponsors on the view model. Observers
        // registered here before filterAdapter exists do no harm, because LiveData delivers only
        // once the activity is started.
        initViewModel();
        setupList();
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(LookUpViewModel.class);
        observeViewModel();
    }

    private void bindViews() {
        optionsList = findViewById(R.id.listOptions);
        ImageView closeButton = findViewById(R.id.ivClose);
        resultButton = findViewById(R.id.btResult);
        resultCard = findViewById(R.id.cvFilterResult);
        closeButton.setOnClickListener(this);
    }

    private void submitOptions(List sponsorSubCategories) {
        filterAdapter.setCategories(sponsorSubCategories);
    }

    /**
     * Three cases: a count such as 3 shows an active button reading 3 results. A count of 0 with
     * codes selected shows a dimmed button with no click listener. A count of 0 with nothing
     * selected hides the card.
     */
    private void updateResultButton(Integer count) {
        if (count > 0) {
            setResultVisible(true);
            resultButton.setOnClickListener(this);
            resultButton.setAlpha(1);
            resultButton.setText(getString(R.string.see_results, "" + count));

        } else if (filterAdapter.getSelectedCodes() != null && !filterAdapter.getSelectedCodes().isEmpty()) {
            setResultVisible(true);
            resultButton.setText(getString(R.string.see_results, "0"));
            resultButton.setOnClickListener(null);
            resultButton.setAlpha(0.5f);

        } else {
            setResultVisible(false);
        }
    }

    /**
     * The list's bottom margin is set to the result card's height while the card shows, so the
     * last rows are not covered by it; it is reset to 0 when the card hides.
     */
    private void setResultVisible(boolean visible) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) optionsList.getLayoutParams();
        if (visible) {
            resultCard.setVisibility(View.VISIBLE);
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, (int) getResources().getDimension(R.dimen.result_button_root_height));

        } else {
            resultCard.setVisibility(View.GONE);
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, 0);

        }

    }

    private void observeViewModel() {
        // TextUtils.isEmpty treats both null and an empty string as no date.
        if (TextUtils.isEmpty(date)) {
            viewModel.loadLookUps();
        } else {
            viewModel.loadLookUpsByDate(date);
        }
        viewModel.getLookUps().observe(this, this::submitOptions);
        viewModel.getSponsorCount().observe(this, this::updateResultButton);
    }

    private void setupList() {
        filterAdapter = new CategoryFilterAdapter(this);
        optionsList.setLayoutManager(new LinearLayoutManager(this));
        optionsList.setAdapter(filterAdapter);
        // The saved topics seed the selection, and the count is then requested so the button
        // reflects the saved filters when the screen opens.
        filterAdapter.setSelectedCodes(AppState.requireInstance().getTopics());
        viewModel.countSponsors(filterAdapter.getSelectedCodes(), date);
    }

    @Override
    public void onSelectionChanged() {
        // The whole list is redrawn so every row's check state matches the new selection before
        // recounting.
        filterAdapter.notifyDataSetChanged();
        viewModel.countSponsors(filterAdapter.getSelectedCodes(), date);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                finish();
                break;

            // Reachable only while the last count was above zero, since the click listener is
            // removed otherwise.
            case R.id.btResult:
                // save the result
                AppState.requireInstance().setTopics(filterAdapter.getSelectedCodes());
                finish();
                break;
            default:
                break;
        }
    }


}

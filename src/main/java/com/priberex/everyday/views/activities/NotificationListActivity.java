/*
 * Lists notifications from NotificationViewModel in a RecyclerView and shows an empty-state
 * message instead when the list is null or empty. Tapping a card marks its event read; when its
 * sponsor id is non-empty and not "1", it opens the statement screen if there is no offer id, or
 * otherwise the partner detail page for a numeric sponsor id. All notifications are marked read on
 * every resume and again on pause.
 */
package com.priberex.everyday.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberex.everyday.R;
import com.priberex.everyday.models.NotificationData;
import com.priberex.everyday.utilities.AnalyticsTracker;
import com.priberex.everyday.utilities.AppState;
import com.priberex.everyday.utilities.OfferHelper;
import com.swrve.sdk.SwrveSDK;

import app.adapters.NotificationAdapter;
import app.support.ContentfulCopyLoader;
import app.sponsor.NotificationViewModel;

import app.base.BaseActivity;

import java.util.List;

public class NotificationListActivity extends BaseActivity implements NotificationAdapter.OnCardClickListener {
    private NotificationAdapter adapter;
    private RecyclerView recyclerView;
    private View noResultView;
    private NotificationViewModel viewModel;

    private void setupViews() {
        noResultView = findViewById(R.id.noResultView);
        recyclerView = findViewById(R.id.listStatement);
        adapter = new NotificationAdapter(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.ivBackButton).setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Null and empty lists both show the no-alerts title with the description hidden; otherwise
     * the adapter receives the whole list.
     */
    private void showNotifications(List<NotificationData> notificationDataList) {
        if (notificationDataList == null || notificationDataList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            noResultView.setVisibility(View.VISIBLE);
            TextView title = noResultView.findViewById(R.id.tvNoResults);
            TextView desc = noResultView.findViewById(R.id.tvNoResultDesc);
            title.setText(ContentfulCopyLoader.getDescriptionText(this,
                    "6Jr018hZN0zqliXsV9d6Xh", getString(R.string.no_alerts)));
            desc.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noResultView.setVisibility(View.GONE);

            adapter.setItems(notificationDataList);
        }
    }

    /**
     * Loading is requested before observing; the observer still receives the latest value once the
     * screen starts.
     */
    private void observeViewModel() {
        viewModel.loadNotifications();
        viewModel.getNotifications().observe(this, this::showNotifications);
    }

    @Override
    public void onCardClick(NotificationData notificationData, int position, View view) {
        viewModel.markEventRead(notificationData.getEventData());
        // Cards with an empty sponsor id or an id equal to "1" (compared ignoring case) are only
        // marked read and open nothing.
        if (!TextUtils.isEmpty(notificationData.getSponsorId())
                && !notificationData.getSponsorId().equalsIgnoreCase("1")) {
            if (TextUtils.isEmpty(notificationData.getOfferId())) {
                startActivity(new Intent(this, StatementActivity.class));
            } else {
                int sponsorId;
                // A non-numeric sponsor id falls back to -1, so, for example, "abc" opens nothing;
                // a literal "-1" is skipped the same way.
                try {
                    sponsorId = Integer.parseInt(notificationData.getSponsorId());
                } catch (Exception e) {
                    sponsorId = -1;
                }

                if (sponsorId != -1) {
                    // The offers refresh flag is raised before the partner detail page opens.
                    AppState.setOffersRefreshPending(true);
                    Intent intent = new Intent(this, PartnerDetailPageActivity.class);
                    intent.putExtra("selected_sponsor_id", Integer.valueOf(sponsorId));
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        OfferHelper.setLightStatusBar(this, false);
        setupViews();
        viewModel = new ViewModelProvider(this).get(NotificationViewModel.class);
        observeViewModel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(viewModel != null) {
            viewModel.markAllRead();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.markAllRead();
        SwrveSDK.event("notification_center.screen");
        AnalyticsTracker.trackScreen(this, "/Notifications/Inbox", "/Notifications/Inbox");
    }
}

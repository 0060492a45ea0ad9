/*
 * Shows the member's statement as a list with sticky headers, paging on scroll and
 * pull-to-refresh. Every load runs the same chain: loadMileBalance emits a balance,
 * onMemberBalanceLoaded logs its timing and calls loadBits, and the emitted bits reach
 * onBitsLoaded. There the cached balance is written into the first item and the adapter is filled.
 * The chain is started from setupList, from a swipe refresh, and from the updateStatement local
 * broadcast, which the refund screen sends on leaving. lastRefreshTime is shared by these paths to
 * time each step.
 */
package com.priberex.everyday.views.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.priberex.everyday.R;
import com.priberex.everyday.models.MemberBit;
import com.priberex.everyday.utilities.AnalyticsTracker;
import com.priberex.everyday.utilities.OfferHelper;

import app.adapters.StatementAdapter;
import app.support.ContentfulCopyLoader;
import app.support.EndlessScrollListener;
import app.support.StickyHeaderDecoration;
import app.sponsor.MemberBitsViewModel;

import app.base.BaseActivity;

import java.util.Calendar;
import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class StatementActivity extends BaseActivity implements StatementAdapter.OnItemClickListener {

    private RecyclerView statementList;
    private TextView titleView;
    private MemberBitsViewModel viewModel;
    /**
     * Set by the broadcast while the screen may be in the background. onResume shows the loading
     * view once and clears the flag.
     */
    private boolean needsRefresh;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Start time of the step currently being timed. It is reset after the balance arrives, so
     * "Getallbits" measures only the bits load.
     */
    private long lastRefreshTime;

    /**
     * Makes sure the screen view is tracked at most once per activity instance, on the first bits
     * emission.
     */
    private boolean noTransactionsLogged;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statement);
        OfferHelper.setLightStatusBar(this, false);

        initViews();
        setTitle();
        setupList();
        IntentFilter intentFilter = new IntentFilter("com.priberex.everyday.updateStatement");
        // Registered after setupList, since the receiver calls viewModel. It stays registered
        // until onDestroy, so updates sent while another screen is on top still reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsRefresh) {
            showLoading();
            needsRefresh = false;
        }
    }

    private void onRefreshRequested(EndlessScrollListener scrollListener) {
        // Resets paging state so scrolling starts loading more again from the refreshed first
        // page.
        scrollListener.reset();
        lastRefreshTime = Calendar.getInstance().getTimeInMillis();
        viewModel.loadMileBalance();
    }

    private void onMemberBalanceLoaded(Double balance) {
        // Logs the milliseconds since the load began. For example, a balance arriving 1200 ms
        // after loadMileBalance logs 1200.
        AnalyticsTracker.logTaskTiming("Gravtymemberbalance", Calendar.getInstance().getTimeInMillis() - lastRefreshTime);
        lastRefreshTime = Calendar.getInstance().getTimeInMillis();
        viewModel.loadBits();
    }

    private void onBitsLoaded(StatementAdapter adapter, List<MemberBit> memberBits) {
        refreshLayout.setRefreshing(false);
        // The load-more footer and both spinners are cleared on every emission, including a null
        // list.
        adapter.setShowLoadMore(false);
        hideLoading();
        logScreenView(memberBits != null ? memberBits.size() : 0);
        if (memberBits != null) {
            double mileBalance = viewModel.readCachedBalance();
            // The first item carries the balance. String concatenation writes a double such as
            // 1500.0 as "1500.0".
            MemberBit availableMilesBit = memberBits.isEmpty() ? null : memberBits.get(0);
            if (availableMilesBit != null) {
                availableMilesBit.setMileBalance(mileBalance + "");
            }
            adapter.setItems(memberBits);
        }
        AnalyticsTracker.logTaskTiming("Getallbits", Calendar.getInstance().getTimeInMillis() - lastRefreshTime);
    }

    private void setupList() {
        // viewModel is created here, and the refresh, paging and broadcast paths all depend on it.
        viewModel = new ViewModelProvider(this).get(MemberBitsViewModel.class);

        StatementAdapter adapter = new StatementAdapter(this, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        statementList.setLayoutManager(layoutManager);
        statementList.addItemDecoration(new StickyHeaderDecoration(adapter));
        statementList.setAdapter(adapter);

        EndlessScrollListener scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Shows the footer until the next emission of memberBits, which onBitsLoaded
                // handles.
                adapter.setShowLoadMore(true);
                viewModel.loadMoreBits();
            }
        };
        statementList.addOnScrollListener(scrollListener);

        refreshLayout.setOnRefreshListener(() -> StatementActivity.this.onRefreshRequested(scrollListener));
        showLoading();
        // Starts the timer for the first balance load, mirroring onRefreshRequested.
        lastRefreshTime = Calendar.getInstance().getTimeInMillis();
        viewModel.loadMileBalance();
        viewModel.getMileBalance().observe(this, StatementActivity.this::onMemberBalanceLoaded);
        viewModel.getMemberBits().observe(this, memberBits -> StatementActivity.this.onBitsLoaded(adapter, memberBits));
    }

    private void logScreenView(int size) {
        if (!noTransactionsLogged) {
            noTransactionsLogged = true;
            // Lists of 0, 1 or 2 items are tracked under the "No transactions yet" label.
            if (size <= 2) {
                String label = "Skywards Everyday Statement:No transactions yet";
                AnalyticsTracker.trackScreen(this, label, label);
            } else {
                String label = "Skywards Everyday Statement";
                AnalyticsTracker.trackScreen(this, label, label);
            }
        }
    }

    private void setTitle() {
        // Title copy is looked up by key, with the string resource as the fallback.
        titleView.setText(ContentfulCopyLoader.getProfileOptionText(this,
                "70KVa8T8B7vex4v11yD1DR",
                getString(R.string.skywards_everyday_statement)));
    }

    private void initViews() {
        statementList = findViewById(R.id.listStatement);
        refreshLayout = findViewById(R.id.refreshContainer);
        titleView = findViewById(R.id.tvToolBarTitle);
        offlineLayout = findViewById(R.id.layout_offline);
        findViewById(R.id.ivCloseStripe).setOnClickListener(this::hideOfflineStrip);

        ImageView backButton = findViewById(R.id.ivBackButton);
        backButton.setOnClickListener(this::onBackClicked);
        refreshLayout.setColorSchemeResources(R.color.grey_102, R.color.grey_102, R.color.grey_102, R.color.grey_102);
    }

    private void hideOfflineStrip(View view) {
        offlineLayout.setVisibility(View.GONE);
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    public void onItemClick(View view, int position, MemberBit bit) {
        // Offline taps show the inherited no-internet view instead of opening the bit's detail
        // screen.
        if (!OfferHelper.isNetworkConnected(this)) {
            showNoInternet();
            return;
        }
        Intent intent = new Intent(this, EarnMileMessageActivity.class);
        intent.putExtra("selected_bit_id", bit.getId());
        startActivity(intent);
    }

    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.priberex.everyday.updateStatement".equals(intent.getAction())) {
                // Broadcasts received while offline are dropped: needsRefresh stays false and
                // nothing is reloaded.
                if (OfferHelper.isNetworkConnected(StatementActivity.this)) {
                    needsRefresh = true;
                    lastRefreshTime = Calendar.getInstance().getTimeInMillis();
                    viewModel.loadMileBalance();
                }
            }
        }
    };
}

package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.HostOfferListAdapter;
import app.sponsor.OffersViewModel;

import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.priberex.everyday.R;
import com.priberex.everyday.utilities.AnalyticsTracker;
import com.priberex.everyday.utilities.OfferHelper;
import com.priberex.everyday.views.activities.PartnerDetailPageActivity;
import com.priberex.sdk.models.Offer;
import com.priberex.sdk.models.Sponsor;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Observer callbacks reload offers for the stored date; sponsor taps come from the list adapter.
 */
public class OffersListFragment extends Fragment implements Observer,HostOfferListAdapter.OfferSponsorClickListener {

    private RecyclerView offersList;
    private HostOfferListAdapter offersAdapter;
    private String date;
    /**
     * The index keys the shared ViewModel and is echoed in the offers broadcast so the receiver
     * can tell tabs apart.
     */
    private int index;
    private OffersViewModel viewModel;
    private View noResultView;

    /**
     * this method will returns offer list fragment instance of particular index.
     * @param index
     * @return OffersListFragment
     */
    public static OffersListFragment newInstance(int index) {
        OffersListFragment fragment = new OffersListFragment();
        // The index is set on the instance, not stored in the arguments bundle (the pager replaces
        // them); the saved state keeps it when the system recreates the fragment.
        fragment.setIndex(index);
        return fragment;
    }

    /**
     * this method will binds the view with variables.
     * @param view
     */
    private void bindViews(View view) {
        offersList = view.findViewById(R.id.offersList);
        noResultView = view.findViewById(R.id.noResultView);
    }

    /**
     * this method will checks any sponsored offers exists or not.
     * @param offers
     * @return boolean value
     */
    private boolean hasSponsoredOffers(List<Offer> offers) {
        // True when at least one offer passes isPartnerOffer.
        return !Lists.newArrayList(Collections2.filter(offers, OffersListFragment::isPartnerOffer)).isEmpty();
    }

    /**
     * this method will returns boolean value after checking offer is partner offer.
     * @param offer
     * @return boolean value
     */
    private static boolean isPartnerOffer(Offer offer) {
        // An offer with no primary sponsor, or with sponsor id 1, does not count as a partner
        // offer; onSponsorClick ignores id 1 the same way.
        return offer.getPrimarySponsor() != null && offer.getPrimarySponsor().intValue() != 1;
    }

    /**
     * this method will be checking offers and setting visibility of the view depending on the offers.
     * @param offers
     */
    private void onOffersLoaded(List<Offer> offers) {
        // Sent after every load. isOffersAvailable is false for an empty list; otherwise it says
        // whether partner offers exist. Example: three offers all with sponsor 1 show the list but
        // send false.
        Intent intent = new Intent("com.priberex.everyday.noOffersFlag");
        if (offers == null || offers.isEmpty()) {
            intent.putExtra("isOffersAvailable", false);
            intent.putExtra("index", index);
            offersList.setVisibility(View.GONE);
            noResultView.setVisibility(View.VISIBLE);
            TextView noResultsText = noResultView.findViewById(R.id.tvNoResults);
            TextView noResultsDesc = noResultView.findViewById(R.id.tvNoResultDesc);

            noResultsText.setText(getString(R.string.text_no_offer));
            noResultsDesc.setVisibility(View.GONE);
        } else {
            intent.putExtra("isOffersAvailable", hasSponsoredOffers(offers));
            intent.putExtra("index", index);
            offersList.setVisibility(View.VISIBLE);
            noResultView.setVisibility(View.GONE);
            offersAdapter.setOffers(offers);
        }
        // Sent only while attached; the list views are updated either way.
        if (getContext() != null)
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * this method will load offers of particular date and observe offer list.
     */
    private void observeOffers() {
        // The load is started before observing; the view lifecycle owner ties the observer to this
        // view, so a recreated view does not get a duplicate observer.
        viewModel.loadOffersForDate(date);
        viewModel.getOffers().observe(getViewLifecycleOwner(), this::onOffersLoaded);
    }

    /**
     * this method will inflates the specified resources.
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offers_list, container, false);
        bindViews(view);
        // The adapter must exist before observation starts in onActivityCreated, because
        // onOffersLoaded hands offers straight to it.
        offersAdapter = new HostOfferListAdapter(this,getActivity());
        offersList.setLayoutManager(new LinearLayoutManager(getContext()));
        offersList.setAdapter(offersAdapter);
        return view;
    }

    /**
     * this method will sets the index value
     * @param index
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * this method will be opening partner detail screen while sponsor is clicked.
     * @param view
     * @param sponsor
     */
    @Override
    public void onSponsorClick(View view, Sponsor sponsor) {
        // Sponsor id 1 never opens a detail page; taps while detached are dropped.
        if (sponsor == null
                || sponsor.getId().intValue() == 1
                || getActivity() == null) {
            return;
        }

        AnalyticsTracker.logMerchantCard(sponsor.getName(), OfferHelper.getSelectedCategoryName(sponsor.getIndustry(), getActivity()), "NA");

        Intent intent = new Intent(getActivity(), PartnerDetailPageActivity.class);
        intent.putExtra("selected_sponsor_id", sponsor.getId());
        startActivity(intent);
    }

    /**
     * this method creates the view model for this index and starts observing offers
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getActivity() != null) {
            // Scoped to the activity and keyed by the index as a string, for example "2", so each
            // index keeps its own offers and two fragments with the same index share one model.
            viewModel = new ViewModelProvider(getActivity()).get(index + "", OffersViewModel.class);
            observeOffers();
        }
    }

    /**
     * this method reloads the offers of the current date
     * @param o
     * @param arg
     */
    @Override
    public void update(Observable o, Object arg) {
        // Reloads with the stored date and ignores the arguments. Needs viewModel, which is
        // created only in onActivityCreated.
        viewModel.loadOffersForDate(date);
    }

    /**
     *this method will retrieves date from arguments
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the date stays null and is passed to the load unchanged.
        if (getArguments() != null)
            date = getArguments().getString("date");
        if (savedInstanceState != null)
            index = savedInstanceState.getInt("index");
    }

    /**
     * this method keeps the index for the fragment the system recreates
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("index", index);
    }
}

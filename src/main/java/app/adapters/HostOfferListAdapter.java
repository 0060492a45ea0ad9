/*
 * Shows a vertical list that mixes two kinds of row. Offers whose primary-sponsor value is 1 are
 * drawn as host-offer cards. All others are drawn as sponsor cards with a logo, name, reward text
 * and outlet count. getItemViewType chooses the kind, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder dispatches on the holder's class. Both bind methods give the first
 * row a top spacer and the last row a bottom spacer, and setOffers swaps the whole list and
 * redraws it.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.priberex.everyday.R;
import com.priberex.sdk.models.Offer;
import com.priberex.sdk.models.Sponsor;

import java.util.List;

public class HostOfferListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    /**
     * Null until setOffers is called; offerAt and getItemCount treat null as empty.
     */
    private List<? extends Offer> offers;
    private OfferSponsorClickListener listener;

    public HostOfferListAdapter(OfferSponsorClickListener listener, Context context) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Returns null for positions past the end, so callers check the result before using it.
     */
    private Offer offerAt(int position) {
        if (offers == null || offers.size() <= position) {
            return null;
        }

        return offers.get(position);
    }

    /**
     * With no listener set, the tap is dropped without error.
     */
    private void dispatchClick(Sponsor sponsor, View view) {
        if(listener != null)
            listener.onSponsorClick(view, sponsor);
    }

    private void bindSponsorOffer(int position, SponsorViewHolder viewHolder) {

        // A one-row list takes only this branch, so it shows the top spacer and gap but no bottom
        // spacer.
        if(position == 0){
            viewHolder.topMargin.setVisibility(View.VISIBLE);
            viewHolder.gapView.setVisibility(View.VISIBLE);
            viewHolder.bottomMargin.setVisibility(View.GONE);
        }
        else if(position == getItemCount()-1){
            viewHolder.topMargin.setVisibility(View.GONE);
            viewHolder.gapView.setVisibility(View.GONE);
            viewHolder.bottomMargin.setVisibility(View.VISIBLE);
        }
        else{
            viewHolder.topMargin.setVisibility(View.GONE);
            viewHolder.gapView.setVisibility(View.VISIBLE);
            viewHolder.bottomMargin.setVisibility(View.GONE);
        }

        Offer offer = offerAt(position);
        if (offer != null) {
            // Without sponsor data, the card shows the placeholder, no name and takes no click, so
            // a recycled holder keeps nothing of its last sponsor; the reward text is still set.
            Sponsor sponsor = offer.getPrimarySponsorData();
            if (sponsor != null) {
                Glide.with(context)
                        .load(sponsor.getLogo())
                        .placeholder(R.drawable.place_holder)
                        .transform(com.priberex.everyday.utilities.OfferHelper.createSmallRoundedCorners(context))
                        .into(viewHolder.logoView);

                viewHolder.nameView.setText(sponsor.getName());

                viewHolder.cardView.setOnClickListener((view -> {
                    dispatchClick(sponsor, view);
                }));
            } else {
                Glide.with(context).clear(viewHolder.logoView);
                viewHolder.logoView.setImageResource(R.drawable.place_holder);
                viewHolder.nameView.setText("");
                viewHolder.cardView.setOnClickListener(null);
            }

            // The outlet count is appended only when the offer is not marked ALL_LOCATIONS and has
            // at least one location. For example, 3 locations add a space and the plural string
            // for 3 after the reward text.
            String rewardText = com.priberex.everyday.utilities.OfferHelper.getRewardText(offer, context);
            if (!"ALL_LOCATIONS".equals(offer.getLocationCategory()) && offer.getLocationsData() != null && !offer.getLocationsData().isEmpty()) {
                int count = offer.getLocationsData().size();

                rewardText += " " + context.getResources()
                        .getQuantityString(R.plurals.number_of_outlet, count, count);
            }

            viewHolder.offerNameView.setText(rewardText);
        }
    }

    private void bindHostOffer(HostOfferViewHolder viewHolder, int position) {
        if(position == 0){
            viewHolder.topMargin.setVisibility(View.VISIBLE);
            viewHolder.gapView.setVisibility(View.VISIBLE);
            viewHolder.bottomMargin.setVisibility(View.GONE);
        }
        else if(position == getItemCount()-1){
            viewHolder.topMargin.setVisibility(View.GONE);
            viewHolder.gapView.setVisibility(View.GONE);
            viewHolder.bottomMargin.setVisibility(View.VISIBLE);
        }
        else{
            viewHolder.topMargin.setVisibility(View.GONE);
            viewHolder.gapView.setVisibility(View.VISIBLE);
            viewHolder.bottomMargin.setVisibility(View.GONE);
        }

        Offer offer = offerAt(position);
        if (offer != null) {
            viewHolder.nameView.setText(offer.getOfferName());
            viewHolder.descView.setText(offer.getOfferDescription());

            Glide.with(context)
                    .load(offer.getMobileImage())
                    .placeholder(R.drawable.host_offer_image)
                    .apply(new RequestOptions().centerCrop())
                    .into(viewHolder.imageView);

            // The colour follows the adapter position across all rows, sponsor rows included. Host
            // cards at positions 0 and 3 are both blue, even with a sponsor row between them.
            viewHolder.rootView.setBackgroundResource(backgroundForPosition(position));
        }
    }

    private @DrawableRes
    int backgroundForPosition(int position) {
        int idx = position % 3;

        @DrawableRes int bg;
        switch (idx) {
            case 1 :
                bg = R.drawable.host_offer_green;
                break;
            case 2 :
                bg = R.drawable.host_offer_red;
                break;
            default:bg = R.drawable.host_offer_blue;
        }

        return bg;
    }

    public void setOffers(List<? extends Offer> offers) {
        this.offers = offers;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.offers == null ? 0 : this.offers.size();
    }

    @Override
    public int getItemViewType(int position) {
        Offer offer = offerAt(position);
        // Type 0 (host card) only when the offer exists and its boxed primary-sponsor value equals
        // 1. A missing offer or a null value gives type 1, the sponsor card.
        return offer != null && offer.getPrimarySponsor() != null && offer.getPrimarySponsor() == 1 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class follows the view type chosen in onCreateViewHolder, so it decides
        // which bind method runs.
        if(holder instanceof HostOfferViewHolder){
            bindHostOffer((HostOfferViewHolder) holder, position);
        }else if(holder instanceof SponsorViewHolder){
            bindSponsorOffer(position, (SponsorViewHolder) holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.host_offer_list_item_so, parent, false);
            viewHolder = new HostOfferViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_partners, parent, false);
            // true makes the sponsor holder hide its offer-time line; bindSponsorOffer never sets
            // that line.
            viewHolder = new SponsorViewHolder(view, true);
        }

        return viewHolder;
    }

    public interface OfferSponsorClickListener {
        void onSponsorClick(View view, Sponsor sponsor);
    }
}

/*
 * Lists sponsors as cards. Each card shows the sponsor's logo and name and, when there is one, the
 * first primary offer valid today, found in the default Realm by the sponsor's id.
 * onBindViewHolder first sets the spacer views from the row's position, then binds the content
 * through bindSponsor and bindPrimaryOffer. A tap on a card hands its sponsor to the listener, and
 * setSponsors replaces the whole list and redraws it.
 */
package app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.priberex.everyday.R;
import com.priberex.everyday.utilities.OfferHelper;
import com.priberex.sdk.models.Offer;
import com.priberex.sdk.models.Sponsor;

import io.realm.Realm;

import java.util.List;

public class SponsorAdapter extends RecyclerView.Adapter<SponsorViewHolder> {
    /**
     * Null until setSponsors is called; sponsorAt and getItemCount treat null as empty.
     */
    private List<? extends Sponsor> sponsors;
    private Context context;
    private SponsorClickListener listener;

    public SponsorAdapter(SponsorClickListener listener, Context context) {
        this.context = context;
        this.listener = listener;
    }

    private Sponsor sponsorAt(int position) {
        if(sponsors == null || sponsors.size() <= position)
            return null;

        return sponsors.get(position);
    }

    private void dispatchClick(Sponsor sponsor, View view) {
        // With no listener set, the tap is dropped without error.
        if(listener != null)
            listener.onSponsorClick(view, sponsor);
    }

    private static boolean isValidOffer(Offer offer) {
        return OfferHelper.isOfferValidOn(offer, OfferHelper.getCurrentDubaiDate());
    }

    private void bindSponsor(Sponsor sponsor, SponsorViewHolder viewHolder) {
        // For a position past the end the sponsor is null; the holder then keeps its previous
        // content and only its spacers change.
        if(sponsor != null) {
            Glide.with(context)
                    .load(sponsor.getLogo())
                    .placeholder(R.drawable.place_holder)
                    .transform(OfferHelper.createSmallRoundedCorners(context))
                    .into(viewHolder.logoView);

            viewHolder.nameView.setText(sponsor.getName());

            bindPrimaryOffer(sponsor, viewHolder);

            // Replaced on each bind, so the tap always carries the sponsor bound last.
            viewHolder.cardView.setOnClickListener((view -> {
                dispatchClick(sponsor, view);
            }));
        }
    }

    /**
     * gets primary offers and binds it if present
     */
    private void bindPrimaryOffer(Sponsor sponsor, SponsorViewHolder viewHolder) {
        // Opens a Realm instance on each bind and closes it at the end, so no result of the query
        // outlives this call.
        Realm realm = Realm.getDefaultInstance();
        // Fetches offers whose primarySponsor equals the sponsor's id, then filters them in memory
        // by validity on the current Dubai date. The first one left, in query order, is shown.
        List<Offer> validOffers = Lists.newArrayList(Collections2.filter(
                realm
                        .where(Offer.class)
                        .equalTo("primarySponsor", sponsor.getId())
                        .findAll(),

                SponsorAdapter::isValidOffer));

        Offer primaryOffer = !validOffers.isEmpty() ? validOffers.get(0) : null;

        if(primaryOffer != null) {
            viewHolder.offerNameView.setText(OfferHelper.getRewardText(primaryOffer, context));

            String offerDescription = OfferHelper.getOfferDescription(primaryOffer);

            if (!TextUtils.isEmpty(offerDescription)) {
                viewHolder.offerTimeView.setText(offerDescription);
                viewHolder.offerTimeView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.offerTimeView.setVisibility(View.GONE);
            }

            viewHolder.offerNameView.setVisibility(View.VISIBLE);
        }
        else {
            // With no valid offer, both lines are hidden so that a recycled card shows no old
            // offer.
            viewHolder.offerNameView.setVisibility(View.GONE);
            viewHolder.offerTimeView.setVisibility(View.GONE);
        }
        // Closed once the offer's texts have been read out.
        realm.close();
    }

    @Override
    public void onBindViewHolder(SponsorViewHolder holder, final int position) {
        // The first row gets the top spacer and gap but no bottom spacer; a one-row list also
        // stops here.
        if(position == 0){
            //to give it a top margin and hide bottom margin
            holder.topMargin.setVisibility(View.VISIBLE);
            holder.gapView.setVisibility(View.VISIBLE);
            holder.bottomMargin.setVisibility(View.GONE);
        } else if(position == getItemCount()-1) {
            //to give it a bottom margin and then hide top margin
            holder.topMargin.setVisibility(View.GONE);
            holder.gapView.setVisibility(View.GONE);
            holder.bottomMargin.setVisibility(View.VISIBLE);
        } else {
            //hide both bottom and top margin
            holder.topMargin.setVisibility(View.GONE);
            holder.gapView.setVisibility(View.VISIBLE);
            holder.bottomMargin.setVisibility(View.GONE);
        }



        // Content is bound after the spacers, and bindSponsor checks for null itself.
        bindSponsor(sponsorAt(position), holder);
    }

    @Override
    public SponsorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_partners, parent, false);
        // false leaves the offer-time line visible, since bindPrimaryOffer shows or hides it for
        // each sponsor.
        return new SponsorViewHolder(view, false);
    }

    public void setSponsors(List<? extends Sponsor> sponsors) {
        this.sponsors = sponsors;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return sponsors == null ? 0 : sponsors.size();
    }

    public interface SponsorClickListener {
        void onSponsorClick(View view, Sponsor sponsor);
    }

}

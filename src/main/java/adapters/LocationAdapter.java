/*
 * Drives a RecyclerView with two view types: the header at position 0, then one card per outlet,
 * so adapter positions are one ahead of indexes into the locations list. The follow state lives in
 * followChecked. It is seeded from the stored BrandFollower rows at construction and changed by
 * setFollowChecked. updateFollowState re-reads it and redraws only the header. Switch changes and
 * card clicks both go to the one LocationClickListener given at construction.
 */
package adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.priberex.everyday.R;
import com.priberex.everyday.utilities.OfferHelper;
import com.priberex.sdk.models.BrandFollower;
import com.priberex.sdk.models.LocationOffer;
import com.priberex.sdk.models.Sponsor;
import com.priberex.sdk.models.SponsorLocation;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * The partner page's list: row 0 is the partner's description with its follow switch ("Notify
 * me"), every later row one of its outlets with the first offer valid today. The switch state is
 * whether a follower of the partner is stored.
 */
public class LocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for the Glide loads and the reward text in each outlet bind.
     */
    private Context context;
    private Sponsor sponsor;
    private LocationClickListener listener;
    /**
     * Starts empty, so only the header shows until setLocations; the list passed there is kept by
     * reference, not copied.
     */
    private List<SponsorLocation> locations = new ArrayList<>();
    /**
     * What the header's switch shows on every bind; moving the switch does not change it, only the
     * methods below do.
     */
    private boolean followChecked;

    public LocationAdapter(Context context, Sponsor sponsor, LocationClickListener listener) {
        this.context = context;
        this.sponsor = sponsor;
        this.listener = listener;
        // Reads the stored followers on the calling thread; a null sponsor fails here on getId.
        this.followChecked = isFollowing(sponsor.getId());
    }

    /**
     * True when at least one BrandFollower has its sponsor field equal to the id, looked up
     * through the default Realm instance.
     */
    private static boolean isFollowing(int sponsorId) {
        return Realm.getDefaultInstance().where(BrandFollower.class)
                .equalTo("sponsor", sponsorId)
                .findFirst() != null;
    }

    /**
     * Replaces the whole list and redraws every row, header included; a null list would then fail
     * in getItemCount.
     */
    public void setLocations(List<SponsorLocation> locations) {
        this.locations = locations;
        notifyDataSetChanged();
    }

    /**
     * Keeps the switch's new position, so that a rebind before the answer shows it too.
     */
    public void setFollowChecked(boolean checked) {
        this.followChecked = checked;
    }

    /**
     * Reads the follow state again from the stored followers and redraws the switch.
     */
    public void updateFollowState(int sponsorId) {
        this.followChecked = isFollowing(sponsorId);
        notifyItemChanged(0);
    }

    @Override
    public int getItemCount() {
        // One row more than there are outlets, for the header: three outlets give four rows,
        // positions 0 to 3.
        return locations.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 is the header type and 1 the outlet type; onCreateViewHolder switches on these same
        // values.
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_partner_detail_header, parent, false);
            return new HeaderViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_partners, parent, false);
        return new LocationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            bindHeader((HeaderViewHolder) holder);
        } else {
            // Shifts by one for the header: row position 1 is outlet index 0.
            bindLocation((LocationViewHolder) holder, locations.get(position - 1), position);
        }
    }

    private void bindHeader(HeaderViewHolder holder) {
        holder.descriptionView.setText(sponsor.getBusinessDescription());
        // The listener is set after the state, so that showing the stored state calls no one.
        holder.followSwitch.setOnCheckedChangeListener(null);
        holder.followSwitch.setChecked(followChecked);
        holder.followSwitch.setOnCheckedChangeListener(listener);
    }

    private void bindLocation(LocationViewHolder holder, SponsorLocation location, int position) {
        Glide.with(context)
                .load(location.getSponsorLogo())
                .placeholder(R.drawable.place_holder)
                .transform(OfferHelper.createSmallRoundedCorners(context))
                .into(holder.logoView);
        holder.nameView.setText(location.getLocationName());
        // Only the first offer in the outlet's list counts; a null or empty list hides the offer
        // line.
        LocationOffer offer = location.getOffers() != null && !location.getOffers().isEmpty() ? location.getOffers().get(0) : null;
        // The offer line shows only when that offer is valid on OfferHelper's current date. Both
        // branches set visibility because recycled holders keep the previous row's state.
        if (offer != null && OfferHelper.isOfferValidOn(offer, OfferHelper.getCurrentDubaiDate())) {
            holder.offerNameView.setText(OfferHelper.getRewardText(offer, context));
            holder.offerNameView.setVisibility(View.VISIBLE);
        } else {
            holder.offerNameView.setVisibility(View.GONE);
        }
        // Distance is optional; without it the view is hidden, not left showing a recycled value.
        if (location.getDistance() != null) {
            holder.distanceView.setText(OfferHelper.formatDistance(location.getDistance()));
            holder.distanceView.setVisibility(View.VISIBLE);
        } else {
            holder.distanceView.setVisibility(View.GONE);
        }
        // Bottom spacer only under the last card: with three outlets, position 3 equals
        // getItemCount() - 1 = 3.
        holder.bottomMargin.setVisibility(position == getItemCount() - 1 ? View.VISIBLE : View.GONE);
        // The lambda captures the position from bind time, which is the row index, not the index
        // into locations.
        holder.cardView.setOnClickListener(view -> listener.onLocationClick(view, position, location));
    }

    /**
     * The page's follow switch reports to the same listener as the outlet cards.
     */
    public interface LocationClickListener extends CompoundButton.OnCheckedChangeListener {
        /**
         * position is the adapter row, so the outlet's index in the list is position - 1.
         */
        void onLocationClick(View view, int position, SponsorLocation location);
    }

    /**
     * Header row from item_partner_detail_header: the description text and the follow switch.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView descriptionView;
        SwitchCompat followSwitch;

        HeaderViewHolder(View itemView) {
            super(itemView);
            descriptionView = itemView.findViewById(R.id.tvPartnerDesc);
            followSwitch = itemView.findViewById(R.id.swFollow);
        }
    }

    /**
     * Reuses the item_all_partners card and hides, once, the parts this list never shows.
     */
    static class LocationViewHolder extends RecyclerView.ViewHolder {
        ImageView logoView;
        TextView nameView, offerNameView, distanceView;
        View cardView, bottomMargin;

        LocationViewHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.ivPartnerLogo);
            nameView = itemView.findViewById(R.id.tvPartnerName);
            offerNameView = itemView.findViewById(R.id.tvOfferName);
            distanceView = itemView.findViewById(R.id.tvDistance);
            cardView = itemView.findViewById(R.id.cvItem);
            bottomMargin = itemView.findViewById(R.id.bottom_margin);
            // These three are hidden only at creation, which holds because no bind step makes them
            // visible again.
            itemView.findViewById(R.id.top_margin).setVisibility(View.GONE);
            itemView.findViewById(R.id.btEarn).setVisibility(View.GONE);
            itemView.findViewById(R.id.tvOfferTime).setVisibility(View.GONE);
        }
    }
}

/*
 * Shows partner locations split into sections, with sticky section headers supplied to
 * StickyHeaderDecoration. A row whose header text is non-empty is a header row (type 0). Every
 * other row is a location card (type 1) showing the sponsor's name and logo and, when one is
 * found, its first currently valid primary offer read from the default Realm. The decoration calls
 * isHeaderPosition, getHeaderPositionForItem, getHeaderLayoutId and bindHeader to draw the pinned
 * header, while onBindViewHolder draws the rows in the list.
 */
package app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.support.StickyHeaderDecoration;

import com.bumptech.glide.Glide;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.priberex.everyday.R;
import com.priberex.everyday.models.LocationObject;
import com.priberex.everyday.utilities.OfferHelper;
import com.priberex.sdk.models.Offer;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class LocationAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyHeaderDecoration.StickyHeaderAdapter {

    private Context context;
    /**
     * Horizontal card margins in pixels, read once here and applied as each card holder is
     * created.
     */
    private int leftMargin , rightMargin;
    /**
     * Starts empty rather than null. getItemCount and locationAt call size() on it directly, so
     * setLocations needs a non-null list.
     */
    private List<LocationObject> locations = new ArrayList<>();
    private LocationClickListener listener;

    public LocationAdapter(Context context, LocationClickListener listener) {
        this.context = context;
        this.listener = listener;

        leftMargin = (int)context.getResources().getDimension(R.dimen.margin_ll_lmedium);
        rightMargin = (int)this.context.getResources().getDimension(R.dimen.margin_26);
    }

    private LocationObject locationAt(int position) {
        // Returns null for positions at or past the end of the list.
        return locations.size() <= position ? null : locations.get(position);
    }

    private static boolean isValidOffer(Offer offer) {
        // Checked against the date at the moment of the call, so an offer can stop being shown
        // between two binds.
        return OfferHelper.isOfferValidOn(offer, OfferHelper.getCurrentDubaiDate());
    }

    private void dispatchClick(int position, LocationObject location, View view) {
        listener.onLocationClick(view, position, location);
    }

    private void bindHeaderViewHolder(HeaderViewHolder headerViewHolder, LocationObject locationObject, int position) {
        if(locationObject != null) {
            headerViewHolder.titleView.setText(locationObject.getHeader());
        }

        // Only the first row of the whole list shows the header's top spacer.
        if(position == 0){
            headerViewHolder.topMargin.setVisibility(View.VISIBLE);
        }else{
            headerViewHolder.topMargin.setVisibility(View.GONE);
        }
    }

    /**
     * gets primary offers and binds it if present
     */
    private void bindPrimaryOffer(LocationObject locationObject, LocationViewHolder viewHolder) {
        // Opens a Realm instance on each bind and closes it at the end, so no result of the query
        // is kept after this method returns.
        Realm realm = Realm.getDefaultInstance();
        // Fetches every offer whose primarySponsor equals the location's sponsor, then filters
        // them in memory by validity. The first valid one in query order is shown.
        List<Offer> validOffers = Lists.newArrayList(Collections2.filter(
                realm
                        .where(Offer.class)
                        .equalTo("primarySponsor",locationObject.getSponsor())
                        .findAll(),

                LocationAdapter::isValidOffer));

        Offer primaryOffer = !validOffers.isEmpty() ? validOffers.get(0) : null;

        // With no valid offer, both offer lines are hidden so that a recycled card shows no old
        // offer text.
        if(primaryOffer != null){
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
        else{
            viewHolder.offerNameView.setVisibility(View.GONE);
            viewHolder.offerTimeView.setVisibility(View.GONE);
        }
        // Closed once the offer's texts have been read out.
        realm.close();
    }

    private void bindLocation(LocationViewHolder locationViewHolder, LocationObject locationObject, int position) {
        // The last row shows the bottom spacer in place of the gap below it.
        if(position == getItemCount()-1) {
            locationViewHolder.bottomMargin.setVisibility(View.VISIBLE);
            locationViewHolder.gapView.setVisibility(View.GONE);
        }
        else {
            locationViewHolder.bottomMargin.setVisibility(View.GONE);
            locationViewHolder.gapView.setVisibility(View.VISIBLE);
        }

        // The spacers above are set even for a missing location; the content is bound only when
        // one exists.
        if(locationObject != null){
            locationViewHolder.nameView.setText(locationObject.getSponsorName());

            Glide.with(context)
                    .load(locationObject.getLogo())
                    .placeholder(R.drawable.place_holder)
                    .transform(OfferHelper.createSmallRoundedCorners(context))
                    .into(locationViewHolder.logoView);

            bindPrimaryOffer(locationObject, locationViewHolder);

            // The lambda captures this bind's position and location, and it is replaced on the
            // next bind.
            locationViewHolder.cardView.setOnClickListener((view -> {
                dispatchClick(position, locationObject, view);
            }));
        }
    }

    public void setLocations(List<LocationObject> locations) {
        this.locations = locations;
        this.notifyDataSetChanged();
    }

    @Override
    public boolean isHeaderPosition(int position) {
        // A position is a header exactly when its row type is 0, meaning its header text is
        // non-empty.
        return getItemViewType(position) == 0;
    }

    @Override
    public void bindHeader(View view, int position) {
        // Draws the pinned header differently from the header row in the list: both spacers are
        // hidden, and it gets a shadow background and elevation.
        LocationObject locationObject = locationAt(position);

        if(locationObject != null) {
            TextView headerTextView = (TextView) view.findViewById(R.id.tvPartnerHeader);

            view.findViewById(R.id.top_margin_header).setVisibility(View.GONE);
            view.findViewById(R.id.bottom_margin_header).setVisibility(View.GONE);
            view.setBackgroundResource(R.drawable.shadow);
            view.setElevation(context.getResources().getDimension(R.dimen.padding_xxsmall));

            headerTextView.setText(locationObject.getHeader());
        }
    }

    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        // Walks back from the item to the nearest header. With headers at 0 and 5, item 7 checks
        // 7, 6 and 5 and returns 5. If no header lies at or before the item, the walk stops at 0
        // even though 0 is then not a header.
        int headerPosition = itemPosition;

        // walk back to the nearest header, falling back to the first position
        while(!isHeaderPosition(headerPosition)) {
            headerPosition--;

            if(headerPosition < 0) {
                headerPosition = 0;
                break;
            }
        }

        return headerPosition;
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    @Override
    public int getItemViewType(int position) {
        LocationObject locationObject = locationAt(position);
        // A null location, meaning a position past the end, counts as a card row (type 1).
        return locationObject != null && !TextUtils.isEmpty(locationObject.getHeader()) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LocationObject locationObject = locationAt(position);

        if(viewHolder instanceof HeaderViewHolder){
            bindHeaderViewHolder((HeaderViewHolder) viewHolder, locationObject, position);
        } else if(viewHolder instanceof LocationViewHolder) {
            bindLocation((LocationViewHolder) viewHolder, locationObject, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_partner_list_header, parent, false);
            return new HeaderViewHolder(view);
        }
        else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_partners, parent, false);
            return new LocationViewHolder(view);
        }
    }

    @Override
    public int getHeaderLayoutId(int position) {
        // Every section uses the same header layout, whatever the position.
        return R.layout.item_partner_list_header;
    }

    public interface LocationClickListener {
        void onLocationClick(View view, int position, LocationObject locationObject);
    }

    /**
     * Inner class so the constructor can apply the adapter's leftMargin and rightMargin.
     */
    class LocationViewHolder extends RecyclerView.ViewHolder {
        ImageView logoView;
        TextView nameView, offerNameView, distanceView, offerTimeView;
        Button bookButton;
        View cardView, bottomMargin, gapView;

        public LocationViewHolder(View itemView) {
            super(itemView);

            //add margin
            ViewGroup.MarginLayoutParams params =(RecyclerView.LayoutParams) itemView.getLayoutParams();
            // Changes only the left and right margins of the inflated params, in place, and keeps
            // the layout's top and bottom margins.
            params.setMargins(leftMargin,
                    params.topMargin, rightMargin, params.bottomMargin);

            this.nameView = (TextView) itemView.findViewById(R.id.tvPartnerName);
            TextView mileValueView = (TextView) itemView.findViewById(R.id.tvMileValue);
            this.offerNameView = (TextView) itemView.findViewById(R.id.tvOfferName);
            this.offerTimeView = (TextView) itemView.findViewById(R.id.tvOfferTime);
            this.distanceView = (TextView) itemView.findViewById(R.id.tvDistance);
            this.logoView = (ImageView) itemView.findViewById(R.id.ivPartnerLogo);
            this.bookButton = (Button)itemView.findViewById(R.id.btEarn);
            this.cardView =  itemView.findViewById(R.id.cvItem);

            // The book button and the distance line are hidden on every card in this list.
            bookButton.setVisibility(View.GONE);

            distanceView.setVisibility(View.GONE);

            this.bottomMargin = itemView.findViewById(R.id.bottom_margin);
            this.gapView = itemView.findViewById(R.id.gap);
        }
    }

    /**
     * Holds a header row in the list. Only its top spacer is toggled on bind, so the bottom spacer
     * keeps the visibility the layout gives it.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        View topMargin;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            this.titleView = (TextView)itemView.findViewById(R.id.tvPartnerHeader);
            this.topMargin = itemView.findViewById(R.id.top_margin_header);

            View bottomMargin = itemView.findViewById(R.id.bottom_margin_header);
        }
    }
}

/*
 * Shows sponsor locations as cards. The first row also carries a list header, a horizontal
 * carousel of host offers and an upload-receipt button. Two flags, location services on and
 * fine-location permission granted, choose the header text and whether distances are shown. They
 * are read in the constructor and again in refreshPermissions. Display copy is loaded once, before
 * any holder exists, and each holder reads it when it is created. Taps go to
 * PartnerActionListener; the upload-receipt tap passes a null location.
 */
package app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.bumptech.glide.Glide;
import com.priberex.everyday.R;
import com.priberex.everyday.utilities.OfferHelper;
import com.priberex.sdk.models.LocationOffer;
import com.priberex.sdk.models.Offer;
import com.priberex.sdk.models.SponsorLocation;

import app.support.ContentfulCopyLoader;

import java.util.List;

public class PartnerAdapter extends RecyclerView.Adapter<PartnerAdapter.PartnerViewHolder> {

    /**
     * Each row maps to one entry of this list, and a null list gives no rows.
     */
    private List<? extends SponsorLocation> sponsorLocations;
    private boolean permissionGranted;
    private boolean servicesEnabled;

    /**
     * Copy set by loadStrings. The holder constructor reads earnLabel, covidTitle, covidDesc and
     * uploadReceiptLabel, so all of them must be set before the first holder is created.
     */
    private String popularTitle;
    private String nearToYouTitle;
    private String earnLabel;
    private String uploadReceiptLabel;
    private String covidTitle;
    private String covidDesc;

    private Context context;
    private List<Offer> offers;

    private PartnerActionListener actionListener;
    /**
     * When true, the last row shows the load-more progress bar and its margin.
     */
    private boolean showUploadReceipt;

    public PartnerAdapter(PartnerActionListener actionListener, Context context) {
        this.context = context;
        this.actionListener = actionListener;
        servicesEnabled = OfferHelper.isLocationEnabled(context);
        permissionGranted = OfferHelper.hasFineLocationPermission(context);
        showUploadReceipt = false;
        // This must run before any holder is built, because PartnerViewHolder reads these fields
        // in its own constructor. The strings are not loaded again later.
        loadStrings();
    }


    /**
     * onLocationAction gets the tapped location for card and earn taps, and null for the
     * upload-receipt button.
     */
    public interface PartnerActionListener {
        void onLocationAction(View view, SponsorLocation location);
        void onTurnOnRequested();
    }

    @Override
    public PartnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_partner, parent, false);
        return new PartnerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PartnerViewHolder holder, int position) {
        // Row 0 also serves as the list header. Every other row hides all the header panes,
        // because a recycled holder may have been row 0 before.
        if (position == 0) {
            holder.listHeader.setVisibility(View.VISIBLE);
            holder.alertPane.setVisibility(View.GONE);
            // Both flags must be true for the near-to-you title. If either is false, the
            // popular-offers title is shown.
            if (permissionGranted && servicesEnabled) {
                holder.listHeader.setText(nearToYouTitle);
            } else {
                holder.listHeader.setText(popularTitle);
            }
            // A new carousel adapter is created each time row 0 is bound.
            bindHostOffers(holder);
            holder.uploadReceiptButton.setOnClickListener(this::onUploadReceiptClick);
        } else {
            holder.alertPane.setVisibility(View.GONE);
            holder.offerPane.setVisibility(View.GONE);
            holder.listHeader.setVisibility(View.GONE);
        }
        updateFooter(holder, position);
        holder.turnOnButton.setOnClickListener(this::onTurnOnClick);
        // getLocationAt returns null only past the end of the list, and bindLocation then leaves
        // the card as it is.
        bindLocation(getLocationAt(position), holder);
    }

    private SponsorLocation getLocationAt(int position) {
        return sponsorLocations != null && sponsorLocations.size() > position
                ? sponsorLocations.get(position) : null;
    }

    /**
     * Only the last row shows the bottom margin, and it shows the progress bar and its margin only
     * when showUploadReceipt is also true. Example: with 3 locations, lastIndex is 2, so only row
     * 2 gets the footer. All other rows hide all three views, which clears state left in a
     * recycled holder.
     */
    private void updateFooter(PartnerViewHolder holder, int position) {
        int lastIndex = sponsorLocations.size() - 1;
        if (position == lastIndex) {
            holder.bottomMargin.setVisibility(View.VISIBLE);
            holder.loadMoreProgress.setVisibility(showUploadReceipt ? View.VISIBLE : View.GONE);
            holder.loadMoreMargin.setVisibility(showUploadReceipt ? View.VISIBLE : View.GONE);
        } else {
            holder.bottomMargin.setVisibility(View.GONE);
            holder.loadMoreProgress.setVisibility(View.GONE);
            holder.loadMoreMargin.setVisibility(View.GONE);
        }
    }

    /**
     * Each lookup takes a copy entry id and a local string resource as the fallback text.
     */
    private void loadStrings() {
        this.nearToYouTitle = ContentfulCopyLoader.getDescriptionText(
                context, "yDSD4kMB9iPfftkZomBab", context.getString(R.string.text_near_to_you)
        );
        this.popularTitle = ContentfulCopyLoader.getDescriptionText(
                context, "7uts6q8Q0yeom2yS3tnrzl", context.getString(R.string.our_most_popular_offers)
        );
        this.earnLabel = ContentfulCopyLoader.getCtaText(
                context, "5vmvY8Q8p1JUkcAWzZIbRB", context.getString(R.string.earn)
        );
        this.covidTitle = ContentfulCopyLoader.getDescriptionText(
                context, "73kKODiyJJHA47KAQg5zTA", context.getString(R.string.covid_19_update)
        );
        this.covidDesc = ContentfulCopyLoader.getDescriptionText(
                context, "5Rc9s6FLQktTJr1W65RjlZ", context.getString(R.string.panidemic_desc)
        );
        this.uploadReceiptLabel = ContentfulCopyLoader.getCtaText(
                context, "4nVrhRj8DbEd4R7Y0X2C4U", context.getString(R.string.upload_your_receipt)
        );
    }


    /**
     * The null location is how the listener tells this tap apart from card and earn taps.
     */
    private void onUploadReceiptClick(View view) {
        actionListener.onLocationAction(view, null);
    }

    private void onTurnOnClick(View view) {
        actionListener.onTurnOnRequested();
    }

    /**
     * Card and earn taps make the same listener call. Only the view passed in differs.
     */
    private void onCardClick(SponsorLocation sponsorLocation, View view) {
        actionListener.onLocationAction(view, sponsorLocation);
    }

    private void onEarnClick(SponsorLocation sponsorLocation, View view) {
        actionListener.onLocationAction(view, sponsorLocation);
    }

    /**
     * The logo loads through Glide, using a placeholder and small rounded corners.
     * TextUtils.isEmpty treats null as empty, so a null location name also hides its view. The
     * distance text is always set, but it is shown only when both location flags are true.
     */
    private void bindLocation(SponsorLocation location, PartnerViewHolder holder) {
        if (location != null) {
            Glide.with(context).load(location.getSponsorLogo())
                    .placeholder(R.drawable.place_holder)
                    .transform(OfferHelper.createSmallRoundedCorners(context))
                    .into(holder.partnerLogo);
            holder.partnerName.setText(location.getSponsorName());
            if (!TextUtils.isEmpty(location.getLocationName())) {
                holder.locationName.setText(location.getLocationName());
                holder.locationName.setVisibility(View.VISIBLE);
            } else {
                holder.locationName.setVisibility(View.GONE);
            }
            holder.distanceText.setText(OfferHelper.formatDistance(location.getDistance()));
            holder.distanceText.setVisibility(permissionGranted && servicesEnabled ? View.VISIBLE : View.GONE);
            // Only the first offer is shown.
            if (location.getOffers() != null && !location.getOffers().isEmpty()) {
                bindLocationOffer(location.getOffers().get(0), holder);
            } else {
                holder.offerName.setVisibility(View.GONE);
            }
            holder.cardClickArea.setOnClickListener(view -> onCardClick(location, view));
            holder.earnClickArea.setOnClickListener(view -> onEarnClick(location, view));
        }
    }

    /**
     * The pane is shown only when there is at least one offer, but the carousel adapter is set
     * even for a null or empty list.
     */
    private void bindHostOffers(PartnerViewHolder holder) {
        if (offers != null && !offers.isEmpty()) {
            holder.offerPane.setVisibility(View.VISIBLE);
        } else {
            holder.offerPane.setVisibility(View.GONE);
        }
        holder.hostOfferList.setAdapter(new HostOfferCarouselAdapter(context, offers));
    }

    private void bindLocationOffer(LocationOffer offer, PartnerViewHolder holder) {
        // The offer line is hidden when the offer is null or is not valid on the date from
        // getCurrentDubaiDate.
        if (offer != null && OfferHelper.isOfferValidOn(offer, OfferHelper.getCurrentDubaiDate())) {
            holder.offerName.setText(OfferHelper.getRewardText(offer, context));
            holder.offerName.setVisibility(View.VISIBLE);
        } else {
            holder.offerName.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return sponsorLocations == null ? 0 : sponsorLocations.size();
    }


    /**
     * Static copy and the carousel setup are applied once per holder, in the constructor, not on
     * every bind.
     */
    class PartnerViewHolder extends RecyclerView.ViewHolder {

        TextView listHeader;
        View alertPane;
        Button uploadReceiptButton;
        Button turnOnButton;
        View bottomMargin;
        View loadMoreMargin;

        ImageView partnerLogo;
        TextView offerName;
        TextView offerTime;
        TextView partnerName;
        Button earnButton;
        TextView distanceText;
        View earnClickArea;
        TextView locationName;
        View cardClickArea;
        ProgressBar loadMoreProgress;
        View ruleView;

        TextView panHeading;
        TextView panDesc;

        View offerPane;
        TextView hostOfferHeader;
        TextView hostOfferDesc;
        RecyclerView hostOfferList;

        PartnerViewHolder(View itemView) {
            super(itemView);
            listHeader = itemView.findViewById(R.id.tvListHeader);
            alertPane = itemView.findViewById(R.id.paneAlertView);
            uploadReceiptButton = itemView.findViewById(R.id.btUploadReceipt);
            TextView tvHeading = itemView.findViewById(R.id.tvHeading);
            TextView tvDesc = itemView.findViewById(R.id.tvDesc);
            turnOnButton = itemView.findViewById(R.id.btTurnOn);
            bottomMargin = itemView.findViewById(R.id.bottom_margin);
            loadMoreMargin = itemView.findViewById(R.id.loadMore_margin);
            partnerLogo = itemView.findViewById(R.id.ivPartnerLogo);
            earnButton = itemView.findViewById(R.id.btEarn);
            earnButton.setText(earnLabel);
            partnerName = itemView.findViewById(R.id.tvPartnerName);
            TextView tvMile = itemView.findViewById(R.id.tvMileValue);
            offerName = itemView.findViewById(R.id.tvOfferName);
            offerTime = itemView.findViewById(R.id.tvOfferTime);
            // Offer time and the rule view are always hidden, and both click areas are always
            // visible; binding never changes these.
            offerTime.setVisibility(View.GONE);
            distanceText = itemView.findViewById(R.id.tvDistance);
            earnClickArea = itemView.findViewById(R.id.earnClick);
            earnClickArea.setVisibility(View.VISIBLE);
            cardClickArea = itemView.findViewById(R.id.cardClick);
            cardClickArea.setVisibility(View.VISIBLE);
            TextView tvRuleHeader = itemView.findViewById(R.id.tvRuleHeader);
            TextView tvRuleDesc = itemView.findViewById(R.id.tvRuleDesc);
            ImageView ivRuleArrow = itemView.findViewById(R.id.ivRuleArrow);
            ruleView = itemView.findViewById(R.id.clRuleView);
            ruleView.setVisibility(View.GONE);
            itemView.findViewById(R.id.llRuleArrowWrap);
            loadMoreProgress = itemView.findViewById(R.id.loadMoreProgressbar);
            locationName = itemView.findViewById(R.id.tvLocationName);

            panHeading = itemView.findViewById(R.id.tvPanHeading);
            panDesc = itemView.findViewById(R.id.tvPanDesc);

            panHeading.setText(covidTitle);
            panDesc.setText(covidDesc);

            offerPane = itemView.findViewById(R.id.llOfferView);
            hostOfferHeader = itemView.findViewById(R.id.tvHOfferHeader);
            hostOfferDesc = itemView.findViewById(R.id.tvHOfferDesc);
            hostOfferList = itemView.findViewById(R.id.dvHostOfferList);


            // The horizontal layout with PagerSnapHelper makes the carousel settle on a single
            // item after each fling.
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            hostOfferList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            snapHelper.attachToRecyclerView(hostOfferList);
            hostOfferHeader.setText(ContentfulCopyLoader.getDescriptionText(
                    context, "6o0M1uTbRfn5fT6LgdELUN", context.getString(R.string.text_host_offer_header)
            ));
            hostOfferDesc.setText(ContentfulCopyLoader.getDescriptionText(
                    context, "4GxZJeTLsQuP539DyEaoYe", context.getString(R.string.text_host_offer_desc)
            ));

            uploadReceiptButton.setText(uploadReceiptLabel);


        }
    }


    /**
     * Reads both flags again and redraws every row, so the header text and distance visibility
     * follow the new state, for example after permission is granted.
     */
    public void refreshPermissions() {
        servicesEnabled = OfferHelper.isLocationEnabled(context);
        permissionGranted = OfferHelper.hasFineLocationPermission(context);
        notifyDataSetChanged();
    }

    /**
     * The list is always stored, but rows are redrawn only when loadState is 2 or more. With lower
     * values, the new offers appear only at the next full redraw.
     */
    public void setOffers(List<Offer> offers, int loadState) {
        this.offers = offers;
        if (loadState >=2) {
            notifyDataSetChanged();
        }
    }

    /**
     * Same rule as setOffers: the list is stored, and a redraw happens only when newLoadState is 2
     * or more.
     */
    public void setLocations(List<? extends SponsorLocation> locations, int newLoadState) {
        this.sponsorLocations = locations;
        if (newLoadState >= 2) {
            notifyDataSetChanged();
        }
    }

    /**
     * Always redraws, so the last row's progress views update at once.
     */
    public void setShowUploadReceipt(boolean show) {
        this.showUploadReceipt = show;
        notifyDataSetChanged();
    }
}

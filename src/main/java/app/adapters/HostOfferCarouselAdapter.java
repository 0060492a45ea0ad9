/*
 * Lays out offers as a horizontal carousel of cards. The constructor works out three card widths
 * from the screen width once. onBindViewHolder fills each card's texts and image, picks a rotating
 * background, and sets a width and the visible spacer views from the card's place in the list. A
 * lone card spans the full width with spacers on both sides. The first and last cards use the side
 * width with a spacer only on their outer edge, and inner cards use the centre width with no
 * spacers.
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

import java.util.List;

public class HostOfferCarouselAdapter extends RecyclerView.Adapter<HostOfferCarouselViewHolder> {

    private Context context;
    private List<Offer> offers;
    /**
     * Pixel widths fixed at construction; later changes to the screen width do not reach this
     * adapter.
     */
    private int fullWidth, centerWidth, sideWidth;

    public HostOfferCarouselAdapter(Context context, List<Offer> offers) {
        this.offers = offers;
        this.context = context;

        // For example, a 1080 px wide screen with a 96 px centre margin gives a centerWidth of 984
        // px.
        centerWidth = context.getResources().getDisplayMetrics().widthPixels - this.context.getResources().getDimensionPixelSize(R.dimen.center_host_offer_card_margin);
        sideWidth = this.context.getResources().getDisplayMetrics().widthPixels - this.context.getResources().getDimensionPixelSize(R.dimen.side_host_offer_card_margin);
        fullWidth = this.context.getResources().getDisplayMetrics().widthPixels;
    }

    private @DrawableRes int backgroundForPosition(int position) {
        // Backgrounds cycle blue, green, red by position: 0 is blue, 1 green, 2 red, 3 blue again.
        int idx = position % 3;

        @DrawableRes int bg;
        switch (idx) {
            case 1:
                bg = R.drawable.host_offer_green;
                break;
            case 2:
                bg = R.drawable.host_offer_red;
                break;
            default:
                bg = R.drawable.host_offer_blue;
        }

        return bg;
    }

    private Offer offerAt(int position) {
        // Null when there is no list or the position is past its end; onBindViewHolder then leaves
        // the holder as it was.
        return (offers != null && offers.size() - 1 >= position) ? offers.get(position) : null;
    }

    @Override
    public void onBindViewHolder(HostOfferCarouselViewHolder holder, int position) {
        Offer offer = offerAt(position);
        if (offer != null) {
            holder.nameView.setText(offer.getOfferName());
            holder.descView.setText(offer.getOfferDescription());

            Glide.with(context)
                    .load(offer.getMobileImage())
                    .placeholder(R.drawable.host_offer_image)
                    .apply(new RequestOptions().centerCrop())
                    .into(holder.imageView);


            holder.rootView.setBackgroundResource(backgroundForPosition(position));

            // The width is written into the item's existing RecyclerView layout params.
            ViewGroup.MarginLayoutParams itemParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();

            // Checked before position 0, so a one-item list gets the full width rather than the
            // side width.
            if (getItemCount() == 1) {
                // If only one card present show only margin on both side
                itemParams.width = fullWidth;
                holder.marginStartView.setVisibility(View.VISIBLE);
                holder.marginEndView.setVisibility(View.VISIBLE);
            } else if (position == 0) {
                // show only margin at start
                holder.marginStartView.setVisibility(View.VISIBLE);
                holder.marginEndView.setVisibility(View.GONE);
                itemParams.width = sideWidth;
            } else if (position == getItemCount() - 1) {
                //show only margin at end
                holder.marginStartView.setVisibility(View.GONE);
                holder.marginEndView.setVisibility(View.VISIBLE);
                itemParams.width = sideWidth;
            } else {
                // both margin set to gone
                holder.marginStartView.setVisibility(View.GONE);
                holder.marginEndView.setVisibility(View.GONE);
                itemParams.width = centerWidth;
            }
        }
    }

    @Override
    public HostOfferCarouselViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.host_offer_list_item_home, parent, false);
        return new HostOfferCarouselViewHolder(view);
    }

    @Override
    public int getItemCount() {

        return this.offers != null ? this.offers.size() : 0;
    }
}

/*
 * Looks up the views of a partner card once per inflated layout and hides the parts these lists
 * never use: the book button and the distance line. SponsorAdapter and HostOfferListAdapter both
 * build it. The flag hides the offer-time line from creation on, for callers whose binding never
 * sets that line.
 */
package app.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priberex.everyday.R;

class SponsorViewHolder extends RecyclerView.ViewHolder {
    ImageView logoView;
    TextView nameView, offerNameView, offerTimeView;
    View cardView, bottomMargin, topMargin, gapView;

    SponsorViewHolder(View view, boolean isFavourite) {
        super(view);
        this.cardView = view.findViewById(R.id.cvItem);
        this.topMargin = view.findViewById(R.id.top_margin);
        this.logoView = (ImageView) view.findViewById(R.id.ivPartnerLogo);
        Button book = (Button)view.findViewById(R.id.btEarn);
        this.nameView = (TextView) view.findViewById(R.id.tvPartnerName);
        this.offerNameView = (TextView) view.findViewById(R.id.tvOfferName);
        TextView distanceView = (TextView) view.findViewById(R.id.tvDistance);
        this.offerTimeView = (TextView) view.findViewById(R.id.tvOfferTime);

        this.bottomMargin = view.findViewById(R.id.bottom_margin);
        this.gapView = view.findViewById(R.id.gap);

        book.setVisibility(View.GONE);

        //to hide distance
        distanceView.setVisibility(View.GONE);

        // Done only at creation; this holder never turns the line back on.
        if(isFavourite){
            offerTimeView.setVisibility(View.GONE);
        }
    }
}

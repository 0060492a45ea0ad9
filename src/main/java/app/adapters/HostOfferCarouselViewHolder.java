/*
 * View holder for one host offer card, keeping its root, image, name, description and two margin
 * views.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.priberex.everyday.R;

 /**
  * Looks up each child view of a host offer row once, when the row is inflated.
  */
 class HostOfferCarouselViewHolder extends RecyclerView.ViewHolder  {

    /**
     * Fields are package-private, so the adapter in this package fills them directly.
     */
    ImageView imageView;
    TextView nameView;
    TextView descView;
    ConstraintLayout rootView;
    View marginEndView;
    View marginStartView;

    HostOfferCarouselViewHolder(View itemView) {
        super(itemView);
        rootView=itemView.findViewById(R.id.hostOfferRootView);
        imageView=itemView.findViewById(R.id.ivOfferImage);
        nameView=itemView.findViewById(R.id.tvHostOfferName);
        descView=itemView.findViewById(R.id.tvHostOfferDesc);
        // Spacer views at the card's two ends; either is null if the layout lacks its id.
        marginEndView = itemView.findViewById(R.id.margin12dpEnd);
        marginStartView = itemView.findViewById(R.id.margin12dpStart);
    }




}

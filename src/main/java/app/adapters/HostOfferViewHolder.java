/*
 * Holds the views of one host-offer card, looked up once per inflated layout so that binding can
 * reuse them. HostOfferListAdapter toggles the spacer views topMargin, gapView and bottomMargin
 * according to the row's position.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.priberex.everyday.R;

class HostOfferViewHolder extends RecyclerView.ViewHolder {

    ImageView imageView;
    TextView nameView, descView;
    View topMargin, bottomMargin, gapView;
    ConstraintLayout rootView;

    HostOfferViewHolder(View root) {
        super(root);

        rootView = root.findViewById(R.id.hostOfferRootView);
        imageView = root.findViewById(R.id.ivOfferImage);
        nameView = root.findViewById(R.id.tvHostOfferName);
        descView = root.findViewById(R.id.tvHostOfferDesc);
        topMargin = root.findViewById(R.id.top_margin);
        gapView = root.findViewById(R.id.gap);
        bottomMargin = root.findViewById(R.id.bottom_margin);
    }

}

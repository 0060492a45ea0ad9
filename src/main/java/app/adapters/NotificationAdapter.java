/*
 * Shows a list of notification cards in a RecyclerView, one card per NotificationData item.
 * setItems swaps in a new list and redraws every row, and onBindViewHolder fills each reused
 * holder with the sponsor name, text and a rounded logo loaded through Glide. When an item has no
 * logo, a category image from the copy loader takes its place. Extra spacing is added above the
 * first card and below the last one. A tap on a card is passed to the optional listener together
 * with the item and its position.
 */
package app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.support.ContentfulCopyLoader;

import com.priberex.everyday.R;
import com.priberex.everyday.models.NotificationData;
import com.priberex.everyday.utilities.OfferHelper;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationHolder> {

    /**
     * Held as the same list passed to setItems; while it is null the adapter reports zero rows.
     */
    private List<NotificationData> items;
    /**
     * May be null, in which case card taps do nothing.
     */
    private OnCardClickListener listener;
    private Context context;

    public NotificationAdapter(Context context, OnCardClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Passes holder.card, which is also the view the click listener is attached to.
     */
    private void handleCardClick(final NotificationData item, final int position, final NotificationHolder holder, View view) {
        if (listener != null) {
            listener.onCardClick(item, position, holder.card);
        }
    }

    /**
     * Returns null when no list has been set or the position is at or past its end.
     */
    private NotificationData getItem(int position) {
        if (items != null && items.size() > position) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final NotificationHolder holder, final int position) {
        final NotificationData item = getItem(position);
        // With a single item, position 0 is also the last position, but this first branch wins, so
        // only the top margin shows.
        if (position == 0) {
            holder.topMargin.setVisibility(View.VISIBLE);
            holder.bottomMargin.setVisibility(View.GONE);
        } else if (position == getItemCount() - 1) {
            holder.bottomMargin.setVisibility(View.VISIBLE);
            holder.topMargin.setVisibility(View.GONE);
        } else {
            holder.bottomMargin.setVisibility(View.GONE);
            holder.topMargin.setVisibility(View.GONE);
        }
        if (item != null) {
            // Both branches set visibility because holders are reused, and a row that showed a
            // name earlier must hide it again.
            if (TextUtils.isEmpty(item.getSponsorName())) {
                holder.sponsorName.setVisibility(View.GONE);
            } else {
                holder.sponsorName.setVisibility(View.VISIBLE);
                holder.sponsorName.setText(item.getSponsorName());
            }
            holder.descText.setText(item.getText());
            String url = item.getSponsorLogo();
            try {
                // If the fallback lookup throws, the exception is dropped and url keeps its empty
                // value.
                if (TextUtils.isEmpty(url)) {
                    url = ContentfulCopyLoader.getCategoryTab(context, "DNTF").getCategoryImage().url();
                }
            } catch (Exception e) {

            }
            com.bumptech.glide.Glide.with(context)
                    .load(url)
                    .placeholder(R.drawable.place_holder)
                    .transform(OfferHelper.createSmallRoundedCorners(context))
                    .into(holder.logoImage);

            // The lambda captures the item and the position from this bind.
            holder.card.setOnClickListener(view -> handleCardClick(item, position, holder, view));
        }
    }

    @Override
    public NotificationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_list, parent, false);
        return new NotificationHolder(view);
    }

    public void setItems(List<NotificationData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items == null) return 0;
        return items.size();
    }

    class NotificationHolder extends RecyclerView.ViewHolder {

        TextView sponsorName;
        View card;
        View topMargin;
        View bottomMargin;
        ImageView logoImage;
        TextView descText;

        NotificationHolder(View view) {
            super(view);
            topMargin = view.findViewById(R.id.topMargin);
            card = view.findViewById(R.id.notificationCard);
            logoImage = view.findViewById(R.id.ivPartnerLogo);
            sponsorName = view.findViewById(R.id.tvPartnerName);
            descText = view.findViewById(R.id.tvDesc);
            bottomMargin = view.findViewById(R.id.bottomMargin);
        }
    }

    public interface OnCardClickListener {
        void onCardClick(NotificationData notificationData, int position, View view);
    }


}

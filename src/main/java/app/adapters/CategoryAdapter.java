/*
 * Shows a grid of categories in a RecyclerView. setCategories swaps the list and redraws it, and
 * getItemCount and categoryAt read that list, treating null as empty. onBindViewHolder fills each
 * holder's title and logo and sends a tap on the whole item to the listener with the position it
 * was bound at. Each holder fixes its cell height from the screen width when it is created, so the
 * height stays the same when the holder is rebound.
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

import com.bumptech.glide.Glide;
import com.priberex.everyday.R;
import com.priberex.everyday.models.Category;
import com.priberex.everyday.utilities.OfferHelper;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    /**
     * Null until setCategories is called; every reader here treats null as an empty list.
     */
    private List<Category> categories;
    private CategoryClickListener listener;
    private Context context;

    public CategoryAdapter(CategoryClickListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    private Category categoryAt(int position) {
        return categories != null ? categories.get(position) : null;
    }

    /**
     * Only the position and category reach the listener; the tapped view is not passed on.
     */
    private void dispatchClick(int position, Category category, View view) {
        listener.onCategoryClick(position, category);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int position) {
        Category category = categoryAt(position);
        if(category != null){

            // The listener is replaced on every bind, so a recycled holder reports the position
            // and category it was last bound to.
            holder.container.setOnClickListener((view -> {
                dispatchClick(position, category, view);
            }));

            holder.titleView.setText(category.getName());

            // A null or empty URL shows the placeholder centred without being scaled up, after
            // clearing any load still pending on a recycled holder.
            if(!TextUtils.isEmpty(category.getImageURL())) {
                // The scale type is reset here because the placeholder branch below switches it to
                // CENTER_INSIDE, and a recycled holder would otherwise keep that setting.
                holder.logoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(context)
                        .load(category.getImageURL())
                        .placeholder(R.drawable.category_place)
                        .transform(OfferHelper.createSmallRoundedCorners(context))
                        .into(holder.logoView);
            }
            else {
                Glide.with(context).clear(holder.logoView);
                holder.logoView.setImageResource(R.drawable.category_place);
                holder.logoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_categories_grid, parent, false);
        return new CategoryViewHolder(view);
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
        // Redraws every cell; no per-item change is worked out.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.categories != null ? this.categories.size() : 0;
    }

    public interface CategoryClickListener {
        void onCategoryClick(int position, Category category);
    }

    /**
     * An inner, non-static class, so it can read the adapter's context when it sizes the cell.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {

        View rootLayout,container;
        ImageView logoView;
        TextView titleView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            container = itemView;
            // rootLayout's height becomes (screen width minus the margin dimension) / 2.96. For
            // example, a 1080 px screen with a 48 px margin gives 1032 / 2.96 ≈ 348.6, which is
            // truncated to 348 px.
            rootLayout = itemView.findViewById(R.id.clRoot);
            logoView = (ImageView)itemView.findViewById(R.id.ivLogo);
            titleView = (TextView)itemView.findViewById(R.id.tvTitle);

            //calculating the height
            rootLayout.getLayoutParams().height =  (int)((OfferHelper.getScreenWidth(context) - context.getResources().getDimension(R.dimen.margin_xxllarge))/2.96);
        }
    }

}

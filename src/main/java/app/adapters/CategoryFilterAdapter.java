/*
 * Shows a list of categories, each as a name with a checkbox image, and keeps the codes of the
 * checked categories in memory. setCategories and setSelectedCodes replace the data and redraw
 * every row. Tapping a row's checkbox adds or removes that category's code and then calls the
 * listener, which can read the result through getSelectedCodes.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priberex.everyday.R;
import com.priberex.sdk.models.LookUp;

import java.util.ArrayList;
import java.util.List;

public class CategoryFilterAdapter extends RecyclerView.Adapter<CategoryFilterAdapter.CategoryViewHolder> {

    private List<LookUp> categories = new ArrayList<>();
    /**
     * Codes of the checked categories. setSelectedCodes keeps the caller's list itself, so later
     * toggles change that same list object.
     */
    private List<String> selectedCodes = new ArrayList<>();
    private OnSelectionChangedListener listener;

    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }

    public CategoryFilterAdapter(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_partner_filter, parent, false);
        return new CategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        // A position past the end of the list gives null, and the row is left as it was.
        LookUp category = getCategoryAt(position);
        if (category == null) return;

        holder.nameView.setText(category.getName());

        // A tap does not redraw this row, so the checkbox image changes only when the row is bound
        // again, for example after the listener's owner notifies the adapter.
        holder.checkView.setOnClickListener(v -> toggleSelection(category, v));
        updateCheckState(holder, category);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public void setCategories(List<LookUp> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    public void setSelectedCodes(List<String> codes) {
        this.selectedCodes = codes;
        notifyDataSetChanged();
    }

    public List<String> getSelectedCodes() {
        return selectedCodes;
    }

    private LookUp getCategoryAt(int position) {
        return position >= categories.size() ? null : categories.get(position);
    }

    private void updateCheckState(CategoryViewHolder holder, LookUp category) {
        if (selectedCodes != null && selectedCodes.contains(category.getCode())) {
            holder.checkView.setImageResource(R.drawable.ic_checkbox_selected);
        } else {
            holder.checkView.setImageResource(R.drawable.ic_checkbox_unselected);
        }
    }

    /**
     * Taps change nothing while no listener is set. A null selection list is created on the first
     * tap. Example: with codes [A], tapping A leaves [] and then tapping B gives [B]. remove takes
     * out only the first matching code.
     */
    private void toggleSelection(LookUp category, View view) {
        if (listener == null) {
            return;
        }
        if (selectedCodes == null) {
            selectedCodes = new ArrayList<>();
        }
        if (selectedCodes.contains(category.getCode())) {
            selectedCodes.remove(category.getCode());
        } else {
            selectedCodes.add(category.getCode());
        }

        listener.onSelectionChanged();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView checkView;

        public CategoryViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tvCategoryName);
            checkView = view.findViewById(R.id.ivCheck);
        }
    }
}

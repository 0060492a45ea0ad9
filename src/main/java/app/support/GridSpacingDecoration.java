package app.support;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid space handler. Optionally can include borders.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    /** Number of columns */
    private int spanCount;

    /** Spacing in pixels */
    private int spacing;

    /** Whether to include borders or not */
    private boolean includeEdge;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    /**
     * With spanCount 3, spacing 30 and edges on, left/right are 30/10, 20/20 and 10/30, so every
     * gap and both borders are 30. Without edges they are 0/20, 10/10 and 20/0.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view); // item position
        // Taking the column from position % spanCount assumes every item occupies exactly one
        // span.
        int column = position % spanCount; // item column

        if (includeEdge) {
            // Multiplying before dividing keeps integer rounding to under one pixel.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom

        } else {
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)

            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}

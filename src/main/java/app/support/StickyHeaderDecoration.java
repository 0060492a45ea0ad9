/*
 * On every draw pass, finds the header of the topmost visible item, inflates, binds and measures a
 * new copy of it, and paints that copy over the items at the top of the list. When the next header
 * row reaches the sticky header's bottom edge, the sticky header is drawn just above that row, so
 * it looks pushed off. The adapter supplies the item-to-header mapping, the layout and the
 * binding. headerHeight is shared between measuring and the overlap search, so measureHeader must
 * run before findOverlappingHeader.
 */
package app.support;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A helper class to decorate a RecyclerView with the capability to
 * display sticky headers when its contents are scrolled.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    private StickyHeaderAdapter adapter;
    /**
     * Written by measureHeader on each pass and read by findOverlappingHeader.
     */
    private int headerHeight;

    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // Returns when the list has no attached child, so an empty list draws no header.
        View topChild = parent.getChildAt(0);
        if (topChild == null) {
            return;
        }

        int topChildPostition = parent.getChildAdapterPosition(topChild);
        // A child that is being removed or has no binding has no adapter position, so nothing is
        // drawn on this pass.
        if (topChildPostition == RecyclerView.NO_POSITION) {
            return;
        }

        int headerPosition = adapter.getHeaderPositionForItem(topChildPostition);
        // A new header view is inflated and bound on every frame; none is reused.
        View currentHeader = createHeaderView(headerPosition, parent);
        measureHeader(parent, currentHeader);

        // The search line is the sticky header's bottom edge, which equals its height because it
        // was laid out at top 0.
        View childInPath = findOverlappingHeader(parent, currentHeader.getBottom(), headerPosition);
        // Only a header row pushes the sticky header. An ordinary item beneath it is simply drawn
        // over.
        if (childInPath != null && adapter.isHeaderPosition(parent.getChildAdapterPosition(childInPath))) {
            drawPushedHeader(c, currentHeader, childInPath);
        } else {
            drawHeader(c, currentHeader);
        }
    }

    private View createHeaderView(int position, ViewGroup parent) {
        int layoutId = adapter.getHeaderLayoutId(position);
        // Inflated against the parent to get layout params but not attached, so it never takes
        // part in layout and is drawn by hand.
        View header = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        adapter.bindHeader(header, position);
        return header;
    }

    private void measureHeader(RecyclerView parent, View header) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        // An UNSPECIFIED height lets the header take its natural height, while an EXACTLY width
        // fixes it to the list width.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

        // getChildMeasureSpec combines the list's spec, its padding and the header's layout
        // params. Example: a MATCH_PARENT header in a 1080 px list with 16 px padding on each side
        // gets EXACTLY 1048.
        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);

        header.measure(childWidth, childHeight);
        headerHeight = header.getMeasuredHeight();
        // Laying out at 0,0 makes getBottom() equal the measured height, which onDrawOver uses as
        // the search line.
        header.layout(0, 0, header.getMeasuredWidth(), headerHeight);
    }

    private void drawHeader(Canvas c, View header) {
        c.save();
        // A zero translate draws the header at the top edge of the canvas.
        c.translate(0, 0);
        header.draw(c);
        c.restore();
    }

    private View findOverlappingHeader(RecyclerView parent, int maxTop, int headerPosition) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int heightOffset = 0;
            // Example: with a 100 px sticky header, a 30 px header row at top 50 has bottom 80,
            // which lies above the line. The 70 px offset raises its bottom to 150, so even a
            // short header row counts as overlapping.
            if (isOtherPosition(headerPosition, parent.getChildAdapterPosition(child)) && adapter.isHeaderPosition(parent.getChildAdapterPosition(child))) {
                // Other header rows are counted as tall as the sticky header
                heightOffset = headerHeight - child.getHeight();
            }
            int childBottom = getChildBottom(child, heightOffset);
            // Returns the first child in index order whose adjusted bottom lies below the search
            // line and whose top is at or above it. The current header's own row gets no offset.
            if (childBottom > maxTop && isChildOverlapping(child, maxTop)) {
                return child;
            }
        }
        return null;
    }

    private void drawPushedHeader(Canvas c, View currentHeader, View childInPath) {
        c.save();
        // Puts the sticky header's bottom on the pushing row's top. Example: a row at top 60 and a
        // 100 px header translate by -40, which hides 40 px of the header above the list.
        c.translate(0, childInPath.getTop() - currentHeader.getHeight());
        currentHeader.draw(c);
        c.restore();
    }

    private boolean isChildOverlapping(View child, int maxTop) {
        return child.getTop() <= maxTop;
    }

    private int getChildBottom(View child, int heightOffset) {
        // The offset applies only to children that start below the list top. A row at or above the
        // top keeps its real bottom.
        if (child.getTop() > 0) {
            return child.getBottom() + heightOffset;
        }
        return child.getBottom();
    }

    private boolean isOtherPosition(int headerPosition, int position) {
        return headerPosition != position;
    }

    /**
     * Implemented by the list's adapter. getHeaderPositionForItem maps an item to its header's
     * position, and isHeaderPosition marks the rows that can push the sticky header away.
     */
    public interface StickyHeaderAdapter {
        int getHeaderPositionForItem(int adapterPosition);
        int getHeaderLayoutId(int headerPosition);
        void bindHeader(View header, int headerPosition);
        boolean isHeaderPosition(int position);
    }
}

/*
 * Builds a member's statement as a RecyclerView list whose row kind comes from
 * MemberBit.getType(): a mile-balance row, month rows, date rows, statement rows and an
 * empty-state row for any other type. The adapter also serves a sticky-header decoration: position
 * 0 and every month row count as headers, getHeaderPositionForItem finds the header above any row,
 * and bindHeader fills the floating header view with the month text. A statement row can expand to
 * show receipt details, and the expanded flag is kept on the MemberBit, so the state survives when
 * a row is rebound. Receipt labels are loaded once in the constructor and applied as each
 * StatementHolder is created. showLoadMore controls a progress bar on the last row.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.support.ContentfulCopyLoader;
import app.support.StickyHeaderDecoration;

import com.priberex.everyday.R;
import com.priberex.everyday.models.MemberBit;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

public class StatementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderDecoration.StickyHeaderAdapter {
    /**
     * Starts true; setShowLoadMore changes it and rebinds every row so the last row can update.
     */
    private boolean showLoadMore;
    private Context context;
    private List<MemberBit> items;
    private StatementAdapter.OnItemClickListener listener;
    /**
     * Both label fields end with a colon and are read by the StatementHolder constructor.
     * loadLabels must therefore run before any holder is created, which the constructor ensures.
     */
    private String receiptIdLabelText;
    private String receiptTotalLabelText;

    public StatementAdapter(Context context, StatementAdapter.OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        loadLabels();
        showLoadMore = true;
    }


    /**
     * Turns the arrow back to 0 degrees over 100 ms while the details slide up; expandDetails
     * turns it to 180 degrees and slides them down.
     */
    private void collapseDetails(final StatementHolder holder) {
        holder.arrowIcon.animate().setDuration(100).rotation(0).start();
        slideUp(context, holder.expandView);
    }

    private void expandDetails(final StatementHolder holder) {
        holder.arrowIcon.animate().setDuration(100).rotation(180).start();
        slideDown(context, holder.expandView);
    }

    private MemberBit getItem(int position) {
        if (items != null && items.size() > position) {
            return items.get(position);
        }
        return null;
    }

    /**
     * A canceled entry is drawn at 0.36 alpha with struck-through miles, and its arrow is hidden
     * with INVISIBLE so the row keeps its layout. The other branch clears the strike flag with AND
     * NOT and restores full alpha, because the reused holder may have shown a canceled entry
     * before.
     */
    private void bindActions(final StatementHolder holder, final MemberBit item, final int position) {
        if (item.isCanceled()) {
            holder.expandArrowWrap.setVisibility(View.INVISIBLE);
            holder.brandName.setAlpha(0.36f);
            holder.hostOfferLabel.setAlpha(0.36f);
            holder.milesText.setPaintFlags(holder.milesText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.milesText.setAlpha(0.36f);
            holder.timeText.setAlpha(0.36f);
        } else {
            holder.milesText.setPaintFlags(holder.milesText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.brandName.setAlpha(1f);
            holder.milesText.setAlpha(1f);
            holder.hostOfferLabel.setAlpha(1f);
            holder.timeText.setAlpha(1f);
            holder.expandArrowWrap.setVisibility(View.VISIBLE);
            holder.expandArrowWrap.setOnClickListener(view -> onExpandToggled(item, holder, view));

            // The position is the one captured at bind time.
            holder.refundButton.setOnClickListener(view -> onRefundClicked(position, item, view));
        }
    }

    /**
     * The receipt id and its label are hidden when the id is empty, while the amount is always
     * set. The item's expanded flag then decides which slide animation runs, so every bind replays
     * an animation.
     */
    private void bindReceipt(StatementHolder holder, MemberBit item) {
        String id = item.getReceiptId();
        if (TextUtils.isEmpty(id)) {
            holder.receiptIdValue.setVisibility(View.GONE);
            holder.receiptIdLabel.setVisibility(View.GONE);
        } else {
            holder.receiptIdValue.setVisibility(View.VISIBLE);
            holder.receiptIdLabel.setVisibility(View.VISIBLE);
            holder.receiptIdValue.setText(id);
        }
        holder.receiptAmountValue.setText(item.getReceiptAmount());
        if (item.isExpanded()) {
            expandDetails(holder);
        } else {
            collapseDetails(holder);
        }
    }

    /**
     * Covers four cases so that the cards of one group join into a single rounded block. First but
     * not last gets top corners and a divider; last but not first gets bottom corners and no
     * divider; an entry that is both first and last is fully rounded; any other entry is plain
     * white with a divider.
     */
    private void bindBackground(final StatementHolder holder, MemberBit item) {
        if (item.isFirst() && !item.isLast()) {
            holder.statementCard.setBackgroundResource(R.drawable.top_rounded_white_bg);
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else if (item.isLast() && !item.isFirst()) {
            holder.statementCard.setBackgroundResource(R.drawable.bottom_rounded_bg);
            holder.bottomLine.setVisibility(View.GONE);
        } else if (item.isFirst() && item.isLast()) {
            holder.statementCard.setBackgroundResource(R.drawable.white_rounded_bg);
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.statementCard.setBackgroundColor(Color.WHITE);
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each label is looked up by a fixed entry key, falls back to the string resource and then has
     * ":" appended.
     */
    private void loadLabels() {
        receiptIdLabelText = ContentfulCopyLoader.getDescriptionText(context, "40InCs2tNpvunW24OI1gKf", context.getString(R.string.receipt_id)) + ":";
        receiptTotalLabelText = ContentfulCopyLoader.getDescriptionText(context, "hpwb128EPzb78kjpblQ1X", context.getString(R.string.receipt_total)) + ":";
    }

    /**
     * Flips the flag on the model and then rebinds only the receipt part, which runs the matching
     * slide animation.
     */
    private void onExpandToggled(final MemberBit item, final StatementHolder holder, View view) {
        item.setExpanded(!item.isExpanded());
        bindReceipt(holder, item);
    }

    private void onRefundClicked(final int position, final MemberBit item, View view) {
        if (listener != null) {
            listener.onItemClick(view, position, item);
        }
    }

    /**
     * The cast holds because onBindViewHolder calls this only for a DateHolder.
     */
    private void bindDate(RecyclerView.ViewHolder holder, MemberBit item) {
        if (item != null) {
            DateHolder dateHolder = (DateHolder) holder;
            String date = item.getDate();
            dateHolder.dateText.setText(date);
        }
    }

    /**
     * The balance text is parsed as a double and formatted with grouping and no fraction digits in
     * the default locale. For example, "1234567" shows as "1,234,567", and 1234.5 rounds half-even
     * to "1,234".
     */
    private void bindMiles(RecyclerView.ViewHolder holder, MemberBit item) {
        if (item != null) {
            MilesHolder milesHolder = (MilesHolder) holder;
            double miles = Double.parseDouble(item.getMileBalance());
            milesHolder.milesText.setText(new DecimalFormat("#,###,###").format(miles));
        }
    }

    /**
     * The month text is expected to end in a four-digit year. When that year is the current year,
     * the year is cut off and the rest trimmed, so only the month name shows; any other year keeps
     * the full text.
     */
    private void bindMonth(RecyclerView.ViewHolder holder, MemberBit item) {
        if (item != null) {
            MonthHolder monthHolder = (MonthHolder) holder;
            String month = item.getMonth();
            int year = Integer.parseInt(month.substring(month.length() - 4));
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            if (year == currentYear) {
                month = month.substring(0, month.length() - 4).trim();
                monthHolder.monthText.setText(month);
            } else {
                monthHolder.monthText.setText(item.getMonth());
            }
        }
    }

    private void bindStatement(RecyclerView.ViewHolder holder, MemberBit item, int position) {
        if (item != null) {
            StatementHolder statementHolder = (StatementHolder) holder;
            statementHolder.brandName.setText(item.getSponsorName());
            statementHolder.hostOfferLabel.setVisibility(
                    item.isAnyOfferApplied() ? View.VISIBLE : View.GONE);

            // Uses the same grouping pattern as the balance, followed by a space and the localized
            // miles word.
            String labelString = new DecimalFormat("#,###,###").format(item.getMiles()) + " " + context.getString(R.string.miles);
            statementHolder.milesText.setText(labelString);
            statementHolder.timeText.setText(item.getTime().toLowerCase());

            // Only the final row of the list gets the bottom margin, and it shows the progress bar
            // and its margin only while showLoadMore is true. Every other row resets all three to
            // GONE because holders are reused.
            if (items != null && !items.isEmpty() && position == items.size() - 1) {
                statementHolder.bottomMargin.setVisibility(View.VISIBLE);
                statementHolder.loadMoreProgress.setVisibility(showLoadMore ? View.VISIBLE : View.GONE);
                statementHolder.loadMoreMargin.setVisibility(showLoadMore ? View.VISIBLE : View.GONE);
            } else {
                statementHolder.bottomMargin.setVisibility(View.GONE);
                statementHolder.loadMoreProgress.setVisibility(View.GONE);
                statementHolder.loadMoreMargin.setVisibility(View.GONE);
            }

            // The background is set first, then the receipt section with its expand state, then
            // the click handlers, which depend on whether the entry is canceled.
            bindBackground(statementHolder, item);
            bindReceipt(statementHolder, item);
            bindActions(statementHolder, item, position);
        }

    }

    /**
     * The view becomes VISIBLE as the slide starts, since a GONE view never runs its animation.
     * clearAnimation cancels a running slide, so quick repeated toggles restart from the new
     * animation.
     */
    private static void slideDown(final Context context, final View view) {
        Animation a = AnimationUtils.loadAnimation(context, R.anim.slide_down);
        if (a != null) {
            a.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

            });
            // Rewinds the freshly loaded animation before it is attached to the view.
            a.reset();
            if (view != null) {
                view.clearAnimation();
                view.setVisibility(View.VISIBLE);
                view.startAnimation(a);
            }
        }
    }

    /**
     * Unlike slideDown, the view stays visible while it slides out and becomes GONE only when the
     * animation ends.
     */
    private static void slideUp(Context context, final View view) {
        Animation a = AnimationUtils.loadAnimation(context, R.anim.slide_up);
        if (a != null) {
            a.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

            });
            a.reset();
            if (view != null) {
                view.clearAnimation();
                view.startAnimation(a);
            }
        }

    }

    /**
     * Keeps the given list by reference and rebinds every row.
     */
    public void setItems(List<MemberBit> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Position 0, the balance row, always counts as a header, along with every month row.
     */
    @Override
    public boolean isHeaderPosition(int position) {
        if (position == 0) {
            return true;
        }
        return (getItemViewType(position) == MemberBit.VIEW_TYPE_MONTH);
    }

    /**
     * Styles the floating header with both margins hidden, a shadow background and an elevation
     * taken from a dimension resource. The header is hidden when the month text is empty;
     * otherwise the same current-year trimming as bindMonth applies.
     */
    @Override
    public void bindHeader(View header, int position) {
        MemberBit item = getItem(position);
        if (item != null) {

            TextView tvMonth = header.findViewById(R.id.tvPartnerHeader);
            View topMargin = header.findViewById(R.id.top_margin_header);
            View bottomMargin = header.findViewById(R.id.bottom_margin_header);
            topMargin.setVisibility(View.GONE);
            bottomMargin.setVisibility(View.GONE);
            header.setBackgroundResource(R.drawable.shadow);
            header.setElevation(context.getResources().getDimension(R.dimen.padding_xxsmall));
            String month = item.getMonth();
            if (TextUtils.isEmpty(month)) {
                header.setVisibility(View.GONE);
            } else {
                int year = Integer.parseInt(month.substring(month.length() - 4));
                int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                if (year == currentYear) {
                    month = month.substring(0, month.length() - 4).trim();
                    tvMonth.setText(month);
                } else {
                    tvMonth.setText(item.getMonth());
                }
            }
        }
    }

    /**
     * Walks back from itemPosition to the nearest header. For example, with rows balance, month,
     * date, statement, statement, item 4 checks 4, 3 and 2, then stops at the month at 1. Position
     * 0 always counts as a header, so the walk never goes past it.
     */
    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        int headerPosition = 0;
        int i = itemPosition;
        while (i >= 0) {
            if (isHeaderPosition(i)) {
                headerPosition = i;
                break;
            }
            i--;
        }
        return headerPosition;
    }

    /**
     * Every header uses one layout, whatever its position.
     */
    @Override
    public int getHeaderLayoutId(int position) {
        return (R.layout.item_statement_header);
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    /**
     * A position with no item reports VIEW_TYPE_HEADER, which onCreateViewHolder maps to the
     * balance layout.
     */
    @Override
    public int getItemViewType(int position) {
        MemberBit item = getItem(position);
        if (item != null) {
            return item.getType();
        }
        return MemberBit.VIEW_TYPE_HEADER;
    }

    /**
     * Dispatches on the holder's class, not on the view type; NoTransactionHolder needs nothing
     * here because its text is set when it is created.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MemberBit item = getItem(position);
        if (item == null) {
            return;
        }
        if (holder instanceof MilesHolder) {
            bindMiles(holder, item);
        } else if (holder instanceof MonthHolder) {
            bindMonth(holder, item);
        } else if (holder instanceof DateHolder) {
            bindDate(holder, item);
        } else if (holder instanceof StatementHolder) {
            bindStatement(holder, item, position);
        }
    }

    /**
     * Any type not matched below falls through to the empty-state layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == MemberBit.VIEW_TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_statement_balance, parent, false);
            return new MilesHolder(view);
        } else if (viewType == MemberBit.VIEW_TYPE_MONTH) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_statment_month, parent, false);
            return new MonthHolder(view);
        } else if (viewType == MemberBit.VIEW_TYPE_DATE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_statement_date, parent, false);
            return new DateHolder(view);
        } else if (viewType == MemberBit.VIEW_TYPE_STATEMENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_statment_info, parent, false);
            return new StatementHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_statment, parent, false);
            return new NoTransactionHolder(view);
        }
    }

    /**
     * Rebinds the whole list, although only the last row's progress bar depends on this flag.
     */
    public void setShowLoadMore(boolean showLoadMore) {
        this.showLoadMore = showLoadMore;
        notifyDataSetChanged();
    }

    class MilesHolder extends RecyclerView.ViewHolder {

        TextView milesText;

        MilesHolder(View view) {
            super(view);
            milesText = view.findViewById(R.id.tvMilesValue);
        }
    }

    class DateHolder extends RecyclerView.ViewHolder {

        TextView dateText;

        DateHolder(View view) {
            super(view);
            dateText = view.findViewById(R.id.tvDate);
        }
    }

    class MonthHolder extends RecyclerView.ViewHolder {

        TextView monthText;

        MonthHolder(View view) {
            super(view);
            monthText = view.findViewById(R.id.tvMonth);
        }
    }

    /**
     * Its text is set once at creation from the copy loader, with string resources as fallbacks,
     * and is not refreshed on later binds.
     */
    class NoTransactionHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView description;

        NoTransactionHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tvNoTransaction);
            description = view.findViewById(R.id.tvNoTransactionDesc);

            bindEmptyText(view);
        }

        private void bindEmptyText(View view) {
            Context context = view.getContext();
            if (context == null) return;
            title.setText(ContentfulCopyLoader.getDescriptionText(context, "7hDBiU4VWumvK8Ahm2nIQz", context.getString(R.string.no_transactions_yet)));
            description.setText(ContentfulCopyLoader.getDescriptionText(context, "GRj6VwvuEcsYfPIyv5ayW", context.getString(R.string.no_statement_desc)));
        }
    }

    /**
     * The receipt labels are set once at creation from the adapter's fields, not in each bind.
     */
    class StatementHolder extends RecyclerView.ViewHolder {
        TextView brandName;
        TextView hostOfferLabel;
        TextView timeText;
        TextView milesText;
        View bottomLine;
        View bottomMargin;
        View statementCard;
        TextView receiptAmountLabel;
        TextView receiptAmountValue;
        TextView receiptIdValue;
        TextView receiptIdLabel;
        ImageView arrowIcon;
        View expandView;
        View expandArrowWrap;
        Button refundButton;
        ProgressBar loadMoreProgress;
        View loadMoreMargin;

        StatementHolder(View view) {
            super(view);
            brandName = view.findViewById(R.id.tvBrandName);
            timeText = view.findViewById(R.id.tvTime);
            milesText = view.findViewById(R.id.tvAccrualMiles);
            bottomLine = view.findViewById(R.id.bottomLine);
            bottomMargin = view.findViewById(R.id.bottomMargin);
            statementCard = view.findViewById(R.id.statement);
            receiptAmountLabel = view.findViewById(R.id.tvReceiptAmountLabel);
            receiptAmountValue = view.findViewById(R.id.tvReceiptAmountValue);
            receiptIdValue = view.findViewById(R.id.tvReceiptIdValue);
            expandArrowWrap = view.findViewById(R.id.llRuleArrowWrap);
            arrowIcon = view.findViewById(R.id.ivRuleArrow);
            expandView = view.findViewById(R.id.clExpandView);
            receiptIdLabel = view.findViewById(R.id.tvReceiptIdLabel);
            refundButton = view.findViewById(R.id.btRefund);
            receiptIdLabel.setText(receiptIdLabelText);
            receiptAmountLabel.setText(receiptTotalLabelText);
            loadMoreProgress = view.findViewById(R.id.loadMoreProgressbar);
            loadMoreMargin = view.findViewById(R.id.loadMore_margin);
            hostOfferLabel = view.findViewById(R.id.tvHostOfferLabel);
        }
    }

    /**
     * For a refund tap, view is the refund button and position is the position from the last bind.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, MemberBit item);
    }
}

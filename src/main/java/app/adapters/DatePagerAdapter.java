/*
 * Supplies the pages of a pager with date tabs. The constructor sorts the given dates in place.
 * getPageTitle labels each tab relative to the calendar instant captured when the adapter was
 * built. getItem creates an offers-list fragment for the date at that index and passes the date as
 * a formatted string argument. Every fragment created is added as an observer of one shared
 * notifier, so refreshAll calls notifyObservers on that notifier for all fragments created so far.
 */
package app.adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.fragments.OffersListFragment;
import app.support.ChangeNotifyingObservable;

import com.priberex.everyday.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.TimeZone;

import org.joda.time.Days;
import org.joda.time.LocalDate;

public class DatePagerAdapter extends FragmentStatePagerAdapter {

    private Observable notifier = new ChangeNotifyingObservable();
    private List<Date> dates;
    private Context context;
    /**
     * Captured once in the constructor, so tab labels are measured against this instant and not
     * the time of each call.
     */
    private Calendar cal;

    public DatePagerAdapter(FragmentManager fm, Context context, List<Date> dates){
        super(fm);

        this.context = context;
        this.dates = dates;

        // Sorts the caller's own list rather than a copy, so position 0 holds the earliest date.
        Collections.sort(this.dates);
        cal = Calendar.getInstance();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Date date = dates.get(position);

        LocalDate currentDate = new LocalDate(cal.getTime());
        LocalDate dateTime = new LocalDate(date);

        // Counts whole days between the two local dates. A date two days ahead gives 2 and gets
        // the "dd MMM" label. The same day, or any past date, gives 0 or less and is labelled
        // today.
        int days = Days.daysBetween(currentDate, dateTime).getDays();

        Calendar c = java.util.Calendar.getInstance();
        c.setTime(date);

        String tabName = "";

        if (days <= 0) {
            tabName = context.getString(R.string.today);
        } else if (days == 1) {
            tabName = context.getString(R.string.tomorrow);
        } else {
            tabName = new SimpleDateFormat("dd MMM", Locale.US).format(date);
        }

        return tabName;
    }

    @Override
    public Fragment getItem(int position) {
        OffersListFragment fragment = OffersListFragment.newInstance(position);

        Bundle bundle = new Bundle();

        // Written in a fixed zone with a numeric offset, so the string ends in +0400 for
        // Asia/Dubai whatever the device's zone is.
        SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        inFormat.setTimeZone(TimeZone.getTimeZone("Asia/Dubai"));

        bundle.putString("date", inFormat.format(dates.get(position)));

        fragment.setArguments(bundle);
        notifier.addObserver(fragment);

        return fragment;
    }

    public void refreshAll() {
        notifier.notifyObservers();
    }

    @Override
    public int getCount() {
        return 7;
    }
}

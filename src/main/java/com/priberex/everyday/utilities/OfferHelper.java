/*
 * Static helpers for an offers screen. They turn offer template parameters into reward and
 * schedule text, decide whether an offer is valid on a date, decide whether a store is open and
 * close enough, and show the resulting alert dialogs. Most time checks work in Asia/Dubai: dates
 * are parsed by parseDubaiDate or parseUtcDate, compared at day precision with Joda's
 * DateTimeComparator, and on the current day narrowed by an hour window. Store checks combine
 * today's opening timing with a distance and choose a dialog from the failure reason. The
 * coordinates stored by saveLastLocation are the origin that distanceToKm measures from.
 */
package com.priberex.everyday.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import callbacks.ResultConsumer;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.priberex.everyday.R;
import com.priberex.everyday.models.contentfulldata.MobileAppCategoriesTab;
import com.priberex.sdk.models.EKPushNotification;
import com.priberex.sdk.models.LocationOffer;
import com.priberex.sdk.models.LocationTiming;
import com.priberex.sdk.models.Offer;
import com.priberex.sdk.models.OfferParams;
import com.priberex.sdk.models.bits.OfferAction;

import io.realm.Realm;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.logging.ErrorLogger;

import org.joda.time.DateTimeComparator;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalTime;
import org.json.JSONObject;

import androidx.core.content.ContextCompat;

import app.support.AppRater;
import app.support.ContentfulCopyLoader;

import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

/**
 * Every member is static, so there is no per-instance state; the end-of-day field below is the
 * only shared value.
 */
public class OfferHelper {
    /**
     * Parsed as a Joda LocalTime by the overnight-window checks. It decides whether the current
     * time is still in the evening part of a window that crosses midnight.
     */
    private static String endOfDayTime = "23:59";

    /**
     * Sends the fused provider's last known location to the listener. With no listener, the
     * location is stored through saveLastLocation instead. If neither location permission is
     * granted, the consumer gets null at once. With a null context nothing is called at all.
     */
    public static void requestCurrentLocation(Context context, ResultConsumer<Location> listener) {
        ResultConsumer<Location> resultListener;
        if (context != null) {
            if (listener != null) {
                resultListener = listener;
            } else {
                // Default consumer: keep the coordinates so distanceToKm has an origin later.
                resultListener = location -> saveLastLocation(location);
            }
            final FusedLocationProviderClient fusedLocationClient = new FusedLocationProviderClient(context);
            // Either fine or coarse permission is enough.
            if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                // The consumer runs later, and only on success; a failed task calls nothing. The
                // return keeps the null fallback below from also firing.
                fusedLocationClient.getLastLocation().addOnSuccessListener(resultListener::accept);
                return;
            }
            resultListener.accept(null);
        }
    }

    /**
     * A fixed marker string comes back instead of null when no category tab exists for the id.
     */
    public static String getSelectedCategoryName(String categoryId, Context context) {
        MobileAppCategoriesTab tab = ContentfulCopyLoader.getCategoryTab(context, categoryId);
        return tab != null ? tab.getCategoryName() : "categorynamenotselected";
    }

    /**
     * Glide pipeline that center-crops first, then rounds every corner using the small margin
     * dimension, truncated to int, as the radius. The second rounding argument is the margin, here
     * 0.
     */
    public static MultiTransformation createSmallRoundedCorners(Context context) {
        return new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation((int) context.getResources().getDimension(R.dimen.margin_xxsmall), 0));
    }

    /**
     * Same pipeline as the small variant, with the larger margin dimension as the corner radius.
     */
    public static MultiTransformation createLargeRoundedCorners(Context context) {
        return new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation((int) context.getResources().getDimension(R.dimen.margin_ll_lmedium), 0));
    }

    /**
     * Empty when the params are missing or both start fields are empty. Otherwise it returns
     * formatTime's output, which is also empty if either part fails to parse; for example, hour
     * "9" with an empty minute gives "".
     */
    private static String getOfferStartTime(OfferParams offerParams) {
        return (offerParams == null || (TextUtils.isEmpty(offerParams.getOfferStartHour()) && TextUtils.isEmpty(offerParams.getOfferStartMinute()))) ? "" : formatTime(offerParams.getOfferStartHour(), offerParams.getOfferStartMinute());
    }

    /**
     * FIXED rewards format the reward value. MULTIPLIER rewards map only the exact strings "2" and
     * "3" to text. Any other type or multiplier, or missing params, gives an empty string.
     */
    public static String getRewardText(LocationOffer locationOffer, Context context) {
        if (locationOffer != null) {
            OfferParams templateParams = locationOffer.getTemplateParams();
            if (templateParams != null) {
                if ("FIXED".equals(templateParams.getRewardType())) {
                    return formatFixedReward(context, templateParams.getRewardValue());
                }
                if ("MULTIPLIER".equals(templateParams.getRewardType())) {
                    if ("2".equals(templateParams.getRewardMultiPlier())) {
                        return getDoubleMilesText(context);
                    }
                    if ("3".equals(templateParams.getRewardMultiPlier())) {
                        return getTripleMilesText(context);
                    }
                }
            }
        }
        return "";
    }

    /**
     * Same rules as the LocationOffer overload, read from the Offer's template params.
     */
    public static String getRewardText(Offer offer, Context context) {
        if (offer != null) {
            OfferParams templateParams = offer.getTemplateParams();
            if (templateParams != null) {
                if ("FIXED".equals(templateParams.getRewardType())) {
                    return formatFixedReward(context, templateParams.getRewardValue());
                }
                if ("MULTIPLIER".equals(templateParams.getRewardType())) {
                    if ("2".equals(templateParams.getRewardMultiPlier())) {
                        return getDoubleMilesText(context);
                    }
                    if ("3".equals(templateParams.getRewardMultiPlier())) {
                        return getTripleMilesText(context);
                    }
                }
            }
        }
        return "";
    }

    private static String getDoubleMilesText(Context context) {
        // Without a context an English literal is returned instead of the string resource.
        return context == null ? "Double Miles" : context.getString(R.string.x2);
    }

    private static String getTripleMilesText(Context context) {
        // Same pattern as the double text: an English literal when there is no context.
        return context == null ? "Triple Miles" : context.getString(R.string.x3);
    }

    private static String formatFixedReward(Context context, String rewardValue) {
        // For example, value "500" with no context gives "+500 Bonus Miles". With a context, the
        // value fills the format argument of text_offer.
        return context == null ? "+" + rewardValue + " Bonus Miles" : context.getString(R.string.text_offer, rewardValue);
    }

    public static String getOfferDescription(Offer offer) {
        // A null offer yields an empty string; otherwise the schedule sentence is built.
        return offer != null ? buildOfferDescription(offer) : "";
    }

    public static String getGenericErrorMessage(Context context) {
        // Returns remote copy for the given entry, falling back to the bundled error string.
        // Without a context, a fixed English sentence is returned.
        return context != null ? ContentfulCopyLoader.getDescriptionText(context, "2lWUczLubAaCFZKE7PS9jW", context.getString(R.string.error_message)) : "Something went wrong please try again";
    }

    private static String getEndDateLabel(Offer offer) {
        // A missing or unparseable end date makes parseDubaiDate return null. Calendar.setTime
        // then throws, and the catch turns that into an empty label.
        if (offer != null) {
            try {
                Date endDate = parseDubaiDate(offer.getEndDateString());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(endDate);
                // The label is the day of the month followed by the short English month, e.g.
                // "7 Mar". Both day and month use the device time zone, not Dubai.
                return calendar.get(Calendar.DAY_OF_MONTH) + " " + new SimpleDateFormat("MMM", Locale.US).format(endDate);
            } catch (Exception ignored) {
            }
        }
        return "";
    }

    private static String getOfferEndTime(OfferParams offerParams) {
        // Mirror of the start-time rule, reading the end hour and minute.
        return (offerParams == null || (TextUtils.isEmpty(offerParams.getOfferEndHour()) && TextUtils.isEmpty(offerParams.getOfferEndMinute()))) ? "" : formatTime(offerParams.getOfferEndHour(), offerParams.getOfferEndMinute());
    }

    // 12-hour time with lower-case am/pm markers
    private static SimpleDateFormat createTimeFormat() {
        // The default locale's symbols are kept, with only the am/pm strings replaced; for
        // example, 14:05 prints as "02:05pm".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mma", Locale.ENGLISH);
        DateFormatSymbols dateFormatSymbols = new DateFormatSymbols(Locale.getDefault());
        dateFormatSymbols.setAmPmStrings(new String[]{"am", "pm"});
        simpleDateFormat.setDateFormatSymbols(dateFormatSymbols);
        return simpleDateFormat;
    }

    private static String formatTime(String hour, String minute) {
        // Stays empty if either part fails to parse as an integer, including null or empty text.
        String formatted = "";
        try {
            int parsedHour = Integer.parseInt(hour);
            int parsedMinute = Integer.parseInt(minute);
            // Today's date is used with the given hour and minute; seconds carry over from now but
            // the pattern does not print them. For example, "09" and "30" give "09:30am".
            Calendar calendar = Calendar.getInstance();
            // The lenient Calendar rolls out-of-range values over, so hour 24 prints "12:00am".
            calendar.set(Calendar.HOUR_OF_DAY, parsedHour);
            calendar.set(Calendar.MINUTE, parsedMinute);
            formatted = createTimeFormat().format(calendar.getTime());
        } catch (Exception ignored) {
        }
        return formatted;
    }

    private static String getTimeRangeLabel(OfferParams offerParams, String timeRange) {
        // Returns "all day" only for exactly 00:00 to 23:59 as two-digit strings; any other window
        // returns the given range text, which may be empty. Callers pass non-null params.
        return ("00".equalsIgnoreCase(offerParams.getOfferStartHour()) && "00".equalsIgnoreCase(offerParams.getOfferStartMinute()) && "23".equalsIgnoreCase(offerParams.getOfferEndHour()) && "59".equalsIgnoreCase(offerParams.getOfferEndMinute())) ? "all day" : timeRange;
    }

    private static String buildOfferDescription(Offer offer) {
        // Produces text such as "09:00am-05:00pm until 7 Mar" or "all day today". Without a
        // parseable end date the label is empty, so nothing is built.
        OfferParams templateParams = offer.getTemplateParams();
        String description = "";
        if (templateParams != null) {
            String endDateLabel = getEndDateLabel(offer);
            String offerStartTime = getOfferStartTime(templateParams);
            String offerEndTime = getOfferEndTime(templateParams);
            if (!TextUtils.isEmpty(endDateLabel)) {
                // A start time contributes itself plus a dash. With only a start, the range ends
                // in "-"; with only an end, the range is just that time.
                if (!(TextUtils.isEmpty(offerStartTime) || offerStartTime.equals("00:"))) {
                    description = offerStartTime + "-";
                }
                if (!(TextUtils.isEmpty(offerEndTime) || offerEndTime.equals("00:"))) {
                    description = description + offerEndTime;
                }
                // Checked against the raw hour and minute strings, not the formatted text, so a
                // full-day window is recognised even though its times were formatted.
                String timeRangeLabel = getTimeRangeLabel(templateParams, description);
                // Offers ending on the current Dubai day say "today" instead of repeating the
                // date.
                if (endsToday(offer)) {
                    description = timeRangeLabel + " today";
                } else {
                    description = timeRangeLabel + " until " + endDateLabel;
                }
            }
        }
        return description;
    }

    public static Bundle getCampaignBundle(Bundle bundle) {
        // Reads the "_cmp" bundle nested under "scionData". Returns null when the outer bundle or
        // the scionData entry is absent.
        if (bundle != null) {
            Bundle scionData = bundle.getBundle("scionData");
            if (scionData != null) {
                return scionData.getBundle("_cmp");
            }
        }
        return null;
    }

    public static List<Offer> filterLaunchedOffers(List<Offer> list) {
        // A null input gives an empty list rather than null.
        if (list == null) {
            return new ArrayList<>();
        }
        // Copies the filtered view into a new mutable list, keeping input order.
        return Lists.newArrayList(Collections2.filter(list, offer -> isActiveSponsoredOffer(offer)));
    }

    private static boolean isActiveSponsoredOffer(Offer offer) {
        // An offer passes only when its status is "launched", its primary sponsor is set and is
        // not 1, and its sponsor data status is "A". List elements must be non-null.
        return "launched".equals(offer.getStatus()) && offer.getPrimarySponsor() != null && offer.getPrimarySponsor().intValue() != 1 && offer.getPrimarySponsorData() != null && "A".equals(offer.getPrimarySponsorData().getStatus());
    }

    public static boolean hasFineLocationPermission(Context context) {
        // Only fine permission counts here, whereas requestCurrentLocation also accepts coarse.
        if (context == null) {
            return false;
        }
        return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isLocationEnabled(Context context) {
        // True when either the gps or the network provider is enabled. False when there is no
        // context or no location service.
        if (context == null) {
            return false;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean networkEnabled = false;
        boolean gpsEnabled = locationManager != null ? locationManager.isProviderEnabled("gps") : false;
        if (locationManager != null) {
            networkEnabled = locationManager.isProviderEnabled("network");
        }
        return gpsEnabled || networkEnabled;
    }

    public static boolean isNetworkConnected(Context context) {
        // On API 23 and later, the active network's transports decide; older versions use the
        // active NetworkInfo. On the newer path, a network with none of the three listed
        // transports counts as not connected.
        boolean connected = false;
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                // Wi-Fi, cellular or ethernet
                if (networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) {
                    connected = true;
                }
            } else {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    connected = true;
                }
            }
        }
        return connected;
    }

    private static List<LocationTiming> filterTodayTimings(List<LocationTiming> list) {
        // Returns null, not an empty list, for a null or empty input. Otherwise it returns today's
        // timings, which may be empty.
        if (list == null || list.isEmpty()) {
            return null;
        }
        // The day of the week is read in the device's time zone, while the hours below are
        // checked in Asia/Dubai.
        final int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        return Lists.newArrayList(Collections2.filter(list, timing -> matchesDay(dayOfWeek, timing)));
    }

    // Calendar counts Sunday as 1; timings count Monday as 1 and Sunday as 7
    private static boolean matchesDay(int dayOfWeek, LocationTiming locationTiming) {
        // For example, Calendar's Monday is 2 and maps to 1, Saturday 7 maps to 6, and Sunday 1
        // maps to 7.
        return locationTiming.getDay().intValue() == (dayOfWeek == 1 ? 7 : dayOfWeek - 1);
    }

    private static boolean isStoreOpenNow(List<LocationTiming> list, Context context) {
        // A remote copy value of "FALSE", in any case, turns the hours check off and reports the
        // store as open; the default "TRUE" keeps the check on.
        boolean checkDisabled = ContentfulCopyLoader.getDescriptionText(context, "5x4TpVwDFhgit7PlC7ykhT", "TRUE").equalsIgnoreCase("FALSE");
        boolean open = true;
        if (checkDisabled) {
            return true;
        }
        // Only the first timing for today is used. If there is none, the result stays false, so a
        // store with no hours for today is closed.
        List<LocationTiming> todayTimings = filterTodayTimings(list);
        boolean result = false;
        if (todayTimings != null && !todayTimings.isEmpty()) {
            LocationTiming locationTiming = todayTimings.get(0);
            // Open and close values go through Joda's ISO parsing as local times such as "09:00";
            // text it cannot parse throws out of this method.
            DateTimeZone zone = DateTimeZone.forID(TimeZone.getTimeZone("Asia/Dubai").getID());
            LocalTime now = LocalTime.now(zone);
            LocalTime openTime = new LocalTime(locationTiming.getOpenTime(), zone);
            LocalTime closeTime = new LocalTime(locationTiming.getCloseTime(), zone);
            // When close is after open, the store is open from open time inclusive to close time
            // exclusive. When close is at or before open, the hours are treated as running past
            // midnight.
            if (!closeTime.isBefore(openTime) && !closeTime.isEqual(openTime)) {
                boolean afterOpen = !now.isBefore(openTime);
                boolean beforeClose = now.isBefore(closeTime);
                if (!afterOpen || !beforeClose) {
                    open = false;
                }
            } else {
                // Opening hours run past midnight
                Calendar current = Calendar.getInstance();
                current.setTimeZone(TimeZone.getTimeZone("Asia/Dubai"));
                Calendar windowStart;
                Calendar windowEnd;
                // From after opening until 23:59, the window opens today and closes tomorrow.
                // Otherwise, for example at 01:00 with hours 18:00 to 02:00, it opened yesterday
                // at 18:00 and closes today at 02:00, so 01:00 counts as open.
                if (now.isBefore(new LocalTime(endOfDayTime)) && now.isAfter(openTime)) {
                    windowStart = Calendar.getInstance();
                    windowStart.setTimeZone(TimeZone.getTimeZone("Asia/Dubai"));
                    setCalendarTime(windowStart, openTime);
                    windowEnd = Calendar.getInstance();
                    windowEnd.setTimeZone(TimeZone.getTimeZone("Asia/Dubai"));
                    // Adding one day rolls over month and year ends as needed.
                    windowEnd.add(Calendar.DAY_OF_YEAR, 1);
                    setCalendarTime(windowEnd, closeTime);
                } else {
                    windowStart = Calendar.getInstance();
                    windowStart.setTimeZone(TimeZone.getTimeZone("Asia/Dubai"));
                    windowStart.add(Calendar.DAY_OF_YEAR, -1);
                    setCalendarTime(windowStart, openTime);
                    windowEnd = Calendar.getInstance();
                    windowEnd.setTimeZone(TimeZone.getTimeZone("Asia/Dubai"));
                    setCalendarTime(windowEnd, closeTime);
                }
                // Compared in absolute milliseconds: start inclusive, end exclusive.
                if (current.getTimeInMillis() < windowStart.getTimeInMillis() || current.getTimeInMillis() >= windowEnd.getTimeInMillis()) {
                    open = false;
                }
            }
            result = open;
        }
        return result;
    }

    public static boolean isStoreOpen(List<LocationTiming> list, Context context, Double distance, String storeName, DialogInterface.OnClickListener onClickListener) {
        // Non-refund entry point to checkStoreOpen, passing the same listener through.
        return checkStoreOpen(list, context, distance, storeName, false, onClickListener);
    }

    /**
     * Returns true only when the store is open now and within the radius. Otherwise it shows one
     * dialog for the failure and returns false. The caller's listener is attached only to the
     * location-unavailable dialog.
     */
    public static boolean checkStoreOpen(List<LocationTiming> list, Context context, Double distance, String storeName, boolean isRefund, DialogInterface.OnClickListener onClickListener) {
        boolean withinRadius;
        boolean result = false;
        // Evaluated first, so the hours result is ready for choosing the combined failure reason.
        boolean isStoreOpenNow = isStoreOpenNow(list, context);
        // Remote copy "FALSE" turns the radius check off entirely, which also skips the permission
        // and location-service test.
        if (ContentfulCopyLoader.getDescriptionText(context, "1AYA8ziddbIXPQgQgXLYmO", "TRUE").equalsIgnoreCase("FALSE")) {
            withinRadius = true;
        } else {
            // The radius comes from remote copy, defaulting to 1. A non-numeric value keeps 1, and
            // it is compared directly with distance, so both must use the same unit.
            double radius = 1.0d;
            try {
                radius = Double.parseDouble(ContentfulCopyLoader.getDescriptionText(context, "4T6nyKjCf50g8DYNzxeial", "1"));
            } catch (NumberFormatException ignored) {
            }
            // Without fine permission or an enabled provider no distance can be trusted. The
            // cancelable location dialog appears, and the hours result is not reported.
            if (!hasFineLocationPermission(context) || !isLocationEnabled(context)) {
                showStoreClosedDialog(4, context, storeName, isRefund, onClickListener);
                return false;
            }
            // For example, distance 0.8 with radius 1 is within, while 1.2 is not. distance is
            // unboxed here, so callers must pass a value whenever the radius check is on.
            withinRadius = distance.doubleValue() <= radius;
        }
        // Both failing together takes priority, then hours alone, then distance alone.
        if (!isStoreOpenNow && !withinRadius) {
            showStoreClosedDialog(3, context, storeName, isRefund, null);
        } else if (!isStoreOpenNow) {
            showStoreClosedDialog(2, context, storeName, isRefund, null);
        } else if (!withinRadius) {
            showStoreClosedDialog(1, context, storeName, isRefund, null);
        } else {
            result = true;
        }
        return result;
    }

    // reason: 1 out of radius, 2 outside opening hours, 3 both, 4 location unavailable
    private static void showStoreClosedDialog(int reason, Context context, String storeName, boolean isRefund, DialogInterface.OnClickListener onClickListener) {
        // Reason 3 and any unrecognised code keep the default combined title and message. No
        // dialog appears when the context is null.
        String locationMessage;
        if (context != null) {
            String title = context.getString(R.string.error_title_store_close_both, storeName);
            String message = context.getString(R.string.error_desc_store_close_both, storeName);
            if (reason == 3) {
                title = context.getString(R.string.error_title_store_close_both, storeName);
                message = context.getString(R.string.error_desc_store_close_both, storeName);
            } else if (reason == 1) {
                title = context.getString(R.string.error_title_store_close_location, storeName);
                message = ContentfulCopyLoader.getDescriptionText(context, "5EyUsaYc6W57teHsoHGpPU", context.getString(R.string.error_desc_store_close_location));
            } else if (reason == 2) {
                title = context.getString(R.string.error_title_store_close_time, storeName);
                message = context.getString(R.string.error_desc_store_close_time, storeName);
            } else if (reason == 4) {
                // Refunds use a bundled string; otherwise the text comes from remote copy, with
                // the bundled string as fallback.
                if (isRefund) {
                    locationMessage = context.getString(R.string.location_not_enabled_refund);
                } else {
                    locationMessage = ContentfulCopyLoader.getDescriptionText(context, "187cnD7eMHSkW9FsybYcvY", context.getString(R.string.location_not_enabled));
                }
                // The only two-button dialog, with no title; the early return skips the OK-only
                // dialog below.
                showDialogWithCancel(context, "", locationMessage, onClickListener);
                return;
            }
            showDialog(context, title, message, onClickListener);
        }
    }

    public static void checkForUpdates(Context context) {
        // Asks Play Core for update info asynchronously; the outcome arrives through one of the
        // two listeners registered here.
        Task updateInfoTask = AppUpdateManagerFactory.create(context).getAppUpdateInfo();
        updateInfoTask.addOnFailureListener(e -> onUpdateCheckFailure(e));
        updateInfoTask.addOnSuccessListener((OnSuccessListener<AppUpdateInfo>) updateInfo -> onUpdateCheckSuccess(context, updateInfo));
    }

    private static void onUpdateCheckFailure(Exception exc) {
        // The flag is written on every outcome, so it reflects the most recent check.
        AppState.setEnabled(false);
    }

    private static void onUpdateCheckSuccess(Context context, AppUpdateInfo updateInfo) {
        AppState.setEnabled(true);
        // 2 is Play Core's UPDATE_AVAILABLE. Only then is the version recorded and the
        // force-update broadcast sent. Only the last three digits of the version code are kept;
        // for example, 2034015 becomes 15.
        if (updateInfo.updateAvailability() == 2) {
            AppRater.getInstance(context).setNewVersion(updateInfo.availableVersionCode() % 1000);
            broadcastForceUpdate(context);
        }
    }

    public static double sumRewardPoints(List<OfferAction> list) {
        // Adds getValueN of each non-null action whose type is "REWARD_POINTS" and whose subject
        // is "1". A null or empty list gives 0; for example, matching values 100 and 250 sum to
        // 350.0.
        double total = 0.0d;
        if (list != null) {
            for (OfferAction offerAction : list) {
                if (offerAction != null && "REWARD_POINTS".equals(offerAction.getType()) && "1".equals(offerAction.getSubject())) {
                    total += offerAction.getValueN();
                }
            }
        }
        return total;
    }

    public static double distanceToKm(Double latitude, Double longitude) {
        // Returns 0 when either saved coordinate is exactly 0 or an argument is null, so 0 also
        // means the distance is unknown.
        if (AppState.requireInstance().getDoubleOrDefault(AppState.Key.LAT_DOUBLE, 0.0d) == 0.0d || AppState.requireInstance().getDouble(AppState.Key.LNG_DOUBLE) == 0.0d || latitude == null || longitude == null) {
            return 0.0d;
        }
        double lastLatitude = AppState.requireInstance().getDouble(AppState.Key.LAT_DOUBLE);
        double lastLongitude = AppState.requireInstance().getDouble(AppState.Key.LNG_DOUBLE);
        float[] results = new float[1];
        // distanceBetween writes the distance in metres into results[0].
        Location.distanceBetween(lastLatitude, lastLongitude, latitude.doubleValue(), longitude.doubleValue(), results);
        // Dividing in float before widening keeps float precision; for example, 1500 m becomes
        // 1.5.
        return results[0] / 1000.0f;
    }

    public static String formatDistance(Double distance) {
        // Null or zero gives an empty string, which matches distanceToKm's unknown result.
        if (distance == null || distance.doubleValue() == 0.0d) {
            return "";
        }
        if (distance.doubleValue() < 1.0d) {
            // Below 1 the value prints in whole metres; for example, 0.35 becomes "350m".
            return new DecimalFormat("#,###,###").format(distance.doubleValue() * 1000.0d) + "m";
        }
        // From 1 upward it prints with grouping and at most one decimal; for example, 12.34
        // becomes "12.3km".
        return new DecimalFormat("#,###,###.#").format(distance) + "km";
    }

    public static void showAlert(Context context, String title, String message) {
        // OK-only, non-cancelable alert with no click listener.
        showDialog(context, title, message, null);
    }

    private static void showDialogWithCancel(Context context, String title, String message, DialogInterface.OnClickListener onClickListener) {
        // Unlike showDialog, this adds a Cancel button and stays cancelable. Both buttons share
        // one listener, which can tell them apart by its which argument. A non-null context is
        // required.
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ok), onClickListener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.alert_cancel), onClickListener);
        dialog.show();
    }

    public static void showDialog(Context context, String title, String message, DialogInterface.OnClickListener onClickListener) {
        if (context != null) {
            // Not cancelable, so back and outside touches are ignored and OK is the only way to
            // close it. A null context shows nothing.
            AlertDialog dialog = new AlertDialog.Builder(context).create();
            if (!TextUtils.isEmpty(title)) {
                dialog.setTitle(title);
            }
            dialog.setMessage(message);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ok), onClickListener);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    public static int getScreenWidth(Context context) {
        // Falls back to 720 pixels when the context, resources or display metrics are missing.
        if (context == null || context.getResources() == null || context.getResources().getDisplayMetrics() == null) {
            return 720;
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String sha512Hex(String text) {
        // Returns the lower-case hex of the SHA-512 digest, which is 128 characters. Any failure,
        // including null text, returns an empty string.
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-512");
            // Encoded with the platform default charset.
            byte[] bytes = text.getBytes();
            StringBuilder sb = new StringBuilder();
            for (byte b : messageDigest.digest(bytes)) {
                // Adding 256 forces three hex digits, so substring(1) keeps any leading zero; for
                // example, byte 0x0A gives "10a", then "0a".
                sb.append(Integer.toString((b & 255) + 256, 16).substring(1));
            }
            return sb.toString();
        } catch (Exception ignored) {
            return "";
        }
    }

    public static Date getCurrentDubaiDate() {
        // A Date is an instant, so the zone affects only the Calendar's fields; the returned value
        // is simply the current time.
        return Calendar.getInstance(TimeZone.getTimeZone("Asia/Dubai"), Locale.US).getTime();
    }

    public static String formatCurrentDubaiDateTime() {
        // Writes the current instant as Dubai local time, with its numeric offset, such as +0400,
        // at the end.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Dubai"));
        return simpleDateFormat.format(new Date());
    }

    /**
     * The first format takes text with a numeric offset; text without one is read by the second
     * as Asia/Dubai local time. Returns null when neither matches, so callers must handle null.
     */
    public static Date parseDubaiDate(String text) {
        // Null text throws inside both parse calls, so it also ends as null.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Dubai"));
        try {
            return simpleDateFormat.parse(text);
        } catch (Exception ignored) {
            SimpleDateFormat localFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            localFormat.setTimeZone(TimeZone.getTimeZone("Asia/Dubai"));
            try {
                return localFormat.parse(text);
            } catch (Exception ignoredAgain) {
                return null;
            }
        }
    }

    public static Date parseUtcDate(String text) {
        // UTC text with a literal Z is tried first without milliseconds, then with them. Text with
        // a numeric offset matches neither pattern and gives null.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return simpleDateFormat.parse(text);
        } catch (Exception ignored) {
            SimpleDateFormat millisFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            millisFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return millisFormat.parse(text);
            } catch (Exception ignoredAgain) {
                return null;
            }
        }
    }

    public static String getSkywardsNumber() {
        // Reads the "skywardsNumber" claim from the stored access token. Returns null when the
        // token cannot be decoded, and an empty string when the claim is missing.
        JSONObject payload = decodeJwtPayload(AppState.requireInstance().getSsoAccessToken());
        if (payload == null) {
            return null;
        }
        return payload.optString("skywardsNumber", "");
    }

    private static JSONObject decodeJwtPayload(String token) {
        // Needs at least three dot-separated parts; only the middle one is decoded. Any failure,
        // including a null token, bad base64 or invalid JSON, is logged and gives null.
        try {
            String[] parts = token.split("\\.");
            if (parts.length < 3) {
                return null;
            }
            // The payload is base64url, as in every JWT.
            byte[] payloadBytes = Base64.decode(parts[1], Base64.URL_SAFE);
            return new JSONObject(new String(payloadBytes, StandardCharsets.UTF_8));
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    private static boolean checkTimeWindow(boolean valid, Offer offer, Date date) {
        // Only offers with a primary sponsor set and not equal to 1, and only on the current Dubai
        // day, have the hour window decide. This can only turn true into false, because a false
        // day-level result is never re-checked.
        if (offer.getPrimarySponsor() != null && offer.getPrimarySponsor().intValue() != 1) {
            DateTimeComparator comparator = DateTimeComparator.getDateOnlyInstance();
            // Formatting and re-parsing the current time truncates it to whole seconds.
            if (valid && comparator.compare(date, parseDubaiDate(formatCurrentDubaiDateTime())) == 0) {
                valid = isWithinTimeWindow(offer.getTemplateParams());
            }
        }
        return valid;
    }

    private static boolean isWithinTimeWindow(OfferParams offerParams) {
        // Current instant truncated to seconds, used for the same-day comparison.
        Date now = parseDubaiDate(formatCurrentDubaiDateTime());
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Dubai");
        Locale locale = Locale.US;
        setStartTime(Calendar.getInstance(timeZone, locale), offerParams);
        Calendar endCalendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Dubai"), locale);
        setEndTime(endCalendar, offerParams);
        DateTimeZone zone = DateTimeZone.forID(TimeZone.getTimeZone("Asia/Dubai").getID());
        String offerStartHour = offerParams.getOfferStartHour();
        String offerStartMinute = offerParams.getOfferStartMinute();
        String offerEndHour = offerParams.getOfferEndHour();
        String offerEndMinute = offerParams.getOfferEndMinute();
        // Any empty hour or minute makes the window invalid.
        if (TextUtils.isEmpty(offerStartHour) || TextUtils.isEmpty(offerStartMinute) || TextUtils.isEmpty(offerEndHour) || TextUtils.isEmpty(offerEndMinute)) {
            return false;
        }
        // The parts are joined as hour:minute text for Joda; for example, "22" and "30" give
        // 22:30.
        LocalTime startTime = new LocalTime(offerStartHour + ":" + offerStartMinute, zone);
        LocalTime endTime = new LocalTime(offerEndHour + ":" + offerEndMinute, zone);
        if (!endTime.isBefore(startTime) && !endTime.isEqual(startTime)) {
            // For a same-day window, true means now has not passed today's end time. For example,
            // with an end of 18:00, 17:59:30 gives true and 18:00:01 gives false.
            return now != null && now.compareTo(endCalendar.getTime()) <= 0;
        }
        // Window runs past midnight
        LocalTime currentTime = LocalTime.now(zone);
        Calendar current = Calendar.getInstance();
        current.setTimeZone(TimeZone.getTimeZone("Asia/Dubai"));
        Calendar windowEnd;
        // Chooses whether the overnight window began today or yesterday, using the same split as
        // isStoreOpenNow.
        if (currentTime.isBefore(new LocalTime(endOfDayTime)) && currentTime.isAfter(startTime)) {
            Calendar windowStart = Calendar.getInstance();
            windowStart.setTimeZone(TimeZone.getTimeZone("Asia/Dubai"));
            setCalendarTime(windowStart, startTime);
            windowEnd = Calendar.getInstance();
            windowEnd.setTimeZone(TimeZone.getTimeZone("Asia/Dubai"));
            windowEnd.add(Calendar.DAY_OF_YEAR, 1);
            setCalendarTime(windowEnd, endTime);
        } else {
            Calendar windowStart = Calendar.getInstance();
            windowStart.setTimeZone(TimeZone.getTimeZone("Asia/Dubai"));
            windowStart.add(Calendar.DAY_OF_YEAR, -1);
            setCalendarTime(windowStart, startTime);
            windowEnd = Calendar.getInstance();
            windowEnd.setTimeZone(TimeZone.getTimeZone("Asia/Dubai"));
            setCalendarTime(windowEnd, endTime);
        }
        // Only the end of the chosen window is compared: true while the current instant is before
        // it.
        return current.getTimeInMillis() < windowEnd.getTimeInMillis();
    }

    private static boolean isWithinTimeWindowInclusive(OfferParams offerParams) {
        // Like isWithinTimeWindow, but checks both ends. For a same-day window, start and end are
        // both inclusive; for an overnight window, start is inclusive and end exclusive.
        Date now = parseDubaiDate(formatCurrentDubaiDateTime());
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Dubai");
        Locale locale = Locale.US;
        Calendar startCalendar = Calendar.getInstance(timeZone, locale);
        setStartTime(startCalendar, offerParams);
        Calendar endCalendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Dubai"), locale);
        setEndTime(endCalendar, offerParams);
        DateTimeZone zone = DateTimeZone.forID(TimeZone.getTimeZone("Asia/Dubai").getID());
        String offerStartHour = offerParams.getOfferStartHour();
        String offerStartMinute = offerParams.getOfferStartMinute();
        String offerEndHour = offerParams.getOfferEndHour();
        String offerEndMinute = offerParams.getOfferEndMinute();
        if (TextUtils.isEmpty(offerStartHour) || TextUtils.isEmpty(offerStartMinute) || TextUtils.isEmpty(offerEndHour) || TextUtils.isEmpty(offerEndMinute)) {
            return false;
        }
        LocalTime startTime = new LocalTime(offerStartHour + ":" + offerStartMinute, zone);
        LocalTime endTime = new LocalTime(offerEndHour + ":" + offerEndMinute, zone);
        if (!endTime.isBefore(startTime) && !endTime.isEqual(startTime)) {
            // Uses the truncated current instant against today's start and end calendars.
            return now != null && now.compareTo(startCalendar.getTime()) >= 0 && now.compareTo(endCalendar.getTime()) <= 0;
        }
        // Window runs past midnight
        LocalTime currentTime = LocalTime.now(zone);
        Calendar current = Calendar.getInstance();
        current.setTimeZone(TimeZone.getTimeZone("Asia/Dubai"));
        Calendar windowStart;
        Calendar windowEnd;
        if (currentTime.isBefore(new LocalTime(endOfDayTime)) && currentTime.isAfter(startTime)) {
            windowStart = Calendar.getInstance();
            windowStart.setTimeZone(TimeZone.getTimeZone("Asia/Dubai"));
            setCalendarTime(windowStart, startTime);
            windowEnd = Calendar.getInstance();
            windowEnd.setTimeZone(TimeZone.getTimeZone("Asia/Dubai"));
            windowEnd.add(Calendar.DAY_OF_YEAR, 1);
            setCalendarTime(windowEnd, endTime);
        } else {
            windowStart = Calendar.getInstance();
            windowStart.setTimeZone(TimeZone.getTimeZone("Asia/Dubai"));
            windowStart.add(Calendar.DAY_OF_YEAR, -1);
            setCalendarTime(windowStart, startTime);
            windowEnd = Calendar.getInstance();
            windowEnd.setTimeZone(TimeZone.getTimeZone("Asia/Dubai"));
            setCalendarTime(windowEnd, endTime);
        }
        // For example, with hours 22:00 to 02:00, both 23:30 today and 01:00 the next morning fall
        // inside.
        return current.getTimeInMillis() >= windowStart.getTimeInMillis() && current.getTimeInMillis() < windowEnd.getTimeInMillis();
    }

    private static void setCalendarTime(Calendar calendar, LocalTime localTime) {
        // Copies hour, minute and second, but leaves the date and milliseconds untouched, so
        // callers must move the day first.
        calendar.set(Calendar.HOUR_OF_DAY, localTime.getHourOfDay());
        calendar.set(Calendar.MINUTE, localTime.getMinuteOfHour());
        calendar.set(Calendar.SECOND, localTime.getSecondOfMinute());
    }

    private static void setStartTime(Calendar calendar, OfferParams offerParams) {
        // A missing or unparseable start falls back to 00:00; seconds are zeroed.
        int hour = 0;
        try {
            hour = Integer.parseInt(offerParams.getOfferStartHour());
        } catch (Exception ignored) {
        }
        int minute = 0;
        try {
            minute = Integer.parseInt(offerParams.getOfferStartMinute());
        } catch (Exception ignored) {
        }
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
    }

    private static void setEndTime(Calendar calendar, OfferParams offerParams) {
        // A missing or unparseable end falls back to 23:59; seconds are zeroed.
        int hour = 23;
        try {
            hour = Integer.parseInt(offerParams.getOfferEndHour());
        } catch (Exception ignored) {
        }
        int minute = 59;
        try {
            minute = Integer.parseInt(offerParams.getOfferEndMinute());
        } catch (Exception ignored) {
        }
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
    }

    private static boolean endsToday(Offer offer) {
        if (offer != null) {
            try {
                // Compares the end date with the current Dubai time at day precision. Any
                // exception gives false.
                if (DateTimeComparator.getDateOnlyInstance().compare(parseDubaiDate(offer.getEndDateString()), parseDubaiDate(formatCurrentDubaiDateTime())) == 0) {
                    return true;
                }
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    public static boolean isOfferValidOn(Offer offer, Date date) {
        // Day-level rules: with both dates, valid from start to end inclusive; with only a start
        // date, valid from it onward; with no parseable start date, invalid. Every path then
        // passes through checkTimeWindow, and any exception gives false.
        boolean valid;
        if (offer != null) {
            try {
                String startDateString = offer.getStartDateString();
                String endDateString = offer.getEndDateString();
                Date endDate = null;
                Date startDate = !TextUtils.isEmpty(startDateString) ? parseDubaiDate(startDateString) : null;
                if (!TextUtils.isEmpty(endDateString)) {
                    endDate = parseDubaiDate(endDateString);
                }
                DateTimeComparator comparator = DateTimeComparator.getDateOnlyInstance();
                if (startDate == null || endDate == null) {
                    if (startDate == null || comparator.compare(date, startDate) < 0) {
                        valid = false;
                        return checkTimeWindow(valid, offer, date);
                    }
                } else if (comparator.compare(date, startDate) < 0 || comparator.compare(date, endDate) > 0) {
                    valid = false;
                    return checkTimeWindow(valid, offer, date);
                }
                valid = true;
                return checkTimeWindow(valid, offer, date);
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    public static boolean isOfferValidOn(LocationOffer locationOffer, Date date) {
        // Same day-level rules, but dates are parsed as UTC and there is no exception handling; a
        // start that is present but unparseable counts as missing.
        boolean valid = false;
        if (locationOffer != null) {
            String startDateString = locationOffer.getStartDateString();
            String endDateString = locationOffer.getEndDateString();
            Date endDate = null;
            Date startDate = !TextUtils.isEmpty(startDateString) ? parseUtcDate(startDateString) : null;
            if (!TextUtils.isEmpty(endDateString)) {
                endDate = parseUtcDate(endDateString);
            }
            DateTimeComparator comparator = DateTimeComparator.getDateOnlyInstance();
            if (startDate != null && endDate != null) {
                if (comparator.compare(date, startDate) >= 0 && comparator.compare(date, endDate) <= 0) {
                    valid = true;
                }
            } else if (startDate != null && comparator.compare(date, startDate) >= 0) {
                valid = true;
            }
            // The current instant, truncated to whole seconds.
            Date today = parseDubaiDate(formatCurrentDubaiDateTime());
            // On the current day, the inclusive hour window decides for every location offer,
            // whatever its sponsor.
            if (valid && comparator.compare(date, today) == 0) {
                valid = isWithinTimeWindowInclusive(locationOffer.getTemplateParams());
            }
        }
        return valid;
    }

    // Clears or sets the light status bar flag (0x2000); clearing it gives light status bar icons
    public static void setLightStatusBar(Activity activity, boolean showLightIcons) {
        if (activity != null) {
            // Starts from the current flags, so other system UI bits are preserved.
            int systemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
            // Below API 23 nothing changes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.getWindow().getDecorView().setSystemUiVisibility(showLightIcons ? systemUiVisibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    public static String getEarnErrorTitle(Context context) {
        // Returns remote copy with the bundled title as fallback, or "Sorry" when there is no
        // context.
        return context != null ? ContentfulCopyLoader.getDescriptionText(context, "4HpLAY53Mcc1PAa4Le0Emn", context.getString(R.string.error_earn_title)) : "Sorry";
    }

    public static void openLocationSettings(Fragment fragment, Activity activity) {
        // Opens the system location settings for a result with request code 101. The fragment is
        // preferred, so its onActivityResult gets the result; nothing happens when both arguments
        // are null.
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        if (fragment != null) {
            fragment.startActivityForResult(intent, 101);
        } else if (activity != null) {
            activity.startActivityForResult(intent, 101);
        }
    }

    public static void broadcastForceUpdate(Context context) {
        // Local broadcast, delivered only to receivers registered in this process for this action.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.priberex.everyday.force_update_available"));
    }

    public static boolean hasNewNotifications() {
        boolean hasNew = false;
        // try-with-resources closes the Realm instance on every path; any failure reports false.
        try (Realm realm = Realm.getDefaultInstance()) {
            List newNotifications = realm.where(EKPushNotification.class).equalTo("isNotificationNew", Boolean.valueOf(true)).findAll();
            if (newNotifications != null && !newNotifications.isEmpty()) {
                hasNew = true;
            }
            return hasNew;
        } catch (Exception ignored) {
            return false;
        }
    }

    private static void saveLastLocation(Location location) {
        // Ignores a null location, which getLastLocation may deliver. Both coordinates are written
        // together, so distanceToKm reads a matching pair.
        if (location != null) {
            AppState.requireInstance().putDouble(AppState.Key.LAT_DOUBLE, location.getLatitude());
            AppState.requireInstance().putDouble(AppState.Key.LNG_DOUBLE, location.getLongitude());
        }
    }
}

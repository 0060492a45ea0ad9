/*
 * Drives the earn, statement and refund screens under Robolectric and checks what they show and
 * how the miles balance in AppState moves. setUp signs in through AuthViewModel, grants fine
 * location, enables GPS, and then loads sponsors and outlets so the screens can find them. Before
 * opening a form, a test writes a position into AppState. The helpers chain screens together: next
 * waits for a started intent of the expected class and builds that activity, while earn and
 * accrualBits talk to the backend through RemoteDataSync with no screens involved. Every wait goes
 * through idleUntil, which fails the test if its condition never holds.
 */
package com.priberex.everyday.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priberex.everyday.AppTestSupport;
import com.priberex.everyday.R;
import com.priberex.everyday.utilities.AppState;
import com.priberex.sdk.models.bits.PriberexBit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import app.sponsor.AuthViewModel;
import priberex.network.RemoteDataSync;
import retrofit2.Response;

/**
 * Earn miles at an outlet (J8), the statement (J20) and the refund flow (J21), through the app's
 * screens against the backend stand-in, signed in as the seed member 1000001.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EarnAndRefundTest {

    /**
     * Used to build intents and to read, through its shadow, which activities the screens have
     * started.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.setUp(app);
        // Permission and an enabled GPS provider are set before any screen opens, so the screens
        // can read the position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AuthViewModel auth = new AuthViewModel(app);
        auth.authenticate(AppTestSupport.signIn());
        // Waits for the member detail so that the sign-in has stored the access token in AppState
        // before it is read below.
        idleUntil(() -> auth.getMemberDetail().getValue() != null);
        // Sponsors and outlets reach Realm the way the home screen loads them.
        String token = AppState.requireInstance().getSsoAccessToken();
        // One flag per call, because both fetches run at once; the wait ends only after both
        // callbacks have fired.
        boolean[] done = new boolean[2];
        RemoteDataSync.fetchSponsors(token, new HashMap<>(), callback(() -> done[0] = true));
        RemoteDataSync.fetchSponsorLocations(token, new HashMap<>(), callback(() -> done[1] = true));
        idleUntil(() -> done[0] && done[1]);
    }

    @Test
    public void earnWithAmountAndPinShowsCreditedMilesAndRaisesBalance() {
        // Read before the earn so the check below compares a difference rather than an absolute
        // balance.
        long milesBefore = AppState.requireInstance().getLongOrDefault(AppState.Key.EK_MILES, 0L);
        // openEarnForm stores these coordinates as the current position before the form opens.
        PartnerViewActivity form = openEarnForm(101, 25.0805, 55.1403);
        View confirm = form.findViewById(R.id.btConfirm);

        // The amount field takes minor units: 5000 / 100 is AED 50.00, as the comment below uses.
        type(form, R.id.etAmount, "5000");
        type(form, R.id.etAdditional, "R-77");
        type(form, R.id.et4DigitPin, "1234");
        EditText pin = form.findViewById(R.id.et4DigitPin);
        // what the field lays out and reads out is masked, a range of it too
        assertEquals("\u2022\u2022", pin.getTransformationMethod().getTransformation(pin.getText(), pin).subSequence(1, 3).toString());
        assertTrue(confirm.isEnabled());
        confirm.performClick();

        // Palm Coffee House earns 2 miles per AED: AED 50.00 gives 100 miles.
        Activity success = next(EarnSuccessActivity.class);
        assertEquals("You earned 100 miles", text(success, R.id.tvTitleSuccess));
        // The balance kept in AppState rises by exactly the credited miles.
        assertEquals(milesBefore + 100, AppState.requireInstance().getLongOrDefault(AppState.Key.EK_MILES, 0L));
    }

    @Test
    public void earnFormChecksAmountAndPinsAndLockedOutlet() {
        PartnerViewActivity form = openEarnForm(101, 25.0805, 55.1403);
        View confirm = form.findViewById(R.id.btConfirm);
        type(form, R.id.etAdditional, "R-78");
        type(form, R.id.et4DigitPin, "1234");
        type(form, R.id.etAmount, "250");
        // Each bad value turns confirm off even though the other fields are valid; 250 is AED
        // 2.50.
        assertFalse("AED 2.50 is under the minimum", confirm.isEnabled());
        type(form, R.id.etAmount, "5000");
        type(form, R.id.et4DigitPin, "123");
        assertFalse("a 3-digit PIN", confirm.isEnabled());

        // A wrong PIN of the right length passes the form check, so the refusal can only come back
        // from the submit, as the inline error.
        type(form, R.id.et4DigitPin, "9999");
        confirm.performClick();
        idleUntil(() -> form.findViewById(R.id.tv4digitPinError).getVisibility() == View.VISIBLE);
        assertEquals("The PIN does not match", text(form, R.id.tv4digitPinError));
        // A second click with the same refused PIN must escalate from the inline error to a popup.
        confirm.performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvPopupTitle) != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Careful", ((TextView) popup.findViewById(R.id.tvPopupTitle)).getText().toString());

        // Desert Books Airport is locked by the backend.
        PartnerViewActivity locked = openEarnForm(105, 25.2532, 55.3657);
        type(locked, R.id.etAmount, "5000");
        type(locked, R.id.et4DigitPin, "5678");
        locked.findViewById(R.id.btConfirm).performClick();
        // A locked outlet still leads to EarnSuccessActivity, which reports the lock in its
        // toolbar title.
        Activity lockedScreen = next(EarnSuccessActivity.class);
        assertEquals("Outlet locked", text(lockedScreen, R.id.tvToolBarTitle));
    }

    @Test
    public void statementGroupsBitsByMonthAndDayAndLoadsNextPage() {
        // 21 more earns today make the member's bits (4 in the seed, 1 to 40 days old) span two
        // pages of 20.
        for (int i = 0; i < 21; i++) {
            // The total is read after the earns, so the page checks below follow the real count
            // rather than assuming the seed.
            earn(14, "DBK-MOE", "3456", 10.0);
        }
        int total = accrualBits().size();

        StatementActivity statement = Robolectric.buildActivity(StatementActivity.class).setup().get();
        RecyclerView list = statement.findViewById(R.id.listStatement);
        // View type 3 marks bit rows, so the first page is complete once 20 of them are in the
        // adapter; type 0 is the header that balance reads.
        idleUntil(() -> rows(list, 3) == 20);
        assertEquals(0, list.getAdapter().getItemViewType(0));
        assertEquals("today's month", 1, rows(list, 1));
        assertEquals("today", 1, rows(list, 2));

        // Scrolling to the last item loads the next page; with two pages of 20 the rows reach the
        // total, capped at 40, for example min(25, 40) = 25.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idleUntil(() -> rows(list, 3) == Math.min(total, 40));
        assertTrue("the 40-day-old bit is in an earlier month", rows(list, 1) >= 2);
        assertTrue(rows(list, 2) >= 5);
    }

    /** On a device a GONE view never runs its animation, so the details must show as the slide starts. */
    @Test
    public void theArrowOfACollapsedRowShowsItsReceiptDetails() {
        StatementActivity statement = Robolectric.buildActivity(StatementActivity.class).setup().get();
        RecyclerView list = statement.findViewById(R.id.listStatement);
        idleUntil(() -> rows(list, 3) > 0);
        // findViewHolderForAdapterPosition returns null until the position is laid out, hence the
        // scroll and the wait before it is used.
        list.scrollToPosition(firstRow(list));
        idleUntil(() -> list.findViewHolderForAdapterPosition(firstRow(list)) != null);
        View row = list.findViewHolderForAdapterPosition(firstRow(list)).itemView;
        // The row has to be settled in its collapsed state before the arrow is clicked.
        idleUntil(() -> row.findViewById(R.id.clExpandView).getVisibility() == View.GONE);

        row.findViewById(R.id.llRuleArrowWrap).performClick();
        // Checked straight after the click, without idling the looper, so the details must already
        // be visible when the slide starts.
        assertEquals(View.VISIBLE, row.findViewById(R.id.clExpandView).getVisibility());
    }

    @Test
    public void partialRefundOfStatementItemReturnsMilesAndStatementFollows() {
        // This earn becomes the newest bit, which is the row firstRow picks.
        earn(12, "PCH-MAR", "1234", 45.5);
        StatementActivity statement = Robolectric.buildActivity(StatementActivity.class).setup().get();
        RecyclerView list = statement.findViewById(R.id.listStatement);
        idleUntil(() -> rows(list, 3) > 0);
        // Read from the statement header before the refund so the later wait can compare against
        // it.
        double balanceBefore = balance(list);
        long milesBefore = AppState.requireInstance().getLongOrDefault(AppState.Key.EK_MILES, 0L);

        // The newest bit: AED 45.50 at Palm Coffee Marina, 91 miles.
        RefundFlowActivity refund = openRefundForm(list, firstRow(list), 25.0805, 55.1403);
        // tvTypeP selects a partial refund; 2000 is AED 20.00 refunded, which leaves 45.50 - 20.00
        // = 25.50 earned.
        refund.findViewById(R.id.tvTypeP).performClick();
        type(refund, R.id.etAmount, "2000");
        type(refund, R.id.et4DigitPin, "1234");
        refund.findViewById(R.id.btConfirm).performClick();

        // AED 25.50 stays earned (51 miles), so 40 of the 91 miles go back.
        Activity success = next(RefundSuccessActivity.class);
        assertEquals("40 miles have been returned", text(success, R.id.tvTitleSuccess));
        // The balance in AppState drops by the returned miles.
        assertEquals(milesBefore - 40, AppState.requireInstance().getLongOrDefault(AppState.Key.EK_MILES, 0L));

        // The statement reloads: the miles left earned head the list and the balance follows.
        success.findViewById(R.id.btGoToHome).performClick();
        // balance returns -1 while the header is not bound, so the wait keeps going until the
        // reloaded header shows 40 fewer miles.
        idleUntil(() -> balance(list) == balanceBefore - 40);
        assertEquals("51 miles", text(list.findViewHolderForAdapterPosition(firstRow(list)).itemView, R.id.tvAccrualMiles));
    }

    @Test
    public void receiptAmountsKeepTheirPointUnderACommaLocale() {
        earn(12, "PCH-MAR", "1234", 45.5);
        Locale device = Locale.getDefault();
        // German writes decimals with a comma, so a locale-dependent format would show 45,50.
        Locale.setDefault(Locale.GERMANY);
        try {
            StatementActivity statement = Robolectric.buildActivity(StatementActivity.class).setup().get();
            RecyclerView list = statement.findViewById(R.id.listStatement);
            idleUntil(() -> rows(list, 3) > 0);
            assertEquals("AED 45.50", text(list.findViewHolderForAdapterPosition(firstRow(list)).itemView, R.id.tvReceiptAmountValue));
        } finally {
            // Restored in finally so later tests keep the device locale even when the assertion
            // fails.
            Locale.setDefault(device);
        }
    }

    @Test
    public void refundPastTheSponsorsWindowShowsTheError() {
        // The oldest bit: Desert Books, 40 days ago, refundable for 14 days.
        List<PriberexBit> bits = accrualBits();
        // accrualBits lists the newest bits first, so the last element is the oldest.
        PriberexBit oldest = bits.get(bits.size() - 1);
        assertEquals("DBK-MOE", oldest.getHLocation());
        // The position is written directly because this flow starts at RefundFlowActivity and
        // skips openRefundForm.
        AppState.requireInstance().putDouble(AppState.Key.LAT_DOUBLE, 25.1181);
        AppState.requireInstance().putDouble(AppState.Key.LNG_DOUBLE, 55.2006);
        // The screen reads the bit id as an int extra, so the id is narrowed to int.
        Intent intent = new Intent(app, RefundFlowActivity.class).putExtra("selected_bit_id", (int) oldest.getId());
        RefundFlowActivity refund = Robolectric.buildActivity(RefundFlowActivity.class, intent).setup().get();
        type(refund, R.id.et4DigitPin, "3456");
        refund.findViewById(R.id.btConfirm).performClick();

        // The refusal comes back as an AlertDialog once the refund call has answered, hence the
        // wait for it to be showing.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This transaction is too old to be refunded.", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void switchingToAFullRefundThatNeedsTheSponsorPinDisablesConfirm() {
        // Desert Books asks for the supervisor PIN from AED 300: half of 400 doesn't, all of it does.
        earn(14, "DBK-MOE", "3456", "654321", 400.0);
        Intent intent = new Intent(app, RefundFlowActivity.class).putExtra("selected_bit_id", (int) accrualBits().get(0).getId());
        RefundFlowActivity refund = Robolectric.buildActivity(RefundFlowActivity.class, intent).setup().get();
        refund.findViewById(R.id.tvTypeP).performClick();
        // 20000 is AED 200.00, half of the 400 and under the AED 300 threshold, so the 4-digit PIN
        // alone is enough to enable confirm.
        type(refund, R.id.etAmount, "20000");
        type(refund, R.id.et4DigitPin, "3456");
        assertTrue(refund.findViewById(R.id.btConfirm).isEnabled());

        // A full refund is AED 400, which needs the six-digit PIN; its field appears empty, so
        // confirm turns off.
        refund.findViewById(R.id.tvTypeFull).performClick();
        assertEquals(View.VISIBLE, refund.findViewById(R.id.rootSixDigitPin).getVisibility());
        assertFalse(refund.findViewById(R.id.btConfirm).isEnabled());
    }

    @Test
    public void recreatingTheRefundSuccessScreenTakesTheMilesOffOnce() {
        long milesBefore = AppState.requireInstance().getLongOrDefault(AppState.Key.EK_MILES, 0L);
        // The screen type and the accrued value come in as extras; recreate runs the screen's
        // creation again with the same intent.
        Intent intent = new Intent(app, RefundSuccessActivity.class).putExtra("success_screen_type", 1).putExtra("key_accrued_value", 40.0);
        ActivityController<RefundSuccessActivity> success = Robolectric.buildActivity(RefundSuccessActivity.class, intent).setup();
        success.recreate();

        assertEquals("40 miles have been returned", text(success.get(), R.id.tvTitleSuccess));
        // The balance drops by 40 only once, so recreating the screen must not apply the deduction
        // a second time.
        assertEquals(milesBefore - 40, AppState.requireInstance().getLongOrDefault(AppState.Key.EK_MILES, 0L));
    }

    /** From the outlet's earn explainer to the bill form, standing at the given position. */
    private PartnerViewActivity openEarnForm(int locationId, double lat, double lng) {
        // The coordinates go into AppState before the explainer is built, so the form opens
        // standing at that position.
        AppState.requireInstance().putDouble(AppState.Key.LAT_DOUBLE, lat);
        AppState.requireInstance().putDouble(AppState.Key.LNG_DOUBLE, lng);
        Intent intent = new Intent(app, EarnMileMessageActivity.class).putExtra("selected_sponsor_location_id", locationId);
        EarnMileMessageActivity explainer = Robolectric.buildActivity(EarnMileMessageActivity.class, intent).setup().get();
        explainer.findViewById(R.id.btNextStep).performClick();
        return next(PartnerViewActivity.class);
    }

    /** Refund on a statement row, the explainer, then the validated receipt, standing at the outlet. */
    private RefundFlowActivity openRefundForm(RecyclerView list, int position, double lat, double lng) {
        AppState.requireInstance().putDouble(AppState.Key.LAT_DOUBLE, lat);
        AppState.requireInstance().putDouble(AppState.Key.LNG_DOUBLE, lng);
        list.scrollToPosition(position);
        // Waits for the row to be bound, because the holder lookup returns null for positions that
        // are not laid out.
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btRefund).performClick();
        Activity explainer = next(EarnMileMessageActivity.class);
        explainer.findViewById(R.id.btNextStep).performClick();
        Activity receipt = next(ReceiptInfoActivity.class);
        receipt.findViewById(R.id.btValidateReceipt).performClick();
        return next(RefundFlowActivity.class);
    }

    /** An earn on the backend through the app's bit call, without the screens. */
    private static void earn(int sponsorId, String location, String pin, double amount) {
        // Passes no supervisor PIN, so the body carries h_bit_sponsor_pin as null.
        earn(sponsorId, location, pin, null, amount);
    }

    /** The same with the supervisor PIN, which an earn from the sponsor's threshold needs. */
    private static void earn(int sponsorId, String location, String pin, String sponsorPin, double amount) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("h_bit_sponsor_pin", sponsorPin);
        body.put("h_sponsor_id", sponsorId);
        body.put("h_location", location);
        body.put("h_bit_category", "ACCRUAL");
        body.put("h_bit_type", "SPEND");
        body.put("h_bit_location_pin", pin);
        body.put("h_bit_amount", amount);
        // One-element array so the callback lambda can set the flag that idleUntil polls.
        boolean[] done = new boolean[1];
        RemoteDataSync.submitBit(AppState.requireInstance().getSsoAccessToken(), body, callback(() -> done[0] = true));
        idleUntil(() -> done[0]);
    }

    /** All the member's earn bits, newest first, also stored in Realm as the statement stores them. */
    private static List<PriberexBit> accrualBits() {
        HashMap<String, Object> query = new HashMap<>();
        query.put("bit_category", "ACCRUAL");
        // One page of 100 is large enough that this single call returns all of the member's earn
        // bits in these tests.
        query.put("page_size", 100);
        List<List<PriberexBit>> result = new ArrayList<>();
        RemoteDataSync.fetchBits(AppState.requireInstance().getSsoAccessToken(), query, new RemoteDataSync.ResultCallback<List<PriberexBit>>() {
            @Override
            public void onSuccess(Response<List<PriberexBit>> response) {
                result.add(response.body());
            }

            @Override
            public void onError(Throwable err) {
                // Throwing from the callback fails the test straight away instead of leaving the
                // wait to time out.
                throw new AssertionError(err);
            }
        });
        idleUntil(() -> !result.isEmpty());
        // Only the first answer is used; the wait above ends once onSuccess has stored it.
        return result.get(0);
    }

    /**
     * Returns the first position with view type 3, which is the newest bit row beneath the
     * headers.
     */
    private int firstRow(RecyclerView list) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == 3) return i;
        }
        throw new AssertionError("no statement rows");
    }

    /**
     * Counts over the adapter's whole item list, bound or not, so rows off screen are included.
     */
    private static int rows(RecyclerView list, int type) {
        int count = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == type) count++;
        }
        return count;
    }

    private double balance(RecyclerView list) {
        // Scrolls to the header and idles so that its holder is bound before the lookup.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder header = list.findViewHolderForAdapterPosition(0);
        // Strips grouping commas so that a header value like "5,000" parses as 5000.0; returns -1
        // when the header is not bound.
        return header == null ? -1 : Double.parseDouble(text(header.itemView, R.id.tvMilesValue).replace(",", ""));
    }

    /** Creates the activity the current screen started, once it has started one of this type. */
    private <T extends Activity> T next(Class<T> type) {
        Intent[] started = new Intent[1];
        idleUntil(() -> {
            // getNextStartedActivity takes each intent off the queue, so intents of other classes
            // are dropped while waiting and the first match of the type wins.
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                started[0] = intent;
            }
            return started[0] != null;
        });
        // The activity is built from the intent the screen actually sent, so the extras it passed
        // reach the new screen.
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    private static <T> RemoteDataSync.ResultCallback<T> callback(Runnable done) {
        return new RemoteDataSync.ResultCallback<T>() {
            @Override
            public void onSuccess(Response<T> response) {
                // A non-successful response fails here, before done runs, so no caller waits on a
                // call that was refused.
                assertTrue(response.toString(), response.isSuccessful());
                done.run();
            }

            @Override
            public void onError(Throwable err) {
                throw new AssertionError(err);
            }
        };
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        // Idling lets the work the text change posts to the main looper finish, such as
        // re-checking the confirm button, before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        // Fails clearly when the id is not in this view tree, rather than with a
        // NullPointerException.
        assertNotNull(view);
        return view.getText().toString();
    }

    /** AppTestSupport.idleUntil (twice: the first screens of a run are slow), failing when the condition never holds. */
    private static void idleUntil(BooleanSupplier condition) {
        try {
            AppTestSupport.idleUntil(condition);
            AppTestSupport.idleUntil(condition);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Turns a wait that ended without the condition being met into a test failure.
        assertTrue("timed out", condition.getAsBoolean());
    }
}

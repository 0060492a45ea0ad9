/*
 * Robolectric tests that drive the home screen's Categories tab against the test backend. They
 * cover the category grid and where its taps lead, CMS tile images after the splash sync, the view
 * model leaving the Realm store alone once the tab is left, and the host-offer consent popup with
 * its success and error dialogs across activity recreation. They also cover the force-update
 * dialog driven by the backend's remote config. Every test starts from a fresh AppState and a
 * stored session, with the member not following sponsor 1, so the consent popup appears by itself.
 * The helpers select the tab, find dialogs by tag in the fragment's child manager and poll through
 * idleUntil.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.priberex.everyday.AppTestSupport;
import com.priberex.everyday.R;
import com.priberex.everyday.models.Category;
import com.priberex.everyday.utilities.AppState;
import com.priberex.everyday.views.activities.AllPartnerListActivity;
import com.priberex.everyday.views.activities.CommonPartnerListActivity;
import com.priberex.everyday.views.activities.HomeActivity;
import com.priberex.everyday.views.activities.SplashActivity;
import com.priberex.sdk.models.LookUp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.sponsor.CategoryViewModel;
import app.support.ContentfulCopyLoader;
import backend.BackendProbe;
import io.realm.Realm;

/** J9 category grid, J18 host-offer consent popup, J23 force-update gate. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesFragmentTest {

    /**
     * Member id whose followings on the backend the consent tests read and reset.
     */
    private static final String LAYLA = "1000001";

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Must run first: it starts the backend and replaces AppState, which storeSession then
        // writes the token into. With 3600 seconds the token cannot expire during a test.
        AppTestSupport.setUp(app);
        AppTestSupport.storeSession("3600");
        BackendProbe.unfollow(LAYLA, 1); // as seeded: Layla does not follow the programme yet
    }

    /** Opens the home screen and its Categories tab. */
    private static CategoriesFragment openCategories(HomeActivity activity) {
        TabLayout tabs = activity.findViewById(R.id.homeTabs);
        // Index 1 is the Categories tab; the looper is idled so that the fragment transaction
        // commits before the container is looked up, or the cast would meet the previous fragment.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        return (CategoriesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.homeContainer);
    }

    private static CategoriesFragment openCategories() {
        // setup() takes the activity through create, start and resume, so the tab bar exists
        // before it is used.
        return openCategories(Robolectric.buildActivity(HomeActivity.class).setup().get());
    }

    private static CategoriesFragment shown(ActivityController<HomeActivity> controller) {
        // Looks the fragment up again each time, because after recreate() the earlier reference
        // points at a destroyed fragment.
        return (CategoriesFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.homeContainer);
    }

    private static DialogFragment dialog(Fragment fragment, String tag) {
        // Returns null while no dialog with that tag is attached, which the idleUntil conditions
        // rely on.
        return (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void theGridListsTheIndustriesAndATapOpensTheirList() throws Exception {
        CategoriesFragment fragment = openCategories();
        HomeActivity activity = (HomeActivity) fragment.requireActivity();
        RecyclerView grid = fragment.requireView().findViewById(R.id.listCategory);
        // idleUntil gives up silently after 10 s, so the equality assertion below is what fails if
        // the five items never load.
        AppTestSupport.idleUntil(() -> grid.getAdapter().getItemCount() == 5);
        // The grid is measured and laid out at 1080 by 4000 so that a view holder exists for every
        // position; unlaid-out, findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);

        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            names.add(((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvTitle)).getText().toString());
        }
        // Two fixed tiles come first, then the industries in store order, so industry positions
        // start at 2.
        assertEquals(List.of("Special offers", "All partners", "Food & Drink", "Retail", "Wellness"), names);

        // Position 3 is Retail, which opens the shared list with both the code and the display
        // name as extras.
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent retail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonPartnerListActivity.class.getName(), retail.getComponent().getClassName());
        assertEquals("RETAIL", retail.getStringExtra("category_code"));
        assertEquals("Retail", retail.getStringExtra("category_name"));

        // Position 1 opens a different activity and passes no category code.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent all = shadowOf(activity).getNextStartedActivity();
        assertEquals(AllPartnerListActivity.class.getName(), all.getComponent().getClassName());
        assertNull(all.getStringExtra("category_code"));
    }

    /** J9 as a user reaches it: the splash syncs the CMS, whose tabs give the industry tiles their images. */
    @Test
    public void afterTheSplashSyncTheIndustryTilesShowTheirCmsImages() throws Exception {
        // Running the splash starts the CMS sync; the wait ends once the wellness tab is stored,
        // so its image URLs are available when the grid loads.
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppTestSupport.idleUntil(() -> ContentfulCopyLoader.getCategoryTab(app, "WELLNESS") != null);
        CategoriesFragment fragment = openCategories();
        RecyclerView grid = fragment.requireView().findViewById(R.id.listCategory);
        AppTestSupport.idleUntil(() -> grid.getAdapter().getItemCount() == 5);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        ImageView[] logos = new ImageView[5];
        for (int i = 0; i < 5; i++) {
            logos[i] = grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ivLogo);
        }
        // Only positions 2 to 4 are industry tiles with CMS tabs, so only their bitmaps are waited
        // for.
        AppTestSupport.idleUntil(() -> logos[2].getDrawable() instanceof BitmapDrawable
                && logos[3].getDrawable() instanceof BitmapDrawable && logos[4].getDrawable() instanceof BitmapDrawable);

        // The provider is scoped to the fragment, so this returns the same view model instance the
        // grid is bound to.
        List<Category> tiles = new ViewModelProvider(fragment).get(CategoryViewModel.class).getCategories().getValue();
        String[] names = {"Food & Drink", "Retail", "Wellness"};
        String[] files = {"food", "retail", "wellness"};
        // Array index is i - 2: for i = 3 the tile must read "Retail" and its URL end in
        // "retail.png".
        for (int i = 2; i < 5; i++) {
            assertEquals(names[i - 2], ((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvTitle)).getText().toString());
            assertEquals("https://127.0.0.1:8443/cms/assets/" + files[i - 2] + ".png", tiles.get(i).getImageURL());
            assertTrue(logos[i].getDrawable() instanceof BitmapDrawable); // loaded from the stand-in
        }
        assertFalse(logos[0].getDrawable() instanceof BitmapDrawable); // no CMS tab for special offers
    }

    @Test
    public void leavingTheTabStopsItsModelFollowingTheStore() throws Exception {
        CategoriesFragment fragment = openCategories();
        RecyclerView grid = fragment.requireView().findViewById(R.id.listCategory);
        AppTestSupport.idleUntil(() -> grid.getAdapter().getItemCount() == 5);
        // The list reference is kept so that identity, not equality, can be checked after the
        // store write.
        CategoryViewModel viewModel = new ViewModelProvider(fragment).get(CategoryViewModel.class);
        List<Category> shown = viewModel.getCategories().getValue();

        ((TabLayout) fragment.requireActivity().findViewById(R.id.homeTabs)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        try (Realm realm = Realm.getDefaultInstance()) { // stores an industry again, unchanged
            // Writes a detached copy of the first LookUp back unchanged; assertSame passes only if
            // the model published no new list after this write.
            realm.executeTransaction(r -> r.insertOrUpdate(r.copyFromRealm(r.where(LookUp.class).findFirst())));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(shown, viewModel.getCategories().getValue());
    }

    @Test
    public void acceptingConsentFollowsTheProgrammeOnceAndShowsSuccess() throws Exception {
        CategoriesFragment fragment = openCategories();
        // The popup appears without any tap because setUp removed the follow, and showing it also
        // sets the consent-shown flag checked next.
        AppTestSupport.idleUntil(() -> dialog(fragment, "CONSENT_POPUP") != null);
        assertTrue(AppState.requireInstance().isHostOfferConsentShown());

        // OK sends the follow request; the success dialog only appears after the backend records
        // sponsor 1 for the member.
        dialog(fragment, "CONSENT_POPUP").requireView().findViewById(R.id.btConsentOK).performClick();
        AppTestSupport.idleUntil(() -> dialog(fragment, "CONSENT_SUCCESS") != null);
        assertNotNull(dialog(fragment, "CONSENT_SUCCESS"));
        assertTrue(BackendProbe.followedSponsors(LAYLA).contains(1));

        // shown once per popup version: the next visit does not ask again
        CategoriesFragment again = openCategories();
        RecyclerView grid = again.requireView().findViewById(R.id.listCategory);
        AppTestSupport.idleUntil(() -> grid.getAdapter().getItemCount() == 5);
        // Asserted after the wait because idleUntil does not fail by itself.
        assertEquals(5, grid.getAdapter().getItemCount());
        assertNull(dialog(again, "CONSENT_POPUP"));
    }

    @Test
    public void aFailedFollowShowsTheErrorDialogThroughARotation() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        CategoriesFragment fragment = openCategories(controller.get());
        AppTestSupport.idleUntil(() -> dialog(fragment, "CONSENT_POPUP") != null);

        // While the sponsor is withdrawn, calls about it answer 404, so the follow fails; the
        // finally block puts it back even if the wait throws, since the backend model outlives
        // this test.
        JsonObject programme = BackendProbe.withdrawSponsor(1);
        try {
            dialog(fragment, "CONSENT_POPUP").requireView().findViewById(R.id.btConsentOK).performClick();
            AppTestSupport.idleUntil(() -> dialog(fragment, "CONSENT_ERROR") != null);
        } finally {
            BackendProbe.restoreSponsor(programme);
        }
        assertNotNull(dialog(fragment, "CONSENT_ERROR"));
        assertNull(dialog(fragment, "CONSENT_SUCCESS"));

        // recreate() destroys and rebuilds the activity; requireView throws unless the error
        // dialog came back with a view.
        controller.recreate();
        assertNotNull(dialog(shown(controller), "CONSENT_ERROR").requireView());
    }

    @Test
    public void aRotationKeepsTheConsentDialogsWorking() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        openCategories(controller.get());
        AppTestSupport.idleUntil(() -> dialog(shown(controller), "CONSENT_POPUP") != null);

        // Recreated before tapping, so the OK button of the restored popup must still be wired to
        // the follow call.
        controller.recreate();
        CategoriesFragment fragment = shown(controller);
        dialog(fragment, "CONSENT_POPUP").requireView().findViewById(R.id.btConsentOK).performClick();
        AppTestSupport.idleUntil(() -> dialog(fragment, "CONSENT_SUCCESS") != null);
        assertTrue(BackendProbe.followedSponsors(LAYLA).contains(1));

        // A second recreate checks that the success dialog also survives.
        controller.recreate();
        assertNotNull(dialog(shown(controller), "CONSENT_SUCCESS").requireView());
    }

    private static boolean configStale() {
        return AppState.requireInstance().isFlagSet(AppState.Key.REMOTE_CONFIG_STALE);
    }

    /**
     * The backend serves the version and an FCM config message has marked the config stale, so the
     * home screen fetches it as it resumes.
     */
    private static HomeActivity fetchRemoteVersion(long remoteVersion) throws Exception {
        // The version goes to the backend before the stale flag is set, so the fetch the activity
        // starts on resume reads the new value and then clears the flag.
        BackendProbe.setRemoteConfig("force_update_current_version_android", remoteVersion);
        AppState.requireInstance().putBoolean(AppState.Key.REMOTE_CONFIG_STALE, true);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // At most three waits of 10 s each, so up to about 30 s in all.
        for (int i = 0; i < 3 && configStale(); i++) { // the first fetch of a run can be slow
            AppTestSupport.idleUntil(() -> !configStale());
        }
        // Fails with a message rather than letting updateDialogFor return null for a fetch that
        // never happened.
        assertFalse("the app fetched no config", configStale());
        return activity;
    }

    /** The update dialog the Categories tab shows once the version has been fetched, or null. */
    private static AlertDialog updateDialogFor(long remoteVersion) throws Exception {
        // Marks the consent popup as already shown, so it cannot be the dialog found below.
        AppState.requireInstance().setHostOfferConsentShown();
        openCategories(fetchRemoteVersion(remoteVersion));
        // Scans every dialog shown so far and matches only a showing AlertDialog whose positive
        // button reads "Update"; returns null if none.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && shown.isShowing()
                    && "Update".contentEquals(((AlertDialog) shown).getButton(DialogInterface.BUTTON_POSITIVE).getText())) {
                return (AlertDialog) shown;
            }
        }
        return null;
    }

    @Test
    public void aNewerRemoteVersionShowsAnUpdateDialogThatCannotBeSkipped() throws Exception {
        AlertDialog dialog = updateDialogFor(4022);
        assertNotNull(dialog);
        assertEquals("Update", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // A back press leaves it showing, so the dialog cannot be cancelled.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // The backend model is shared by the whole JVM, so leaving 4022 in place would make later
        // tests see an update dialog.
        fetchRemoteVersion(4021); // the seed's version again, for the tests that follow
    }

    @Test
    public void theSameRemoteVersionShowsNoUpdateDialog() throws Exception {
        // Equal remote and installed versions must produce no update dialog.
        assertNull(updateDialogFor(4021));
    }
}

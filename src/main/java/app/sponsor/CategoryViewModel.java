/*
 * Builds the category list for the partners screen from the industry lookups and sponsors stored
 * in Realm, and reports it through LiveData together with sync and follow results. loadData must
 * run first. It opens the Realm and the sponsor and lookup queries that observeLookups,
 * observeSponsors, hasLookups, hasSponsors and the industry callbacks all read. A later loadData
 * closes the earlier instance before it opens a new one. Each list has two fixed entries, special
 * offers and all partners, followed by the industries that still have an active sponsor, sorted
 * with LookUpNameComparator. Industry and sponsor fetches run only until AppState marks them
 * synced, and the follow calls target sponsor id 1.
 */
package app.sponsor;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.members.MemberApi;
import priberex.network.RemoteDataSync;
import app.support.ContentfulCopyLoader;
import app.support.LookUpNameComparator;

import com.google.common.collect.Lists;
import com.google.common.collect.Collections2;
import com.priberex.everyday.R;
import com.priberex.everyday.models.Category;
import com.priberex.everyday.models.contentfulldata.MobileAppCategoriesTab;
import com.priberex.everyday.utilities.AppState;
import com.priberex.everyday.utilities.OfferHelper;
import com.priberex.everyday.utilities.SwrveAttributes;
import com.priberex.sdk.models.BrandFollower;
import com.priberex.sdk.models.LookUp;
import com.priberex.sdk.models.Sponsor;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class CategoryViewModel extends AndroidViewModel {

    /**
     * Each build replaces the whole list, so observers always receive the two fixed entries first.
     */
    private MutableLiveData<List<Category>> categories = new MutableLiveData<>();
    /**
     * Only ever set to true: after a sponsor sync attempt, whether or not it succeeded, and when
     * stored sponsors already exist or change.
     */
    private MutableLiveData<Boolean> sponsorsFetched = new MutableLiveData<>();
    /**
     * True after a successful follow of sponsor 1; null after a failed answer or an error.
     */
    private MutableLiveData<Boolean> followState = new MutableLiveData<>();
    /**
     * True when the member's followings hold no entry for sponsor 1 and false when one exists;
     * left unchanged when the call fails.
     */
    private MutableLiveData<Boolean> noFollowers = new MutableLiveData<>();
    /**
     * Opened by loadData and closed by onCleared; null until the first load.
     */
    private Realm realm;
    private RealmResults<Sponsor> sponsors;
    private RealmResults<LookUp> lookups;
    /**
     * Changed only through setLoaded; nothing else in this class reads it.
     */
    private boolean loaded;

    public CategoryViewModel(Application application) {
        super(application);
    }

    /**
     * Example: lookups for industries A and B, where only A has an active stored sponsor other
     * than id 1, give [special offers, all partners, A]. A null list gives only the two fixed
     * entries. hasSponsorsFor queries the Realm, so the Realm must be open here.
     */
    private List<Category> buildCategories(List<LookUp> lookUps, Context context) {
        List<Category> categoryList = new ArrayList<>();
        categoryList.add(makeSpecialOffersCategory(context));
        categoryList.add(makeAllPartnersCategory(context));
        if (lookUps != null) {
            addIndustryCategories(context, lookUps, categoryList);
        }
        return categoryList;
    }

    /**
     * When a copy tab exists for the code, it adds the image and display name; otherwise the entry
     * keeps only the string resource name and the code.
     */
    private Category makeSpecialOffersCategory(Context context) {
        Category category = new Category();
        category.setName(context.getString(R.string.special_offers));
        category.setCode("EKSO");
        MobileAppCategoriesTab categoryTab =
                ContentfulCopyLoader.getCategoryTab(context, category.getCode());
        if (categoryTab != null) {
            category.setImageURL(categoryTab.getCategoryImage().url());
            category.setCategoryName(categoryTab.getCategoryName());
        }
        return category;
    }

    // True when the industry has at least one active sponsor other than the sponsor with id 1.
    private boolean hasSponsorsFor(LookUp lookUp) {
        // Counts only the sponsors stored locally, so an industry whose sponsors have not been
        // synced yet is left out.
        return realm.where(Sponsor.class)
                .equalTo("industry", lookUp.getCode())
                .and()
                .notEqualTo("id", 1)
                .and()
                .equalTo("status", "A")
                .count() > 0;
    }

    /**
     * Copies the results out of Realm so the list is built from detached lookups. After
     * observeLookups, this runs on every write to the stored lookups.
     */
    private void onLookupsChanged(RealmResults lookups) {
        List<LookUp> lookUps = realm.copyFromRealm(lookups);
        categories.setValue(buildCategories(lookUps, getApplication()));
    }

    /**
     * Any change to the stored sponsors, a removal included, reports them as fetched.
     */
    private void onSponsorsChanged(RealmResults sponsors) {
        sponsorsFetched.setValue(true);
    }

    /**
     * Industries are filtered against the stored sponsors first, then sorted, then appended after
     * the entries the list already holds, so the input order does not carry through.
     */
    private void addIndustryCategories(Context context, List<LookUp> lookUps, List<Category> categories) {
        List<LookUp> filteredLookUps =
                Lists.newArrayList(Collections2.filter(lookUps, this::hasSponsorsFor));
        if (!filteredLookUps.isEmpty()) {
            Collections.sort(filteredLookUps, new LookUpNameComparator());
        }
        for (LookUp lookUp : filteredLookUps) {
            categories.add(toCategory(context, lookUp));
        }
    }

    /**
     * Built like the special-offers entry but with its own string and code, so its copy tab is
     * looked up separately.
     */
    private Category makeAllPartnersCategory(Context context) {
        Category category = new Category();
        category.setName(context.getString(R.string.all_partners));
        category.setCode("EKALP");
        MobileAppCategoriesTab categoryTab =
                ContentfulCopyLoader.getCategoryTab(context, category.getCode());
        if (categoryTab != null) {
            category.setImageURL(categoryTab.getCategoryImage().url());
            category.setCategoryName(categoryTab.getCategoryName());
        }
        return category;
    }


    /**
     * Does nothing once industries are marked synced; the screen then gets its list from
     * observeLookups. The callbacks run later, so the Realm checks cover a view model that was
     * cleared in between.
     */
    private void fetchIndustries(Context context) {
        if (!AppState.requireInstance().isIndustriesSynced()) {
            RemoteDataSync.fetchLookUps(AppState.requireInstance().getSsoAccessToken(), "INDUSTRY_TYPE",
                    new RemoteDataSync.ResultCallback<List<LookUp>>() {
                        @Override
                        public void onSuccess(Response<List<LookUp>> response) {
                            if (response != null && response.isSuccessful()) {
                                // The flag is set before the closed check, so a sync that finishes
                                // after the screen is gone still counts as done.
                                AppState.requireInstance().setIndustriesSynced(true);
                                // A cleared view model has closed its Realm, and its screen is gone.
                                if (realm.isClosed()) return;
                                // A successful answer with a null body reaches buildCategories as
                                // null and gives only the two fixed entries.
                                List<LookUp> lookUps = response.body();
                                categories.setValue(buildCategories(lookUps, context));
                            } else if (!realm.isClosed()) {
                                RealmResults<LookUp> lookUps = realm.where(LookUp.class).findAll();
                                categories.setValue(buildCategories(lookUps, context));
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            // Errors use the same stored-lookup fallback as a failed answer.
                            if (realm.isClosed()) return;
                            RealmResults<LookUp> lookUps = realm.where(LookUp.class).findAll();
                            categories.setValue(buildCategories(lookUps, context));
                        }
                    });
        }
    }

    /**
     * Carries over the lookup's id, name, description and code, then adds the copy tab's image and
     * display name when a tab exists for that code.
     */
    private Category toCategory(Context context, LookUp lookUp) {
        Category category = new Category();
        category.setId(lookUp.getId());
        category.setName(lookUp.getName());
        category.setDescription(lookUp.getDescription());
        category.setCode(lookUp.getCode());
        MobileAppCategoriesTab categoryTab =
                ContentfulCopyLoader.getCategoryTab(context, lookUp.getCode());
        if (categoryTab != null) {
            category.setImageURL(categoryTab.getCategoryImage().url());
            category.setCategoryName(categoryTab.getCategoryName());
        }
        return category;
    }

    public MutableLiveData<Boolean> getNoFollowers() {
        return noFollowers;
    }

    public boolean hasLookups() {
        // False before loadData and when nothing is stored. The results are live, so the answer
        // follows later writes.
        return lookups != null && !lookups.isEmpty();
    }

    public boolean hasSponsors() {
        return sponsors != null && !sponsors.isEmpty();
    }

    /**
     * Sponsors are the active ones other than id 1, sorted by name. Both result sets stay tied to
     * this Realm instance until the next load or onCleared.
     */
    public void loadData() {
        // A repeated load first drops the instance and listeners of the one before.
        onCleared();
        realm = Realm.getDefaultInstance();
        sponsors = realm.where(Sponsor.class)
                .equalTo("status", "A").and()
                .notEqualTo("id", 1)
                .sort("name")
                .findAll();
        lookups = realm.where(LookUp.class).findAll();
    }

    @Override
    protected void onCleared() {
        // loadData assigns sponsors and lookups together with realm, so a non-null realm means
        // both exist. Listeners are removed before the instance closes.
        if (realm != null) {
            sponsors.removeAllChangeListeners();
            lookups.removeAllChangeListeners();
            realm.close();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Requires loadData. Registers for later writes and emits at once when lookups are already
     * stored, so the screen need not wait for a change. Each call adds one more listener, and
     * onCleared removes all of them.
     */
    public void observeLookups() {
        lookups.addChangeListener((results -> CategoryViewModel.this.onLookupsChanged(results)));
        if (!lookups.isEmpty()) {
            List<LookUp> lookUps = realm.copyFromRealm(lookups);
            categories.setValue(buildCategories(lookUps, getApplication()));
        }
    }

    /**
     * Requires loadData; works like observeLookups but only flags that sponsors are available.
     */
    public void observeSponsors() {
        sponsors.addChangeListener((results -> CategoryViewModel.this.onSponsorsChanged(results)));
        if (!sponsors.isEmpty()) {
            sponsorsFetched.setValue(true);
        }
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Follows sponsor "1" for the member. On success it records host-offer consent as granted and
     * posts true.
     */
    public void followBrand() {
        MemberApi.followSponsor("1",
                AppState.requireInstance().getSsoAccessToken(),
                OfferHelper.getSkywardsNumber(),
                new MemberApi.ApiCallback<BrandFollower>() {
                    @Override
                    public void onSuccess(Response<BrandFollower> response) {
                        if (response != null && response.isSuccessful()) {
                            Boolean isFollowing = true;
                            SwrveAttributes.updateHostOfferConsent(isFollowing);
                            followState.setValue(isFollowing);
                        } else {
                            followState.setValue(null);
                        }
                    }

                    @Override
                    public void onError(final Throwable t) {
                        followState.setValue(null);
                    }
                });
    }

    public void checkFollowers() {
        MemberApi.fetchFollowings(AppState.requireInstance().getSsoAccessToken(),
                OfferHelper.getSkywardsNumber(),
                new MemberApi.ApiCallback<List<BrandFollower>>() {
                    @Override
                    public void onSuccess(Response<List<BrandFollower>> response) {
                        // Example: followings for sponsors 3 and 1 filter down to one entry, so
                        // consent becomes true and noFollowers false; followings only for sponsor
                        // 3 give consent false and noFollowers true. A failed answer, a null body
                        // or an error changes nothing.
                        if (response != null && response.isSuccessful() && response.body() != null) {
                            Iterable<BrandFollower> brandFollowers =
                                    Collections2.filter(response.body(), this::isSponsorFollower);
                            List<BrandFollower> followers = Lists.newArrayList(brandFollowers);
                            SwrveAttributes.updateHostOfferConsent(!followers.isEmpty());
                            noFollowers.setValue(followers.isEmpty());
                        }
                    }

                    // Matches the same sponsor id that followBrand follows.
                    private boolean isSponsorFollower(BrandFollower follower) {
                        return follower.getSponsor() == 1;
                    }

                    @Override
                    public void onError(final Throwable t) {
                    }
                });
    }

    /**
     * When sponsors are already synced, it reports them as fetched without a request. Otherwise
     * sponsorsFetched becomes true whatever the outcome, so the screen is never left waiting. Only
     * a successful answer marks sponsors synced.
     */
    public void fetchSponsors() {
        if (AppState.requireInstance().isSponsorsSynced()) {
            sponsorsFetched.setValue(true);
        } else {
            // The default of 400 is replaced by the number in the copy entry when that text
            // parses. Example: "250" gives 250; unparsable text throws, the exception is caught,
            // and 400 stays.
            int pageSize = 400;
            try {
                String size = ContentfulCopyLoader.
                        getDescriptionText(getApplication(), "1QgHXN5FhR9u5Uh4GfqlRL", "400");
                pageSize = Integer.parseInt(size);
            } catch (Exception ex) {
                //no impl
            }
            Map<String, Object> options = new HashMap<>();
            options.put("page_size", pageSize);
            options.put("ordering", "-created_ts");
            options.put("status", "A");
            RemoteDataSync.fetchSponsors(AppState.requireInstance().getSsoAccessToken(), options,
                    new RemoteDataSync.ResultCallback<List<Sponsor>>() {
                        @Override
                        public void onSuccess(Response<List<Sponsor>> response) {
                            if (response != null && response.isSuccessful()) {
                                AppState.requireInstance().setSponsorsSynced(true);
                            }
                            sponsorsFetched.setValue(true);
                        }

                        @Override
                        public void onError(Throwable t) {
                            sponsorsFetched.setValue(true);
                        }
                    });
        }
    }

    /**
     * Only starts the industry fetch. loadData must have run first, because the callbacks read the
     * Realm.
     */
    public void loadCategories(Context context) {
        fetchIndustries(context);
    }

    public MutableLiveData<List<Category>> getCategories() {
        return categories;
    }

    public MutableLiveData<Boolean> getSponsorsFetched() {
        return sponsorsFetched;
    }

    public MutableLiveData<Boolean> getFollowState() {
        return followState;
    }
}

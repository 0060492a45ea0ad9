/*
 * Tracks whether the member follows one sponsor and whether all sponsors are followed, and
 * publishes both as LiveData. MemberApi and RemoteDataSync calls send the SSO token and member
 * number. Their callbacks set the LiveData, falling back to cached Realm records when the
 * all-sponsor state or the followings list cannot be read. setSponsorId must be called before
 * following, unfollowing or loading followers, because those read the field. The toggle and
 * refresh methods look at the current LiveData value and at network or notification-permission
 * state, then either call the server or republish the value.
 */
package app.sponsor;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.members.MemberApi;
import app.support.NotificationUtils;

import com.priberex.everyday.utilities.AnalyticsTracker;
import com.priberex.everyday.utilities.AppState;
import com.priberex.everyday.utilities.OfferHelper;
import com.priberex.everyday.utilities.SwrveAttributes;
import com.priberex.sdk.models.BrandFollower;
import com.priberex.sdk.models.MemberDetails;
import com.priberex.sdk.models.MemberDetailsResponse;
import com.priberex.sdk.models.Sponsor;

import priberex.network.RemoteDataSync;

import io.realm.Realm;

import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

public class SponsorFollowViewModel extends AndroidViewModel {

    /**
     * Stays 0 until setSponsorId is called.
     */
    private int sponsorId;
    private Application application;
    /**
     * Holds true, false, or null when the last follow or unfollow request failed.
     */
    private MutableLiveData<Boolean> sponsorFollowed = new MutableLiveData<>();
    /**
     * Null until the first result; the toggle and refresh methods treat null as false.
     */
    private MutableLiveData<Boolean> allSponsorsFollowed = new MutableLiveData<>();
    /**
     * initialized and pending are flags kept for callers; no code in this class reads them.
     */
    private boolean initialized;
    private boolean pending;

    /**
     * Set to 2 by every toggle, refresh and setFollowing call, and raised by one in each callback
     * of loadSponsorFollowers and fetchMemberDetails.
     */
    private int requestCount = 0;

    public SponsorFollowViewModel(Application application) {
        super(application);
        this.application = application;
    }

    /**
     * Asks the server to set the opposite of currentlyFollowed (true sends all_sponsor_follower
     * false) and publishes the value in the returned MemberDetails, or the cached value if the
     * call fails.
     */
    private void fetchAllSponsorFollowed(boolean currentlyFollowed) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("all_sponsor_follower", !currentlyFollowed); // request the opposite of the current state
        map.put("member_id", OfferHelper.getSkywardsNumber());
        String token = AppState.requireInstance().getSsoAccessToken();
        String memberId = OfferHelper.getSkywardsNumber();
        RemoteDataSync.fetchMemberProfile(token, memberId, map, new RemoteDataSync.ResultCallback<MemberDetails>() {
            @Override
            public void onSuccess(Response<MemberDetails> response) {
                Boolean followed;
                if (response != null && response.isSuccessful()) {
                    MemberDetails details = response.body();
                    if (details != null) {
                        followed = details.getIsAllSponsorFollowed();
                    } else {
                        // Even with an empty body the cached value is still sent to
                        // SwrveAttributes below, because that call runs on every successful
                        // response.
                        followed = readCachedAllSponsorFollowed();
                    }
                    SwrveAttributes.updateAllPartnerConsent(followed);
                } else {
                    followed = readCachedAllSponsorFollowed();
                }
                allSponsorsFollowed.setValue(followed);
            }

            @Override
            public void onError(Throwable error) {
                allSponsorsFollowed.setValue(readCachedAllSponsorFollowed());
            }
        });
    }

    /**
     * Logs analytics before sending the request, only for sponsors found in the cache and not for
     * sponsor id 1.
     */
    private void followSponsor() {
        Realm realm = Realm.getDefaultInstance();
        Sponsor sponsor = realm.where(Sponsor.class).equalTo("id", sponsorId).findFirst();
        if (sponsor != null && sponsorId != 1) {
            AnalyticsTracker.logNotifyMe(sponsor.getName(), localizeIndustry(sponsor.getIndustry()));
        }
        // The name and industry are read before the instance is closed, because they are taken
        // from the managed object.
        realm.close();
        String token = AppState.requireInstance().getSsoAccessToken();
        String memberId = OfferHelper.getSkywardsNumber();
        MemberApi.followSponsor("" + sponsorId, token, memberId, new MemberApi.ApiCallback<BrandFollower>() {
            @Override
            public void onError(Throwable error) {
                // Null marks a failed request, which differs from false for not following.
                sponsorFollowed.setValue(null);
            }

            @Override
            public void onSuccess(Response<BrandFollower> response) {
                if (response.isSuccessful()) {
                    Boolean followed = true;
                    SwrveAttributes.updateHostOfferConsent(followed);
                    sponsorFollowed.setValue(followed);
                } else {
                    sponsorFollowed.setValue(null);
                }
            }
        });
    }

    /**
     * On success it deletes the cached BrandFollower rows for the sponsor, so readCachedFollowing
     * reports false afterwards.
     */
    private void unfollowSponsor() {
        String token = AppState.requireInstance().getSsoAccessToken();
        String memberId = OfferHelper.getSkywardsNumber();
        MemberApi.unfollowSponsor("" + sponsorId, token, memberId, new MemberApi.ApiCallback<BrandFollower>() {
            private void deleteFollowerRecords(Realm realm) {
                realm.where(BrandFollower.class)
                        .equalTo("sponsor", sponsorId)
                        .findAll().deleteAllFromRealm();
            }

            @Override
            public void onError(Throwable error) {
                sponsorFollowed.setValue(null);
            }

            @Override
            public void onSuccess(Response<BrandFollower> response) {
                if (response.isSuccessful()) {
                    Boolean followed = false;
                    SwrveAttributes.updateHostOfferConsent(followed);

                    // The sponsorId field is read when the response arrives, not when the request
                    // was sent.
                    try (Realm realm = Realm.getDefaultInstance()) {
                        realm.executeTransaction(this::deleteFollowerRecords);
                    }
                    sponsorFollowed.setValue(followed);
                } else {
                    sponsorFollowed.setValue(null);
                }
            }
        });
    }

    /**
     * Reads only the first cached MemberDetails row and returns false when there is none.
     */
    private Boolean readCachedAllSponsorFollowed() {
        try (Realm realm = Realm.getDefaultInstance()) {
            MemberDetails details = realm
                    .where(MemberDetails.class)
                    .findFirst();
            return details != null && details.getIsAllSponsorFollowed();
        }
    }

    /**
     * Returns true if any cached BrandFollower row matches the id.
     */
    private Boolean readCachedFollowing(int sponsorId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(BrandFollower.class)
                    .equalTo("sponsor", sponsorId)
                    .findFirst() != null;
        }
    }

    private String localizeIndustry(String industry) {
        return OfferHelper.getSelectedCategoryName(industry, application);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isPending() {
        return pending;
    }

    /**
     * With notifications enabled, true is republished and false or null triggers a toggle, which
     * asks the server to follow all. With notifications disabled, the current value is
     * republished, with null turned into false.
     */
    public void refreshAllSponsorsFollowed() {
        requestCount = 2;
        if (NotificationUtils.areNotificationsEnabled(application)) {
            if (allSponsorsFollowed.getValue() != null && allSponsorsFollowed.getValue()) {
                allSponsorsFollowed.setValue(true);
            } else {
                toggleAllSponsorsFollowed();
            }
        } else {
            allSponsorsFollowed.setValue(allSponsorsFollowed.getValue() != null && allSponsorsFollowed.getValue());
        }
    }

    /**
     * Same decision as refreshAllSponsorsFollowed, for the single sponsor: with notifications
     * enabled, false or null leads to a follow request.
     */
    public void refreshSponsorFollowed() {
        requestCount = 2;
        if (NotificationUtils.areNotificationsEnabled(application)) {
            if (sponsorFollowed.getValue() != null && sponsorFollowed.getValue()) {
                sponsorFollowed.setValue(true);
            } else {
                toggleSponsorFollowed();
            }
        } else {
            sponsorFollowed.setValue(sponsorFollowed.getValue() != null && sponsorFollowed.getValue());
        }
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setSponsorId(int sponsorId) {
        this.sponsorId = sponsorId;
    }

    /**
     * Offline, nothing is sent and the current value is republished, with null shown as false.
     */
    public void toggleSponsorFollowed() {
        requestCount = 2;
        if (OfferHelper.isNetworkConnected(application)) {
            if (sponsorFollowed.getValue() != null && sponsorFollowed.getValue()) {
                unfollowSponsor();
            } else {
                followSponsor();
            }
        } else {
            sponsorFollowed.setValue(sponsorFollowed.getValue() != null && sponsorFollowed.getValue());
        }
    }

    /**
     * Follows or unfollows the sponsor set by setSponsorId; the answer arrives in getSponsorFollowed.
     */
    public void setFollowing(boolean following) {
        // Unlike toggleSponsorFollowed, this sends the request without checking the network.
        requestCount = 2;
        if (following) {
            followSponsor();
        } else {
            unfollowSponsor();
        }
    }

    public void toggleAllSponsorsFollowed() {
        requestCount = 2;
        if (OfferHelper.isNetworkConnected(application)) {
            // Null counts as not followed, so the request asks to follow all.
            boolean currentlyFollowed = allSponsorsFollowed.getValue() != null && allSponsorsFollowed.getValue();
            fetchAllSponsorFollowed(currentlyFollowed);
        } else {
            allSponsorsFollowed.setValue(allSponsorsFollowed.getValue() != null && allSponsorsFollowed.getValue());
        }
    }

    public void loadSponsorFollowers() {
        String token = AppState.requireInstance().getSsoAccessToken();
        String memberId = OfferHelper.getSkywardsNumber();
        // Captures the sponsor id at call time, so a later setSponsorId does not change which
        // sponsor this response is checked against.
        int followedSponsor = sponsorId;
        MemberApi.fetchFollowings(token, memberId, new MemberApi.ApiCallback<List<BrandFollower>>() {
            // Only the sponsor set by setSponsorId before this call counts here, and the cache
            // fallbacks below read that sponsor too.
            private boolean isFollowingSponsor(BrandFollower brandFollower) {
                return brandFollower.getSponsor() == followedSponsor;
            }

            @Override
            public void onError(Throwable error) {
                ++requestCount;
                sponsorFollowed.setValue(readCachedFollowing(followedSponsor));
            }

            @Override
            public void onSuccess(Response<List<BrandFollower>> response) {
                ++requestCount;
                if (response != null && response.isSuccessful() && response.body() != null) {
                    List<BrandFollower> brandFollowers = response.body();
                    // Following is true if any returned entry names the captured sponsor; for
                    // example, entries for sponsors 3 and 7 give true when the id is 7.
                    List<BrandFollower> filtered = com.google.common.collect.Lists
                            .newArrayList(com.google.common.collect.Collections2.filter(brandFollowers, brandFollower ->
                                    isFollowingSponsor(brandFollower)));
                    boolean following = !filtered.isEmpty();
                    SwrveAttributes.updateHostOfferConsent(following);
                    sponsorFollowed.setValue(following);
                } else {
                    sponsorFollowed.setValue(readCachedFollowing(followedSponsor));
                }
            }
        });
    }

    public MutableLiveData<Boolean> getAllSponsorsFollowed() {
        return allSponsorsFollowed;
    }

    public MutableLiveData<Boolean> getSponsorFollowed() {
        return sponsorFollowed;
    }

    /**
     * Reads the all-sponsor flag without changing it, falling back to the cache the same way
     * fetchAllSponsorFollowed does.
     */
    public void fetchMemberDetails() {
        String token = AppState.requireInstance().getSsoAccessToken();
        RemoteDataSync.fetchMemberDetails(token, new RemoteDataSync.ResultCallback<MemberDetailsResponse>() {
            @Override
            public void onSuccess(Response<MemberDetailsResponse> response) {
                ++requestCount;
                Boolean followed;
                if (response != null && response.isSuccessful()) {
                    MemberDetailsResponse data = response.body();
                    // A missing body or missing nested details both fall back to the cached value.
                    MemberDetails details = data == null ? null : data.getMemberDetails();
                    if (details != null) {
                        followed = details.getIsAllSponsorFollowed();
                    } else {
                        followed = readCachedAllSponsorFollowed();
                    }
                    SwrveAttributes.updateAllPartnerConsent(followed);
                } else {
                    followed = readCachedAllSponsorFollowed();
                }
                allSponsorsFollowed.setValue(followed);
            }

            @Override
            public void onError(Throwable error) {
                ++requestCount;
                Boolean followed = readCachedAllSponsorFollowed();
                allSponsorsFollowed.setValue(followed);
            }
        });
    }

    /**
     * For example, after a toggle sets 2, completed callbacks from loadSponsorFollowers and
     * fetchMemberDetails bring it to 4.
     */
    public int getRequestCount() {
        return requestCount;
    }
}

/*
 * Static client for member, session and sponsor-following requests. The asynchronous methods each
 * create a Retrofit MemberService from RetrofitFactory and pass the call to enqueueCall.
 * enqueueCall reports the outcome to the caller and then runs a follow-up step for that call,
 * which either logs the reply or saves followers to Realm. refreshToken is the only blocking call;
 * on a 400 or 401 it clears the stored refresh token and posts a SessionExpiredEvent on the main
 * thread.
 */
package app.members;

import android.os.Handler;
import android.os.Looper;

import com.priberex.everyday.models.EKMemberDetail;
import com.priberex.everyday.models.EKSSOAccessToken;
import com.priberex.everyday.utilities.AppState;
import com.priberex.everyday.utilities.OfferHelper;
import com.priberex.sdk.models.BrandFollower;

import app.support.PriberexConfig;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.events.EventDispatcher;
import app.events.SessionExpiredEvent;

import app.network.AuthHeaders;
import app.network.RetrofitFactory;

import app.logging.ErrorLogger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberApi {

    public interface ApiCallback<T> {
        void onError(Throwable throwable);

        void onSuccess(Response<T> response);
    }

    public interface ResponseHandler<T> {
        void handleResponse(Response<T> response);
    }

    /**
     * Retrofit calls onResponse for every HTTP reply, including 4xx and 5xx, so
     * apiCallback.onSuccess also receives error responses and must check isSuccessful. The handler
     * runs after the callback, and only when a reply arrives, never on a network failure. The
     * handler must not be null, but apiCallback may be.
     */
    private static <T> void enqueueCall(Call<T> call, final ApiCallback<T> apiCallback, final ResponseHandler<T> responseHandler) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> enqueuedCall, Response<T> response) {
                if (apiCallback != null) {
                    apiCallback.onSuccess(response);
                }
                responseHandler.handleResponse(response);
            }

            @Override
            public void onFailure(Call<T> enqueuedCall, Throwable throwable) {
                ErrorLogger.logError(throwable, "onFailure: ");
                if (apiCallback != null) {
                    apiCallback.onError(throwable);
                }
            }
        });
    }

    /**
     * Unlike the other asynchronous methods, this one sends the request even with a null callback;
     * the reply is then only logged.
     */
    public static void exchangeAuthCode(String authorizationCode, final ApiCallback<EKMemberDetail> apiCallback) {
        MemberService memberService = RetrofitFactory.getClient().create(MemberService.class);
        HashMap hashMap = new HashMap();
        hashMap.put("grantType", "authorization_code");
        hashMap.put("authorizationCode", authorizationCode);
        enqueueCall(memberService.registerMember(hashMap), apiCallback, response -> logResponse(response));
    }

    private static <T> void logResponse(Response<T> response) {
        if (response.isSuccessful()) {
            ErrorLogger.debug(response.toString());
        }
    }

    public static void refreshTokenAsync(String refreshToken, final ApiCallback<EKSSOAccessToken> apiCallback) {
        // With no callback the method returns without sending anything; the same guard opens the
        // fetch, follow, unfollow and followings methods.
        if (apiCallback == null) {
            return;
        }
        MemberService memberService = RetrofitFactory.getClient().create(MemberService.class);
        HashMap hashMap = new HashMap();
        hashMap.put("grantType", "refresh_token");
        hashMap.put("refreshToken", refreshToken);
        // This path does not clear the refresh token on a 400 or 401; only the blocking
        // refreshToken does that.
        enqueueCall(memberService.refreshSession(OfferHelper.getSkywardsNumber(), hashMap), apiCallback, response -> logResponse(response));
    }

    /**
     * execute() runs the request on the calling thread and returns its reply; the token body is
     * returned on success, and null in every other case, including exceptions.
     */
    public static EKSSOAccessToken refreshToken(String refreshToken) {
        try {
            MemberService memberService = RetrofitFactory.getClient().create(MemberService.class);
            HashMap hashMap = new HashMap();
            hashMap.put("grantType", "refresh_token");
            hashMap.put("refreshToken", refreshToken);
            Response<EKSSOAccessToken> execute = memberService.refreshSession(OfferHelper.getSkywardsNumber(), hashMap).execute();
            if (execute.isSuccessful()) {
                return execute.body();
            }
            // Only 400 and 401 count as an expired session; other error codes, such as 500, return
            // null and keep the stored token.
            if (execute.code() == 401 || execute.code() == 400) {
                clearRefreshToken();
                // The event is posted through the main looper, so subscribers get it on the UI
                // thread even when this runs on a worker thread.
                new Handler(Looper.getMainLooper()).post(() -> notifySessionExpired());
            }
            return null;
        } catch (Exception ignored) {
            // a failed request yields no token
            return null;
        }
    }

    public static void fetchMemberDetail(String accessToken, String memberId, final ApiCallback<EKMemberDetail> apiCallback) {
        if (apiCallback == null) {
            return;
        }
        // This request goes to the configured refresh URL rather than the default client's base
        // URL, and the member id fills both the path and the body.
        MemberService memberService = RetrofitFactory.getClientForUrl(PriberexConfig.getInstance().getRefreshUrl()).create(MemberService.class);
        HashMap hashMap = new HashMap();
        hashMap.put("service", "CRIS");
        hashMap.put("member_id", memberId);
        enqueueCall(memberService.updateMemberDetail(memberId, AuthHeaders.forToken(accessToken), hashMap), apiCallback, response -> logResponse(response));
    }

    public static void followSponsor(String sponsorId, String accessToken, String memberId, ApiCallback<BrandFollower> apiCallback) {
        if (apiCallback == null) {
            return;
        }
        MemberService memberService = RetrofitFactory.getClient().create(MemberService.class);
        HashMap hashMap = new HashMap();
        hashMap.put("sponsor", sponsorId);
        hashMap.put("member_id", memberId);
        // On a successful reply with a body, storeFollower inserts or updates that one follower in
        // Realm; unfollowSponsor only logs and never removes the local record.
        enqueueCall(memberService.followSponsorRequest(sponsorId, hashMap, AuthHeaders.forToken(accessToken)), apiCallback, response -> storeFollower(response));
    }

    private static void storeFollower(Response<BrandFollower> response) {
        if (response.isSuccessful()) {
            BrandFollower brandFollower = response.body();
            if (brandFollower != null) {
                try (Realm defaultInstance = Realm.getDefaultInstance()) {
                    defaultInstance.executeTransaction(realm -> saveFollower(brandFollower, realm));
                }
            }
        }
    }

    public static void unfollowSponsor(String sponsorId, String accessToken, String memberId, ApiCallback<BrandFollower> apiCallback) {
        if (apiCallback == null) {
            return;
        }
        MemberService memberService = RetrofitFactory.getClient().create(MemberService.class);
        HashMap hashMap = new HashMap();
        hashMap.put("sponsor", sponsorId);
        hashMap.put("member_id", memberId);
        enqueueCall(memberService.unfollowSponsorRequest(sponsorId, hashMap, AuthHeaders.forToken(accessToken)), apiCallback, response -> logResponse(response));
    }

    public static void fetchFollowings(String accessToken, String memberId, ApiCallback<List<BrandFollower>> apiCallback) {
        if (apiCallback == null) {
            return;
        }
        // Sends one request with a page size of 400; storeFollowings then treats the returned list
        // as the full set of followings.
        enqueueCall(RetrofitFactory.getClient().create(MemberService.class).getFollowings(memberId, 400, AuthHeaders.forToken(accessToken)), apiCallback, response -> storeFollowings(response));
    }

    private static void storeFollowings(Response<List<BrandFollower>> response) {
        if (response.isSuccessful()) {
            final List<BrandFollower> list = response.body();
            if (list != null) {
                try (Realm defaultInstance = Realm.getDefaultInstance()) {
                    defaultInstance.executeTransaction(realm -> replaceFollowers(list, realm));
                }
            }
        }
    }

    /**
     * Runs inside the caller's transaction: upserts each fetched follower, then deletes stored
     * ones whose id is absent. An empty list adds no conditions, so the query matches every stored
     * follower and deletes them all.
     */
    private static void replaceFollowers(List<BrandFollower> list, Realm realm) {
        ArrayList<Integer> followerIds = new ArrayList<>();
        for (BrandFollower brandFollower : list) {
            followerIds.add(Integer.valueOf(brandFollower.getId()));
            realm.insertOrUpdate(brandFollower);
        }
        // drop every stored follower that is not in the fetched list
        RealmQuery<BrandFollower> query = realm.where(BrandFollower.class);
        for (Integer id : followerIds) {
            // Conditions chain with AND: for ids 3 and 7 the query matches rows where id != 3 and
            // id != 7, and those rows are deleted.
            query = query.notEqualTo("id", id);
        }
        query.findAll().deleteAllFromRealm();
    }

    private static void saveFollower(BrandFollower brandFollower, Realm realm) {
        realm.insertOrUpdate(brandFollower);
    }

    private static void clearRefreshToken() {
        try {
            // Any exception is swallowed, so the session-expired event is still posted.
            AppState.requireInstance().removeKeys(AppState.Key.EK_SSO_REFRESH_TOKEN);
        } catch (Exception ignored) {
        }
    }

    private static void notifySessionExpired() {
        EventDispatcher.getInstance().post(new SessionExpiredEvent());
    }
}

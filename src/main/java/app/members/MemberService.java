/*
 * Retrofit interface that declares the member endpoints as paths relative to the client's base
 * URL; MemberApi creates it from RetrofitFactory and enqueues or executes the returned Calls. Maps
 * passed as @Body are serialized by the client's converter.
 */
package app.members;

import com.priberex.everyday.models.EKMemberDetail;
import com.priberex.everyday.models.EKSSOAccessToken;
import com.priberex.sdk.models.BrandFollower;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MemberService {
    @POST("ek/member/")
    Call<EKMemberDetail> registerMember(@Body Map<String, String> body);

    /**
     * Authorization is passed per call as a ready header value from AuthHeaders.forToken in
     * MemberApi; registerMember and refreshSession send no such header.
     */
    @GET("members/{memberId}/sponsors/followings/")
    Call<List<BrandFollower>> getFollowings(@Path("memberId") String memberId, @Query("page_size") int pageSize, @Header("Authorization") String authorization);

    @POST("sponsors/{sponsor_id}/follower/")
    Call<BrandFollower> followSponsorRequest(@Path("sponsor_id") String sponsorId, @Body Map body, @Header("Authorization") String authorization);

    @HTTP(hasBody = true, method = "DELETE", path = "sponsors/{sponsor_id}/follower/")
    Call<BrandFollower> unfollowSponsorRequest(@Path("sponsor_id") String sponsorId, @Body Map body, @Header("Authorization") String authorization);

    @PUT("ek/member/{memberId}")
    Call<EKSSOAccessToken> refreshSession(@Path("memberId") String memberId, @Body Map<String, String> body);

    @PUT("members/{skywardsID}/refresh/")
    Call<EKMemberDetail> updateMemberDetail(@Path("skywardsID") String skywardsId, @Header("Authorization") String authorization, @Body Map<String, Object> body);
}

/*
 * Retrofit interface for the loyalty REST endpoints, with paths relative to the base URL of the
 * Retrofit that creates it. Every method takes the full Authorization header value, such as the
 * one AuthHeaders.forToken builds. Each method returns an unstarted Call, so nothing is sent until
 * the caller executes or enqueues it.
 */
package api;

import com.priberex.sdk.models.LookUp;
import com.priberex.sdk.models.MemberBalance;
import com.priberex.sdk.models.MemberDetails;
import com.priberex.sdk.models.MemberDetailsResponse;
import com.priberex.sdk.models.Offer;
import com.priberex.sdk.models.Sponsor;
import com.priberex.sdk.models.SponsorLocation;
import com.priberex.sdk.models.bits.BitResponse;
import com.priberex.sdk.models.bits.PriberexBit;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The loyalty API behind RemoteDataSync. List calls take their filters as query parameters;
 * member calls act on the member the token belongs to.
 */
public interface GravtyApiService {
    /**
     * type selects the lookup list, and active is sent as the text true or false.
     */
    @GET("lookups/")
    Call<List<LookUp>> getLookUps(@Query("type") String type, @Query("active") boolean active, @Header("Authorization") String authorization);

    /**
     * The "next" response header carries the key of the following page, for getBitsByKey.
     */
    @GET("bits/")
    Call<List<PriberexBit>> getBits(@QueryMap Map<String, Object> query, @Header("Authorization") String authorization);

    /**
     * Follows one page: key is the value from a previous response's next header.
     */
    @GET("bits/")
    Call<List<PriberexBit>> getBitsByKey(@Query("page_key") String key, @Header("Authorization") String authorization);

    @GET("members/balances/")
    Call<List<MemberBalance>> getMemberBalances(@Header("Authorization") String authorization);

    @GET("members/details/")
    Call<MemberDetailsResponse> getMemberDetails(@Header("Authorization") String authorization);

    /**
     * A null offset or pageSize leaves that parameter out of the URL, as Retrofit does for null
     * query values.
     */
    @GET("offers/")
    Call<List<Offer>> getOffers(@Query("offset") String offset, @Query("page_size") Integer pageSize, @Query("ordering") String sort, @Header("Authorization") String authorization);

    @GET("offers/")
    Call<List<Offer>> queryOffers(@QueryMap Map<String, Object> query, @Header("Authorization") String authorization);

    /**
     * Sends the body with PUT to the member's path and reads MemberDetails from the answer.
     */
    @PUT("members/{memberId}/")
    Call<MemberDetails> getMemberProfile(@Path("memberId") String memberId, @Body Map<String, Object> body, @Header("Authorization") String authorization);

    @GET("sponsors/{id}/")
    Call<Sponsor> getSponsor(@Path("id") int id, @QueryMap Map<String, Object> options, @Header("Authorization") String authorization);

    @GET("sponsors/")
    Call<List<Sponsor>> getSponsors(@QueryMap Map<String, Object> options, @Header("Authorization") String authorization);

    @GET("locations/")
    Call<List<SponsorLocation>> getSponsorLocations(@QueryMap Map<String, Object> options, @Header("Authorization") String authorization);

    /**
     * Posts a new bit built from the body map; the answer is a BitResponse, not a bit.
     */
    @POST("bits/")
    Call<BitResponse> submitBit(@Body Map<String, Object> body, @Header("Authorization") String authorization);
}

/*
 * Exchanges the authorization code in a sign-in redirect URL for member details and publishes the
 * outcome through a LiveData. authenticate first records requestTime, then pulls the code out with
 * extractAuthCode and hands it to MemberApi. On a successful response with a body, it stores the
 * SSO token and member detail in AppState, identifies the user with Swrve by a SHA-512 hash of the
 * member number, logs analytics and only then posts the detail. Each failure path posts null
 * instead, so observers of getMemberDetail get one value per callback.
 */
package app.sponsor;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.members.MemberApi;

import com.priberex.everyday.models.EKMemberDetail;
import com.priberex.everyday.utilities.AnalyticsTracker;
import com.priberex.everyday.utilities.AppState;
import com.priberex.everyday.utilities.OfferHelper;
import com.swrve.sdk.SwrveIdentityResponse;
import com.swrve.sdk.SwrveSDK;

import app.logging.ErrorLogger;

import java.util.Calendar;
import java.util.HashMap;

import retrofit2.Response;

public class AuthViewModel extends AndroidViewModel {

    /**
     * Receives the exchanged member detail, or null for a failed exchange, a missing body or a
     * transport error. The local variable inside onSuccess shadows this field, so writes use the
     * AuthViewModel.this qualifier.
     */
    private MutableLiveData<EKMemberDetail> memberDetail = new MutableLiveData<>();
    private String errorMessage = "Failure";
    private Calendar requestTime;
    private AppState appState;
    private Application application;

    public AuthViewModel(Application application) {
        super(application);
        this.appState = AppState.getInstance(application);
        this.application = application;
    }

    // Returns the text between the redirect prefix (29 characters) and the state parameter.
    private String extractAuthCode(String url) {
        // For "example-rewardapp:/auth?code=abc&state=x" the result is "abc". A null, empty or
        // prefix-less URL, or one without "&state=" after the code, gives null, which is still
        // sent to exchangeAuthCode.
        if (!TextUtils.isEmpty(url) && url.contains("example-rewardapp:/auth?code=") && url.contains("&state=")) {
            return url.substring(url.indexOf("example-rewardapp:/auth?code=") + 29, url.indexOf("&state="));
        }
        return null;
    }

    public void authenticate(String url) {
        // Recorded before the request so getRequestTime reports when the latest attempt began; it
        // stays null until authenticate is first called.
        requestTime = Calendar.getInstance();

        String authCode = extractAuthCode(url);
        MemberApi.exchangeAuthCode(authCode, new MemberApi.ApiCallback<EKMemberDetail>() {
            @Override
            public void onSuccess(Response<EKMemberDetail> result) {
                if (result.isSuccessful()) {
                    EKMemberDetail memberDetail = result.body();
                    if(memberDetail != null){
                        // Both writes happen before setValue below, and setValue notifies
                        // observers synchronously, so an observer reacting to the posted detail
                        // finds the token and member detail already stored.
                        AppState.requireInstance().saveSsoToken(memberDetail.getToken());
                        appState.saveMemberDetail(memberDetail);
                        // The member number reaches Swrve only as its SHA-512 hex digest. The
                        // identify result arrives asynchronously and only produces an
                        // identity.success or identity.error event, without holding up the posting
                        // below.
                        String hash = OfferHelper.sha512Hex(OfferHelper.getSkywardsNumber());
                        SwrveSDK.identify(hash, new SwrveIdentityResponse() {

                            @Override
                            public void onSuccess(String swrveId, String externalId) {
                                HashMap<String, String> data = new HashMap<>();
                                data.put("message", swrveId);
                                data.put("swrve_user_id", externalId);
                                SwrveSDK.event("identity.success", data);
                            }

                            @Override
                            public void onError(int responseCode, String responseBody) {
                                HashMap<String, String> data = new HashMap<>();
                                data.put("message", responseBody);
                                data.put("error_code", responseCode + "");
                                SwrveSDK.event("identity.error", data);
                            }
                        });
                        AnalyticsTracker.logSkywardsUser();
                        AnalyticsTracker.logLocationServiceStatus(OfferHelper.hasFineLocationPermission(application));
                        AuthViewModel.this.memberDetail.setValue(memberDetail);
                    }else{
                        AuthViewModel.this.memberDetail.setValue(null);
                    }
                } else {
                    AuthViewModel.this.memberDetail.setValue(null);
                }
            }

            @Override
            public void onError(Throwable exception) {
                // Logs the fixed text "Failure" held in errorMessage, not the exception itself.
                ErrorLogger.logError(errorMessage);
                AuthViewModel.this.memberDetail.setValue(null);
            }
        });
    }

    public MutableLiveData<EKMemberDetail> getMemberDetail() {
        return memberDetail;
    }

    public Calendar getRequestTime() {
        return requestTime;
    }
}

/*
 * Refreshes member profile data and the SSO token through MemberApi callbacks. loadMemberDetail
 * stores a fetched member detail, updates engagement attributes and analytics, and announces the
 * change with a local broadcast. refreshSsoToken saves a renewed token and reports the outcome as
 * an HTTP status code through resultCode.
 */
package app.sponsor;

import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.priberex.everyday.models.EKMemberDetail;
import com.priberex.everyday.models.EKSSOAccessToken;
import com.priberex.everyday.utilities.AnalyticsTracker;
import com.priberex.everyday.utilities.AppState;
import com.priberex.everyday.utilities.OfferHelper;
import com.priberex.everyday.utilities.SwrveAttributes;
import com.swrve.sdk.SwrveSDK;

import app.members.MemberApi;

import retrofit2.Response;

public class ProfileViewModel extends AndroidViewModel {

    /**
     * Holds the status of the last token refresh: the HTTP code when a reply arrived, or 500 when
     * the call failed without one.
     */
    private MutableLiveData<Integer> resultCode = new MutableLiveData<>();
    private Application application;

    public ProfileViewModel(Application application) {
        super(application);
        // Kept so that AppState.getInstance and LocalBroadcastManager can be given the application
        // context.
        this.application = application;
    }

    public MutableLiveData<Integer> getResultCode() {
        return resultCode;
    }

    /**
     * On a successful response it saves the detail, updates attributes and analytics, then
     * broadcasts "com.priberex.everyday.updateProfile". Error responses and failures change no state
     * and notify no one.
     */
    public void loadMemberDetail() {

        String accessToken = AppState.getInstance(application).getSsoAccessToken();

        String memberNumber = OfferHelper.getSkywardsNumber();

        MemberApi.fetchMemberDetail(accessToken, memberNumber, new MemberApi.ApiCallback<EKMemberDetail>() {
            @Override
            public void onSuccess(Response<EKMemberDetail> response) {

                if (response.isSuccessful()) {

                    EKMemberDetail detail = response.body();
                    // The save runs before the attribute, analytics and broadcast steps, so
                    // anything those steps read from AppState sees the new detail.
                    AppState.getInstance(application).saveMemberDetail(detail);

                    SwrveSDK.userUpdate(SwrveAttributes.addTierAndMilesAttributes(null));
                    AnalyticsTracker.logSkywardsUser();

                    // Sent only after the save, so a receiver for this action that reads AppState
                    // gets the updated detail.
                    Intent intent = new Intent("com.priberex.everyday.updateProfile");
                    LocalBroadcastManager.getInstance(application).sendBroadcast(intent);
                }

            }

            @Override
            public void onError(Throwable t) {
            }
        });

    }

    public void refreshSsoToken() {

        // The refresh token is read at call time, so a token saved by an earlier refresh is the
        // one sent.
        String refreshToken = AppState.requireInstance().getSsoRefreshToken();

        MemberApi.refreshTokenAsync(refreshToken, new MemberApi.ApiCallback<EKSSOAccessToken>() {
                    @Override
                    public void onSuccess(Response<EKSSOAccessToken> response) {
                        if (response.isSuccessful()) {
                            EKSSOAccessToken ekssoAccessToken = response.body();
                            // The token is saved only for a successful reply with a non-null body.
                            // Other replies leave the stored token as it was.
                            if (ekssoAccessToken != null) {
                                AppState.requireInstance().saveSsoToken(ekssoAccessToken);
                            }
                        }

                        // Posted for every reply, successful or not, so observers can branch on
                        // the code.
                        resultCode.setValue(response.code());
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failure with no reply is reported as 500, which observers cannot tell
                        // apart from a real server 500.
                        resultCode.setValue(500);
                    }
                }
        );
    }
}

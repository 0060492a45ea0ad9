// Stand-in for the Swrve SDK's identify callback (com.swrve.sdk.SwrveIdentityResponse), which is not on
// Maven Central.
package com.swrve.sdk;

public interface SwrveIdentityResponse {

    void onSuccess(String status, String swrveId);

    void onError(int responseCode, String errorMessage);
}

// Stand-in for the Swrve SDK's instance interface (com.swrve.sdk.ISwrveBase), which is not on Maven
// Central.
package com.swrve.sdk;

import java.util.Map;

public interface ISwrveBase {

    void event(String name, Map<String, String> payload);

    void userUpdate(Map<String, String> attributes);

    void identify(String externalUserId, SwrveIdentityResponse callback);
}

// Stand-in for the Swrve SDK's silent push listener (com.swrve.sdk.SwrveSilentPushListener), which is
// not on Maven Central.
package com.swrve.sdk;

import android.content.Context;

import org.json.JSONObject;

public interface SwrveSilentPushListener {

    void onSilentPush(Context context, JSONObject payload);
}

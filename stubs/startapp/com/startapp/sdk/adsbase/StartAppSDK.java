// Stand-in for the StartApp ad SDK, which no registry here serves: it takes the app id and does
// nothing with it. Compiled into the app from stubs/.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }
}

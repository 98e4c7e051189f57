// Stand-in for the Audience Network SDK (com.facebook.ads), whose code loads a dex at run time and
// cannot run here. Only what SurahRahmanActivity calls; no ad service is reached.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}

// Stand-in for the Audience Network SDK (com.facebook.ads), whose code loads a dex at run time and
// cannot run here. Only what SurahRahmanActivity calls: an empty view that never loads an ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}

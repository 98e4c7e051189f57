// Stand-in for the Audience Network SDK (com.facebook.ads), whose code loads a dex at run time and
// cannot run here. Only what SurahRahmanActivity calls.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}

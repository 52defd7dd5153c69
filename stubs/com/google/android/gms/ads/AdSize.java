/* Stand-in for the Google Mobile Ads SDK, which is not served here: no network, no real ad. */
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Only the height is kept here; the SDK's banner is 320 by 50 dp.
     */
    public static final AdSize BANNER = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}

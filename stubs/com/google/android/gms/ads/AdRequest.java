/* Stand-in for the Google Mobile Ads SDK, which is not served here: no network, no real ad. */
package com.google.android.gms.ads;

public class AdRequest {
    /**
     * Set only by tests: every load of this stand-in then fails.
     */
    public static boolean failLoads;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

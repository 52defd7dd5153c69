/* Stand-in for the IronSource SDK, which is not served here: no network, no real ad. */
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize();
}

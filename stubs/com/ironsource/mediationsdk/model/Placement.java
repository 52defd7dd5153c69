/* Stand-in for the IronSource SDK, which is not served here: no network, no real ad. */
package com.ironsource.mediationsdk.model;

/**
 * Carries no reward name or amount here, unlike the SDK's placement.
 */
public class Placement {
}

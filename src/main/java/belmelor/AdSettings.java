package belmelor;

/**
 * Ad timing shared by the screens through FullscreenActivity.settings.
 */
public class AdSettings {
    /**
     * Time of the last interstitial attempt in ms; 0 means none yet.
     */
    public long lastAdShowTime = 0;

    /**
     * Length of a premium session: two minutes.
     */
    public long getSessionMillis() {
        return 2 * 60 * 1000L;
    }
}

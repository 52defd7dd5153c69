package belmelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.google.android.gms.ads.AdRequest;
import com.vladimir.belmelor.R;

import org.junit.Test;

public class GameActivityTest extends AppTest {

    private static void assertLevelWorks(FullscreenActivity main, int levelButton, int backButton, int statsButton) {
        GameActivity game = open(main, levelButton, GameActivity.class);
        assertEquals("17", ((TextView) game.findViewById(R.id.textScore)).getText().toString());
        // A layout pass that leaves the lined frame empty keeps its guide lines.
        View frame = game.findViewById(R.id.frameLayout);
        frame.layout(0, 0, 0, 0);
        assertNotNull(frame.getBackground());
        open(game, statsButton, StatisticActivity.class);
        game.findViewById(backButton).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void bothLevelsShowTheScoreLeaveAndOpenStatistics() {
        savedPreferences().edit().putInt("Score", 17).commit();
        FullscreenActivity main = startMain();
        assertLevelWorks(main, R.id.buttonLevel1, R.id.imageButtonBackGL, R.id.imageButtonStatsGL);
        assertLevelWorks(main, R.id.buttonLevel2, R.id.imageButtonBackGLlvl2, R.id.imageButtonStatsGLlvl2);
    }

    @Test
    public void adsKeepTheFifteenSecondRuleAndFallBackToIronSource() {
        FullscreenActivity main = startMain();
        GameActivity game = open(main, R.id.buttonLevel1, GameActivity.class);
        assertEquals(1, ((FrameLayout) game.findViewById(R.id.adsFL)).getChildCount());
        // Within 15 s of the first opening, back leaves at once.
        long seeded = FullscreenActivity.settings.lastAdShowTime;
        game.findViewById(R.id.imageButtonBackGL).performClick();
        assertTrue(game.isFinishing());
        assertEquals(seeded, FullscreenActivity.settings.lastAdShowTime);

        // Later, back shows the interstitial and leaves once it is dismissed.
        game = open(main, R.id.buttonLevel1, GameActivity.class);
        FullscreenActivity.settings.lastAdShowTime = System.currentTimeMillis() - 16000;
        game.findViewById(R.id.imageButtonBackGL).performClick();
        assertFalse(game.isFinishing());
        idle();
        assertTrue(game.isFinishing());

        // With AdMob failing, IronSource's banner takes the slot and its interstitial is shown.
        AdRequest.failLoads = true;
        game = open(main, R.id.buttonLevel1, GameActivity.class);
        FrameLayout adsLayout = game.findViewById(R.id.adsFL);
        assertEquals(1, adsLayout.getChildCount());
        assertTrue(adsLayout.getChildAt(0) instanceof IronSourceBannerLayout);
        assertTrue(IronSource.isInterstitialReady());
        FullscreenActivity.settings.lastAdShowTime = System.currentTimeMillis() - 16000;
        game.findViewById(R.id.imageButtonStatsGL).performClick();
        assertFalse(IronSource.isInterstitialReady());
        assertNull(shadowOf(game).getNextStartedActivity());
        idle();
        assertOpened(game, StatisticActivity.class);
    }

    @Test
    public void premiumHidesTheAdSlotAndActsAtOnce() {
        FullscreenActivity main = startMain();
        buyPremium(main);
        GameActivity game = open(main, R.id.buttonLevel2, GameActivity.class);
        assertEquals(View.GONE, game.findViewById(R.id.adsFL).getVisibility());
        FullscreenActivity.settings.lastAdShowTime = System.currentTimeMillis() - 16000;
        game.findViewById(R.id.imageButtonStatsGLlvl2).performClick();
        assertOpened(game, StatisticActivity.class);
        game.findViewById(R.id.imageButtonBackGLlvl2).performClick();
        assertTrue(game.isFinishing());
    }
}

package belmelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.vladimir.belmelor.R;

import org.junit.Test;

import java.time.Duration;

public class StatisticActivityTest extends AppTest {

    private static StatisticActivity openStatistics(int score) {
        savedPreferences().edit().putInt("Score", score).commit();
        FullscreenActivity main = startMain();
        return open(open(main, R.id.buttonLevel1, GameActivity.class), R.id.imageButtonStatsGL, StatisticActivity.class);
    }

    private static void assertRewarded(StatisticActivity statistics, int score) {
        assertEquals(score, FullscreenActivity.score);
        assertEquals(score, savedPreferences().getInt("Score", 0));
        assertEquals("" + score, ((TextView) statistics.findViewById(R.id.textView)).getText().toString());
    }

    @Test
    public void rewardedVideoAddsFiftyCappedAtNinetyNine() {
        StatisticActivity statistics = openStatistics(30);
        RecyclerView grid = statistics.findViewById(R.id.rv_stat);
        assertEquals(30, grid.getAdapter().getItemCount());
        assertTrue(grid.getChildCount() > 0);
        View video = statistics.findViewById(R.id.imageButtonVideo);
        assertTrue(video.isEnabled());

        video.performClick();
        idle();
        assertRewarded(statistics, 80);
        // The dismissed ad is replaced by a new one, which lights the button again.
        assertTrue(video.isEnabled());
        video.performClick();
        idle();
        assertRewarded(statistics, 99);

        // With AdMob failing, IronSource's video gives the same reward.
        AdRequest.failLoads = true;
        statistics = openStatistics(10);
        video = statistics.findViewById(R.id.imageButtonVideo);
        assertTrue(video.isEnabled());
        video.performClick();
        idle();
        assertRewarded(statistics, 60);
        assertFalse(video.isEnabled());
    }

    @Test
    public void premiumCountsTheSessionDownThenGrantsWithoutAnAd() {
        FullscreenActivity main = startMain();
        buyPremium(main);
        StatisticActivity statistics = open(open(main, R.id.buttonLevel1, GameActivity.class), R.id.imageButtonStatsGL, StatisticActivity.class);
        TextView label = statistics.findViewById(R.id.label_ad_tw);
        View video = statistics.findViewById(R.id.imageButtonVideo);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(label.getText().toString().matches("1:(29|30)"));
        assertFalse(video.isEnabled());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        assertTrue(video.isEnabled());
        assertEquals(0, FullscreenActivity.timestamp);
        video.performClick();
        assertRewarded(statistics, 50);
        assertFalse(video.isEnabled());
        assertEquals(FullscreenActivity.settings.getSessionMillis(), FullscreenActivity.timestamp);
        idle();
        assertEquals("2:00", label.getText().toString());
    }
}

package belmelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.vladimir.belmelor.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class FullscreenActivityTest extends AppTest {

    @Test
    public void startLoadsSavedStateAndEachButtonOpensItsScreen() {
        savedPreferences().edit().putInt("Score", 42).putBoolean("sett_sound", false)
                .putBoolean("sett_let_random", true).putBoolean("sett_smaller", true)
                .putBoolean("sett_guides", false)
                .putInt("sett_brushcolor", FullscreenActivity.BrushColor.b_red.argb).commit();

        FullscreenActivity main = startMain();

        assertEquals(42, FullscreenActivity.score);
        assertFalse(FullscreenActivity.soundEnabled);
        assertTrue(FullscreenActivity.randomLetters);
        assertTrue(FullscreenActivity.smallerLetters);
        assertFalse(FullscreenActivity.guidesEnabled);
        assertEquals(FullscreenActivity.BrushColor.b_red.argb, FullscreenActivity.brushColor);
        assertEquals(2, FullscreenActivity.skuDetailsById.size());

        open(main, R.id.buttonLevel1, GameActivity.class);
        assertEquals(1, FullscreenActivity.level);
        open(main, R.id.buttonLevel2, GameActivity.class);
        assertEquals(2, FullscreenActivity.level);
        open(main, R.id.buttonPurchase, InappActivity.class);

        main.findViewById(R.id.buttonSettings).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        assertNotNull(settings.findViewById(R.id.sound_switch));
    }
}

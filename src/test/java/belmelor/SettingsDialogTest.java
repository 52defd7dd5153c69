package belmelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;

import com.vladimir.belmelor.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SettingsDialogTest extends AppTest {

    private static final int[] BRUSHES = {R.id.sett_brush_black, R.id.sett_brush_red, R.id.sett_brush_green,
            R.id.sett_brush_blue, R.id.sett_brush_violet, R.id.sett_brush_random};

    private static Dialog openSettings(FullscreenActivity main) {
        main.findViewById(R.id.buttonSettings).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void assertOnlyEnlarged(Dialog dialog, int brushId) {
        for (int id : BRUSHES) {
            ImageButton brush = dialog.findViewById(id);
            assertEquals(id == brushId ? 1.3f : 1.0f, brush.getScaleX(), 0f);
            if (id == brushId) {
                assertNotNull(brush.getDrawable());
            } else {
                assertNull(brush.getDrawable());
            }
        }
    }

    @Test
    public void okSavesAndReloadsWhileCancelDiscards() {
        FullscreenActivity main = startMain();
        Dialog dialog = openSettings(main);
        assertEquals(View.GONE, dialog.findViewById(R.id.brushColorLL).getVisibility());
        CompoundButton sound = dialog.findViewById(R.id.sound_switch);
        assertTrue(sound.isChecked());
        sound.performClick();
        ((CompoundButton) dialog.findViewById(R.id.smaller_switch)).performClick();
        dialog.findViewById(R.id.sett_buttonOk).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(savedPreferences().getBoolean("sett_sound", true));
        assertFalse(FullscreenActivity.soundEnabled);
        assertTrue(FullscreenActivity.smallerLetters);

        dialog = openSettings(main);
        assertFalse(((CompoundButton) dialog.findViewById(R.id.sound_switch)).isChecked());
        ((CompoundButton) dialog.findViewById(R.id.guides_switch)).performClick();
        dialog.findViewById(R.id.sett_buttonCancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(savedPreferences().getBoolean("sett_guides", false));
        assertTrue(FullscreenActivity.guidesEnabled);
    }

    @Test
    public void premiumBrushChoiceIsKeptAndChangedByOneTap() {
        savedPreferences().edit().putInt("sett_brushcolor", FullscreenActivity.BrushColor.b_red.argb).commit();
        FullscreenActivity main = startMain();
        buyPremium(main);
        Dialog dialog = openSettings(main);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.brushColorLL).getVisibility());
        assertOnlyEnlarged(dialog, R.id.sett_brush_red);
        ((CompoundButton) dialog.findViewById(R.id.random_switch)).performClick();
        dialog.findViewById(R.id.sett_buttonOk).performClick();
        assertEquals(FullscreenActivity.BrushColor.b_red.argb, savedPreferences().getInt("sett_brushcolor", 0));
        assertTrue(FullscreenActivity.randomLetters);

        dialog = openSettings(main);
        dialog.findViewById(R.id.sett_brush_blue).performClick();
        assertOnlyEnlarged(dialog, R.id.sett_brush_blue);
        dialog.findViewById(R.id.sett_buttonOk).performClick();
        assertEquals(FullscreenActivity.BrushColor.b_blue.argb, FullscreenActivity.brushColor);
    }
}

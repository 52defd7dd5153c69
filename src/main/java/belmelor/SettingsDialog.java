/*
 * Builds and shows a modal settings dialog whose controls start from FullscreenActivity's static
 * flags and brush color. Tapping a brush swatch only changes the pending color held in the static
 * brushColor field and moves the highlight. Pressing OK writes all four switches and brushColor to
 * the shared preferences, commits them, reloads them through FullscreenActivity.loadPreferences
 * and then closes the dialog. Cancel closes it without writing anything. The six swatch fields
 * must be assigned before BrushColorListener is constructed, because its constructor resets all
 * six.
 */
package belmelor;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.vladimir.belmelor.R;

public class SettingsDialog {

    /**
     * Static, so they point at the views of the most recently opened dialog; the nested listener
     * reads them directly.
     */
    static SwitchCompat soundSwitch, randomSwitch, smallerSwitch, guidesSwitch;
    static ImageButton blackBrush, redBrush, greenBrush, blueBrush, violetBrush, randomBrush;
    static TextView brushColorLabel;
    static LinearLayout brushColorLayout;
    static View.OnClickListener brushListener;
    /**
     * Pending choice, written to preferences only when OK is pressed; each dialog opening
     * overwrites it with the current color.
     */
    static int brushColor = FullscreenActivity.BrushColor.b_black.argb;

    public static void showSettingsDialog(Context context) {

        // Custom Alert Dialog
        final Dialog dialog = new Dialog(context);
        // Hide the Dialog Title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content must be set first, because every findViewById below searches this dialog's
        // layout.
        dialog.setContentView(R.layout.settings_dialog);

        soundSwitch = dialog.findViewById(R.id.sound_switch);
        randomSwitch = dialog.findViewById(R.id.random_switch);
        smallerSwitch = dialog.findViewById(R.id.smaller_switch);
        guidesSwitch = dialog.findViewById(R.id.guides_switch);

        // Switches reflect FullscreenActivity's in-memory flags, not a fresh read of the
        // preferences.
        soundSwitch.setChecked(FullscreenActivity.soundEnabled);
        randomSwitch.setChecked(FullscreenActivity.randomLetters);
        smallerSwitch.setChecked(FullscreenActivity.smallerLetters);
        guidesSwitch.setChecked(FullscreenActivity.guidesEnabled);


        /* BRUSH COLOR */

        brushColorLayout = dialog.findViewById(R.id.brushColorLL);
        brushColorLabel = dialog.findViewById(R.id.sett_brush_col_tv);
        // Make brush-color settings only visible for premium users
        if (FullscreenActivity.isFull ==  true) {
            brushColorLabel.setVisibility(View.VISIBLE);
            brushColorLayout.setVisibility(View.VISIBLE);
        } else {
            brushColorLabel.setVisibility(View.GONE);
            brushColorLayout.setVisibility(View.GONE);
        }

        // All six swatches must be assigned here, before the listener is created, because its
        // constructor touches each of them.
        blackBrush = dialog.findViewById(R.id.sett_brush_black);
        redBrush = dialog.findViewById(R.id.sett_brush_red);
        greenBrush = dialog.findViewById(R.id.sett_brush_green);
        blueBrush = dialog.findViewById(R.id.sett_brush_blue);
        violetBrush = dialog.findViewById(R.id.sett_brush_violet);
        randomBrush = dialog.findViewById(R.id.sett_brush_random);

        // One listener serves all six swatches and tells them apart by view id.
        brushListener = new BrushColorListener(context);
        blackBrush.setOnClickListener(brushListener);
        redBrush.setOnClickListener(brushListener);
        greenBrush.setOnClickListener(brushListener);
        blueBrush.setOnClickListener(brushListener);
        violetBrush.setOnClickListener(brushListener);
        randomBrush.setOnClickListener(brushListener);

        // Initial highlighting of current brush color, which is also the pending choice
        brushColor = FullscreenActivity.brushColor;
        // A highlight is the brushforeground drawable plus a 1.3 scale. If the current color
        // matches none of the six argb values, no swatch starts highlighted.
        if (FullscreenActivity.brushColor == FullscreenActivity.BrushColor.b_black.argb) {
            blackBrush.setImageDrawable(context.getResources().getDrawable(R.drawable.brushforeground));
            blackBrush.setScaleX(1.3f);
            blackBrush.setScaleY(1.3f);
        }

        if (FullscreenActivity.brushColor == FullscreenActivity.BrushColor.b_red.argb) {
            redBrush.setImageDrawable(context.getResources().getDrawable(R.drawable.brushforeground));
            redBrush.setScaleX(1.3f);
            redBrush.setScaleY(1.3f);
        }

        if (FullscreenActivity.brushColor == FullscreenActivity.BrushColor.b_green.argb) {
            greenBrush.setImageDrawable(context.getResources().getDrawable(R.drawable.brushforeground));
            greenBrush.setScaleX(1.3f);
            greenBrush.setScaleY(1.3f);
        }

        if (FullscreenActivity.brushColor == FullscreenActivity.BrushColor.b_blue.argb) {
            blueBrush.setImageDrawable(context.getResources().getDrawable(R.drawable.brushforeground));
            blueBrush.setScaleX(1.3f);
            blueBrush.setScaleY(1.3f);
        }

        if (FullscreenActivity.brushColor == FullscreenActivity.BrushColor.b_voilet.argb) {
            violetBrush.setImageDrawable(context.getResources().getDrawable(R.drawable.brushforeground));
            violetBrush.setScaleX(1.3f);
            violetBrush.setScaleY(1.3f);
        }

        if (FullscreenActivity.brushColor == FullscreenActivity.BrushColor.b_random.argb) {
            randomBrush.setImageDrawable(context.getResources().getDrawable(R.drawable.brushforeground));
            randomBrush.setScaleX(1.3f);
            randomBrush.setScaleY(1.3f);
        }

        Button buttonOk = dialog.findViewById(R.id.sett_buttonOk);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Update all preferences:
                SharedPreferences.Editor ed;
                // Edits go to the same preferences object that loadPreferences reads back below.
                ed = FullscreenActivity.preferences.edit();

                ed.putBoolean("sett_sound", soundSwitch.isChecked());                  // sound on/off
                ed.putBoolean("sett_let_random", randomSwitch.isChecked());                  // number-letters or random-letters
                ed.putBoolean("sett_smaller", smallerSwitch.isChecked());                  // draw smaller letters
                ed.putBoolean("sett_guides", guidesSwitch.isChecked());

                // Holds the last tapped swatch, or the color copied when the dialog opened if no
                // swatch was tapped.
                ed.putInt("sett_brushcolor", SettingsDialog.brushColor);                  // the selected brush color
                // commit returns only once the values are stored, so the reload that follows sees
                // them.
                ed.commit();
                // RELOAD SHARED PREFERENCES:
                FullscreenActivity.loadPreferences(FullscreenActivity.preferences);

                // Dismissed last, after the new values have been applied.
                dialog.dismiss();
            }
        });

        Button buttonCancel = dialog.findViewById(R.id.sett_buttonCancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switch changes and any tapped swatch are discarded.
                dialog.dismiss();
            }
        });

        dialog.show();
    }          // end -- showSettingsDialog()



/**
 * Click handler for the swatches. It keeps at most one swatch marked by clearing all six before
 * highlighting the tapped one.
 */
public static class BrushColorListener implements View.OnClickListener {
    /**
     * Static, so each new listener replaces the context that highlightBrush uses to load the
     * drawable.
     */
    static Context context;

    public BrushColorListener(Context context) {
        BrushColorListener.context = context;
        // Clears any highlight left from an earlier dialog. showSettingsDialog then marks the
        // current color.
        resetBrushes();
    }


    /**
     * Removes the foreground image and returns the scale to 1.0 on every swatch.
     */
    private void resetBrushes() {
        blackBrush.setImageDrawable(null);
        blackBrush.setScaleX(1.0f);
        blackBrush.setScaleY(1.0f);
        redBrush.setImageDrawable(null);
        redBrush.setScaleX(1.0f);
        redBrush.setScaleY(1.0f);
        greenBrush.setImageDrawable(null);
        greenBrush.setScaleX(1.0f);
        greenBrush.setScaleY(1.0f);
        blueBrush.setImageDrawable(null);
        blueBrush.setScaleX(1.0f);
        blueBrush.setScaleY(1.0f);

        violetBrush.setImageDrawable(null);
        violetBrush.setScaleX(1.0f);
        violetBrush.setScaleY(1.0f);
        randomBrush.setImageDrawable(null);
        randomBrush.setScaleX(1.0f);
        randomBrush.setScaleY(1.0f);
    }

    /**
     * Uses the static context, so a listener must have been constructed first.
     */
    private void highlightBrush(ImageButton brush) {
        brush.setImageDrawable(context.getResources().getDrawable(R.drawable.brushforeground));
        brush.setScaleX(1.3f);
        brush.setScaleY(1.3f);
    }


    @Override
    public void onClick(View view) {
        // An id outside these six cases leaves brushColor and the highlights unchanged. For
        // example, tapping red sets brushColor to b_red.argb, clears all six swatches, then
        // enlarges red to 1.3.
        switch(view.getId()) {
            case R.id.sett_brush_black: {
                brushColor = FullscreenActivity.BrushColor.b_black.argb;
                resetBrushes();
                highlightBrush(blackBrush);
                break;
            }
            case R.id.sett_brush_red: {
                brushColor = FullscreenActivity.BrushColor.b_red.argb;
                resetBrushes();
                highlightBrush(redBrush);
                break;
            }
            case R.id.sett_brush_green: {
                brushColor = FullscreenActivity.BrushColor.b_green.argb;
                resetBrushes();
                highlightBrush(greenBrush);
                break;
            }
            case R.id.sett_brush_blue: {
                brushColor = FullscreenActivity.BrushColor.b_blue.argb;
                resetBrushes();
                highlightBrush(blueBrush);
                break;
            }
            case R.id.sett_brush_violet: {
                brushColor = FullscreenActivity.BrushColor.b_voilet.argb;
                resetBrushes();
                highlightBrush(violetBrush);
                break;
            }
            case R.id.sett_brush_random: {
                brushColor = FullscreenActivity.BrushColor.b_random.argb;
                resetBrushes();
                highlightBrush(randomBrush);
                break;
            }
        }
    }
}   // end -- BrushColorListener class




}        //  end of SettingsDialog class

/* Stand-in for the IronSource SDK, which is not served here: no network, no real ad. */
package com.ironsource.mediationsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;

/**
 * A banner: a plain grey box with the word "Ad".
 */
public class IronSourceBannerLayout extends TextView {
    LevelPlayBannerListener listener;

    IronSourceBannerLayout(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setLevelPlayBannerListener(LevelPlayBannerListener listener) {
        this.listener = listener;
    }
}

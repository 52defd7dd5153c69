package belmelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdRequest;
import com.ironsource.mediationsdk.IronSource;
import com.vladimir.belmelor.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app as a user does: from the launcher, through its buttons. Static state of the app
 * and of the stand-ins outlives a test, so each test starts unpaid, with nothing chosen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void resetState() {
        FullscreenActivity.level = 0;
        FullscreenActivity.score = 0;
        FullscreenActivity.isFull = false;
        FullscreenActivity.isFullPlus = false;
        FullscreenActivity.skuDetailsById.clear();
        FullscreenActivity.settings = new AdSettings();
        AdRequest.failLoads = false;
        IronSource.failLoads = false;
        BillingClient.forgetPurchases();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences savedPreferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    static FullscreenActivity startMain() {
        FullscreenActivity main = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
        idle();
        return main;
    }

    /**
     * Presses the button and starts the screen that it opened, as the system does.
     */
    static <T extends Activity> T open(Activity from, int buttonId, Class<T> screen) {
        from.findViewById(buttonId).performClick();
        idle();
        T opened = Robolectric.buildActivity(screen, assertOpened(from, screen)).setup().get();
        idle();
        return opened;
    }

    static Intent assertOpened(Activity from, Class<? extends Activity> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Buys "adv_remove_plus_00" on the purchase screen, the billing stand-in approving it.
     */
    static void buyPremium(FullscreenActivity main) {
        BillingClient.approveNextPurchase();
        open(main, R.id.buttonPurchase, InappActivity.class).findViewById(R.id.buyButton).performClick();
        idle();
        assertTrue(FullscreenActivity.isFull);
    }
}

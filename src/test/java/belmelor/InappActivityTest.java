package belmelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.android.billingclient.api.BillingClient;
import com.vladimir.belmelor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class InappActivityTest extends AppTest {

    private static void assertButton(InappActivity shop, int id, String text, boolean enabled) {
        Button button = shop.findViewById(id);
        assertEquals(text, button.getText().toString());
        assertEquals(enabled, button.isEnabled());
    }

    @Test
    public void buyingIsCancelledUnlessTheStoreApproves() {
        FullscreenActivity main = startMain();
        InappActivity shop = open(main, R.id.buttonPurchase, InappActivity.class);
        String firstPrice = FullscreenActivity.skuDetailsById.get("adv_remove_plus_00").getPrice();
        String secondPrice = FullscreenActivity.skuDetailsById.get("adv_remove_plus_01").getPrice();
        assertButton(shop, R.id.buyButton, firstPrice, true);
        assertButton(shop, R.id.buyButton_01, secondPrice, true);

        shop.findViewById(R.id.buyButton).performClick();
        idle();
        assertFalse(FullscreenActivity.isFull);

        BillingClient.approveNextPurchase();
        ActivityController<InappActivity> controller = Robolectric.buildActivity(InappActivity.class).setup();
        shop = controller.get();
        shop.findViewById(R.id.buyButton).performClick();
        idle();
        assertTrue(FullscreenActivity.isFull);
        assertFalse(FullscreenActivity.isFullPlus);
        controller.pause().resume();
        assertButton(shop, R.id.buyButton, shop.getString(R.string.purchase_done), false);
        assertButton(shop, R.id.buyButton_01, secondPrice, true);
    }

    @Test
    public void withoutProductDetailsBothButtonsShowTheError() {
        InappActivity shop = Robolectric.buildActivity(InappActivity.class).setup().get();
        String error = shop.getString(R.string.purchase_error);
        assertButton(shop, R.id.buyButton, error, false);
        assertButton(shop, R.id.buyButton_01, error, false);
    }
}

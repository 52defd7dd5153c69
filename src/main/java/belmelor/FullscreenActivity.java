package belmelor;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.vladimir.belmelor.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Launcher and main screen. It holds the state that every other screen reads, loads the saved
 * preferences, connects billing and starts the session timer.
 */
public class FullscreenActivity extends Activity implements View.OnClickListener, PurchasesUpdatedListener {

    public enum BrushColor {
        b_black(Color.BLACK), b_red(Color.RED), b_green(Color.GREEN), b_blue(Color.BLUE),
        b_voilet(0xFF8F00FF), b_random(0);

        public final int argb;

        BrushColor(int argb) {
            this.argb = argb;
        }
    }

    /**
     * 1 or 2 once a level is chosen; 0 means the state was lost.
     */
    public static int level;
    public static int score;
    public static boolean isFull, isFullPlus;
    public static Map<String, SkuDetails> skuDetailsById = new HashMap<>();
    public static BillingClient billingClient;
    public static AdSettings settings = new AdSettings();
    public static SharedPreferences preferences;
    public static boolean soundEnabled, randomLetters, smallerLetters, guidesEnabled;
    public static int brushColor = BrushColor.b_black.argb;
    /**
     * Premium session time left in ms.
     */
    public static long timestamp;
    public static SessionTimer adsHelper = SessionTimer.getInstance();

    public static void loadPreferences(SharedPreferences prefs) {
        soundEnabled = prefs.getBoolean("sett_sound", true);
        randomLetters = prefs.getBoolean("sett_let_random", false);
        smallerLetters = prefs.getBoolean("sett_smaller", false);
        guidesEnabled = prefs.getBoolean("sett_guides", true);
        brushColor = prefs.getInt("sett_brushcolor", BrushColor.b_black.argb);
        score = prefs.getInt("Score", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
        findViewById(R.id.buttonLevel1).setOnClickListener(this);
        findViewById(R.id.buttonLevel2).setOnClickListener(this);
        findViewById(R.id.buttonSettings).setOnClickListener(this);
        findViewById(R.id.buttonPurchase).setOnClickListener(this);

        preferences = getSharedPreferences("settings", MODE_PRIVATE);
        loadPreferences(preferences);

        timestamp = settings.getSessionMillis();
        adsHelper.startTimer();

        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    return;
                }
                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                        .setSkusList(Arrays.asList("adv_remove_plus_00", "adv_remove_plus_01"))
                        .setType(BillingClient.SkuType.INAPP).build();
                billingClient.querySkuDetailsAsync(params, (result, skuDetailsList) -> {
                    if (skuDetailsList != null) {
                        for (SkuDetails skuDetails : skuDetailsList) {
                            skuDetailsById.put(skuDetails.getSku(), skuDetails);
                        }
                    }
                });
                billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, FullscreenActivity.this::onPurchasesUpdated);
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Owned or newly bought products unlock premium: "adv_remove_plus_01" also sets isFullPlus.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            for (String sku : purchase.getSkus()) {
                if (sku.equals("adv_remove_plus_00")) {
                    isFull = true;
                } else if (sku.equals("adv_remove_plus_01")) {
                    isFull = true;
                    isFullPlus = true;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonLevel1: {
                level = 1;
                startActivity(new Intent(this, GameActivity.class));
                break;
            }
            case R.id.buttonLevel2: {
                level = 2;
                startActivity(new Intent(this, GameActivity.class));
                break;
            }
            case R.id.buttonSettings: {
                SettingsDialog.showSettingsDialog(this);
                break;
            }
            case R.id.buttonPurchase: {
                startActivity(new Intent(this, InappActivity.class));
                break;
            }
        }
    }
}

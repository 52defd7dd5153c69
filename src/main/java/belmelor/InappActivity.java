/*
 * Shows the two ad-removal purchase options and starts a billing flow for the one tapped. Button
 * labels and enabled states come from the shared purchase flags and the product details map, and
 * they are rebuilt on create and on each resume so they reflect the current flags and prices.
 */
package belmelor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.android.billingclient.api.BillingFlowParams;
import com.vladimir.belmelor.R;

public class InappActivity extends Activity implements View.OnClickListener{

    Button buyButton;
    Button buyButtonSecond;
    ImageButton backButton;

    /**
     * Both buy buttons start disabled and are enabled only in branches where their product can
     * still be bought and its price is known.
     */
    private void initButtons() {
        backButton = findViewById(R.id.imageButtonBack);
        backButton.setOnClickListener(this);
        buyButton = findViewById(R.id.buyButton);
        buyButton.setOnClickListener(this);
        buyButton.setEnabled(false);
        buyButtonSecond = findViewById(R.id.buyButton_01);
        buyButtonSecond.setOnClickListener(this);
        buyButtonSecond.setEnabled(false);
    // isFullPlus is checked first and marks both products done; with only isFull, the first is
    // done and just the second product is still offered.
    if(FullscreenActivity.isFullPlus){
        buyButtonSecond.setText(getResources().getText(R.string.purchase_done));
        buyButton.setText(getResources().getText(R.string.purchase_done));
    }else if(FullscreenActivity.isFull) {
        buyButton.setText(getResources().getText(R.string.purchase_done));
        buyButtonSecond.setText(""+FullscreenActivity.skuDetailsById.get("adv_remove_plus_01").getPrice());
        buyButtonSecond.setEnabled(true);
    }else{
        // Without loaded product details no price can be shown, so both buttons show the error
        // text and stay disabled.
        if(FullscreenActivity.skuDetailsById!=null&&FullscreenActivity.skuDetailsById.size()>0){
            buyButton.setText(""+FullscreenActivity.skuDetailsById.get("adv_remove_plus_00").getPrice());
            buyButton.setEnabled(true);
            buyButtonSecond.setText(""+FullscreenActivity.skuDetailsById.get("adv_remove_plus_01").getPrice());
            buyButtonSecond.setEnabled(true);
        }else{
            buyButton.setText(getResources().getText(R.string.purchase_error));
            buyButton.setEnabled(false);
            buyButtonSecond.setText(getResources().getText(R.string.purchase_error));
            buyButtonSecond.setEnabled(false);
        }
    }
    }

    /**
     * Does nothing while the product map is empty; otherwise it looks up the details by product id
     * and hands them to the shared billing client, which shows the purchase screen over this
     * activity.
     */
    private void startPurchase(String checkout) {
        if (FullscreenActivity.skuDetailsById.size() > 0) {
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(FullscreenActivity.skuDetailsById.get(checkout)).build();
            FullscreenActivity.billingClient.launchBillingFlow(this, billingFlowParams);
        }
    }

    @Override
    public void onClick(View view) {
        String checkout;
        switch (view.getId()) {
            case R.id.imageButtonBack: {
                finish();
                break;
            }
            case R.id.buyButton: {
                checkout = "adv_remove_plus_00";
                startPurchase(checkout);
                onRestart();
                break;
            }
            case R.id.buyButton_01: {
                checkout = "adv_remove_plus_01";
                startPurchase(checkout);
                onRestart();
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inapp);
        initButtons();
    }

    /**
     * Rebuilds the buttons each time the screen returns to the front, so a change to the purchase
     * flags made while away shows in the labels.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initButtons();
    }

    @Override
    protected void onRestart(){
        super.onRestart();
    }

    @Override
    protected void onPause() {
    super.onPause();
    }
}

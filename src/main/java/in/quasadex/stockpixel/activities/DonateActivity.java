package in.quasadex.stockpixel.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClient.Purchase;
import com.android.billingclient.api.BillingClient.SkuDetails;

import in.quasadex.stockpixel.R;
import in.quasadex.stockpixel.databinding.DonateBindingBase;

import java.util.Arrays;
import java.util.List;

/**
 * The donate screen that About's donate link opens: the store's four donation products with their
 * prices, shown once the store answers. A tapped product asks the store to buy it, and a paid
 * purchase shows the thanks layout.
 */
public class DonateActivity extends AppCompatActivity implements BillingClient.PurchasesUpdatedListener {

    // In-app product ids, in the order of the layout's rows.
    private static final List<String> PRODUCTS =
            Arrays.asList("donate_item1", "donate_item2", "donate_item3", "donate_item4");

    private DonateBindingBase binding;
    private BillingClient billingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_donate);
        binding.donateCloseBtn.setOnClickListener(v -> finish());
        billingClient = new BillingClient(this, this);
        billingClient.startConnection(responseCode -> {
            if (responseCode == BillingResponseCode.OK) {
                billingClient.querySkuDetailsAsync(PRODUCTS, this::showProducts);
            }
        });
    }

    @Override
    protected void onDestroy() {
        billingClient.endConnection();
        super.onDestroy();
    }

    private void showProducts(int responseCode, List<SkuDetails> skuDetailsList) {
        if (responseCode != BillingResponseCode.OK || skuDetailsList == null) {
            return;
        }
        LinearLayout[] rows = {binding.containerDonateItem1, binding.containerDonateItem2,
                binding.containerDonateItem3, binding.containerDonateItem4};
        TextView[] prices = {binding.donateItem1Price, binding.donateItem2Price,
                binding.donateItem3Price, binding.donateItem4Price};
        for (SkuDetails details : skuDetailsList) {
            int row = PRODUCTS.indexOf(details.getSku());
            prices[row].setText(details.getPrice());
            rows[row].setOnClickListener(v -> billingClient.launchBillingFlow(this, details));
        }
        binding.donateLoading.setVisibility(View.GONE);
        binding.donateProductsCard.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        if (responseCode != BillingResponseCode.OK || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            // A pending purchase is not paid yet and changes nothing here.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                binding.donateProductsCard.setVisibility(View.GONE);
                // The layout's animation plays by itself once it is shown.
                binding.donateThanksLayout.getRoot().setVisibility(View.VISIBLE);
            }
        }
    }
}

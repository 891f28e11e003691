/*
 * Stand-in for Google Play Billing's client (com.android.billingclient:billing), which no served
 * registry holds and which needs the Play Store app on a device. A plain class in the shape of the
 * client's flow, as far as the donate screen uses it: connect, look up in-app products and their
 * prices, launch a purchase, and hear of purchases through the listener given at construction
 * (response codes stand in for BillingResult, lists for the params builders). Its catalogue is the
 * four placeholder donation products below. It answers unpaid: a launched purchase comes back
 * pending, and only markPaid, which no app code calls, turns a pending purchase into a paid one.
 * Answers arrive on the main thread, as the client's do.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
    }

    public interface BillingClientStateListener {
        void onBillingSetupFinished(int responseCode);
    }

    public interface SkuDetailsResponseListener {
        void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList);
    }

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
    }

    public static final class SkuDetails {
        private final String sku;
        private final String price;

        SkuDetails(String sku, String price) {
            this.sku = sku;
            this.price = price;
        }

        public String getSku() {
            return sku;
        }

        public String getPrice() {
            return price;
        }
    }

    public static final class Purchase {
        public static final class PurchaseState {
            public static final int PURCHASED = 1;
            public static final int PENDING = 2;
        }

        private final String sku;
        private final int purchaseState;

        Purchase(String sku, int purchaseState) {
            this.sku = sku;
            this.purchaseState = purchaseState;
        }

        public String getSku() {
            return sku;
        }

        public int getPurchaseState() {
            return purchaseState;
        }
    }

    /** The store's in-app products and their prices (placeholders). */
    private static final Map<String, String> CATALOGUE = new LinkedHashMap<>();
    static {
        CATALOGUE.put("donate_item1", "$0.99");
        CATALOGUE.put("donate_item2", "$2.99");
        CATALOGUE.put("donate_item3", "$4.99");
        CATALOGUE.put("donate_item4", "$9.99");
    }

    private static final List<BillingClient> connected = new ArrayList<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private final List<String> pending = new ArrayList<>();

    public BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        synchronized (connected) {
            connected.add(this);
        }
        main.post(() -> stateListener.onBillingSetupFinished(BillingResponseCode.OK));
    }

    public void endConnection() {
        synchronized (connected) {
            connected.remove(this);
        }
    }

    /** Answers with the asked products the catalogue holds, in the order asked. */
    public void querySkuDetailsAsync(List<String> skus, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : skus) {
            if (CATALOGUE.containsKey(sku)) details.add(new SkuDetails(sku, CATALOGUE.get(sku)));
        }
        main.post(() -> responseListener.onSkuDetailsResponse(BillingResponseCode.OK, details));
    }

    /** Starts a purchase; it is not paid, so the listener hears of it as pending. */
    public int launchBillingFlow(Activity activity, SkuDetails skuDetails) {
        pending.add(skuDetails.getSku());
        deliver(new Purchase(skuDetails.getSku(), Purchase.PurchaseState.PENDING));
        return BillingResponseCode.OK;
    }

    /**
     * For tests only: the pending purchases of this product on the connected clients are paid, and
     * their listeners hear of it. Returns whether any was pending.
     */
    public static boolean markPaid(String sku) {
        boolean found = false;
        synchronized (connected) {
            for (BillingClient client : connected) {
                if (client.pending.remove(sku)) {
                    client.deliver(new Purchase(sku, Purchase.PurchaseState.PURCHASED));
                    found = true;
                }
            }
        }
        return found;
    }

    private void deliver(Purchase purchase) {
        main.post(() -> listener.onPurchasesUpdated(BillingResponseCode.OK, Collections.singletonList(purchase)));
    }
}

/*
 * Stand-in for the billing sample's in-app billing helper, with no billing service behind it:
 * its store answers unpaid. A purchase opens the store's buy screen with startActivityForResult;
 * only an answer of RESULT_OK, handed back through handleActivityResult, pays. The purchases
 * that the store holds as owned are kept in the app's SharedPreferences (sku -> "token payload").
 */
package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
    public static final String ACTION_BUY = "com.example.android.trivialdrivesample.util.BUY";
    public static final String EXTRA_SKU = "sku";

    private final SharedPreferences mStore;
    private boolean mDebugLog = false;
    private int mRequestCode;
    private String mPurchaseSku;
    private String mPurchasePayload;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /**
     * The key is ignored; the sample's helper keeps it to verify purchase signatures.
     */
    public IabHelper(Context ctx, String base64PublicKey) {
        mStore = ctx.getApplicationContext().getSharedPreferences("iab_store", Context.MODE_PRIVATE);
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    /**
     * Succeeds at once on the calling thread; the sample's helper first binds to the billing
     * service and can fail.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    /**
     * Answers synchronously; the sample's helper queries on a background thread.
     */
    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        Inventory inventory = new Inventory();
        for (String sku : mStore.getAll().keySet()) {
            String[] owned = mStore.getString(sku, "").split(" ", 2);
            inventory.addPurchase(new Purchase(sku, owned[1], owned[0]));
        }
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData) {
        logDebug("Buy screen for " + sku + ", request code " + requestCode);
        mRequestCode = requestCode;
        mPurchaseSku = sku;
        mPurchasePayload = extraData;
        mPurchaseListener = listener;
        // Starts a plain intent; the sample's helper starts the buy IntentSender it gets from the
        // billing service.
        act.startActivityForResult(new Intent(ACTION_BUY).putExtra(EXTRA_SKU, sku), requestCode);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPurchaseListener == null || requestCode != mRequestCode) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        logDebug("Buy screen answered " + resultCode + " for " + mPurchaseSku);
        // A cancel gives response 1; the sample's helper uses its own user-cancelled code and
        // verifies the signature on success.
        if (resultCode != Activity.RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED,
                    "Purchase of " + mPurchaseSku + " not paid."), null);
            return true;
        }
        Purchase purchase = new Purchase(mPurchaseSku, mPurchasePayload, UUID.randomUUID().toString());
        mStore.edit().putString(mPurchaseSku, purchase.getToken() + " " + mPurchasePayload).commit();
        listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Purchase successful."), purchase);
        return true;
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        String sku = purchase.getSku();
        if (!mStore.getString(sku, "").startsWith(purchase.getToken() + " ")) {
            listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned: " + sku));
            return;
        }
        mStore.edit().remove(sku).commit();
        listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + sku));
    }

    public void dispose() {
        logDebug("Disposing.");
        mPurchaseListener = null;
    }

    private void logDebug(String msg) {
        if (mDebugLog) {
            Log.d("IabHelper", msg);
        }
    }
}

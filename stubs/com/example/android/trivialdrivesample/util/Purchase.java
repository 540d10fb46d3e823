/*
 * Stand-in for the billing sample's Purchase: one bought product, with the developer
 * payload given at purchase and the store's token.
 */
package com.example.android.trivialdrivesample.util;

public class Purchase {
    private final String mSku;
    private final String mDeveloperPayload;
    private final String mToken;

    Purchase(String sku, String developerPayload, String token) {
        mSku = sku;
        mDeveloperPayload = developerPayload;
        mToken = token;
    }

    public String getSku() {
        return mSku;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    String getToken() {
        return mToken;
    }
}

package com.android.billingclient.api;

import org.json.JSONException;

/** Test-only: makes the billing stand-in answer that an item is bought. */
public final class TestPurchases {
    private TestPurchases() {
    }

    public static void own(String sku) throws JSONException {
        BillingClient.sOwnedPurchases.add(new Purchase("{\"productId\":\"" + sku + "\"}", ""));
    }

    public static void clear() {
        BillingClient.sOwnedPurchases.clear();
    }
}

/*
 * Connects to the billing service as soon as it is built and, once setup answers OK, reads the
 * owned one-time (INAPP) purchases before telling the listener that setup is done. Queried
 * purchases and pushed purchases both pass through onPurchasesUpdated, which forwards only an OK
 * response with a non-null list. destroy ends the connection.
 */
package billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Connects to the store, reads what the user has bought and hands the purchases to the
 * {@link BillingUpdatesListener}.
 */
public class BillingManager implements PurchasesUpdatedListener {

    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onConsumeFinished(String token, @BillingResponse int result);

        void onPurchasesUpdated(List<Purchase> purchases);
    }

    private final BillingClient mBillingClient;
    private final BillingUpdatesListener mBillingUpdatesListener;

    public BillingManager(Activity activity, BillingUpdatesListener updatesListener) {
        mBillingUpdatesListener = updatesListener;
        // Registering this object as the client's listener routes the purchase changes the client
        // reports into onPurchasesUpdated below.
        mBillingClient = BillingClient.newBuilder(activity).setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                if (responseCode == BillingResponse.OK) {
                    // The owned items reach the listener before onBillingClientSetupFinished; any
                    // other response code calls neither.
                    queryPurchases();
                    mBillingUpdatesListener.onBillingClientSetupFinished();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public void queryPurchases() {
        Purchase.PurchasesResult result = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        // Passing the query's code and list through the live-update method applies the same OK and
        // non-null check to both paths.
        onPurchasesUpdated(result.getResponseCode(), result.getPurchasesList());
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        if (responseCode == BillingResponse.OK && purchases != null) {
            mBillingUpdatesListener.onPurchasesUpdated(purchases);
        }
    }

    public void destroy() {
        mBillingClient.endConnection();
    }
}

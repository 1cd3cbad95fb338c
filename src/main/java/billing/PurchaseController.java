/*
 * Turns billing purchase updates into three feature flags: ads removed, backup allowed and
 * blood-pressure available. A BillingManager receives the nested UpdateListener through
 * getUpdateListener; it forwards setup completion to MainActivity and rebuilds the flags from each
 * purchases list. The flags are static, so every PurchaseController instance reads the values set
 * by the most recent update.
 */
package billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.selvelio.medicationlist.MainActivity;

import java.util.List;

public class PurchaseController {

    private static final String TAG = "PurchaseController";
    private MainActivity mActivity;
    /**
     * Static, so these are shared across instances and hold whatever the last onPurchasesUpdated
     * call left.
     */
    private static boolean removeAds = false;
    private static boolean backupAllowed = false;
    private static boolean bpAvailable = false;
    private final UpdateListener mUpdateListener = new UpdateListener();

    public PurchaseController(MainActivity activity){
        mActivity = activity;
    }

    private void setAreAdsRemoved(boolean adsRemoved){
        removeAds = adsRemoved;
    }

    private void setBackupAllowed(boolean backupsAllowed){
        PurchaseController.backupAllowed = backupsAllowed;
    }

    private void setBpAvailable(boolean bpAvailable){
        PurchaseController.bpAvailable = bpAvailable;
    }

    public boolean areAdsRemoved(){
        return removeAds;
    }

    public UpdateListener getUpdateListener(){
        return mUpdateListener;
    }

    public boolean isBackupAllowed() {
        return backupAllowed;
    }

    public boolean isBpAvailable() {
        return bpAvailable;
    }

    public class UpdateListener implements BillingManager.BillingUpdatesListener {

        /**
         * Private, so the only listener is the one held in mUpdateListener.
         */
        private UpdateListener() {}

        @Override
        public void onBillingClientSetupFinished() {
            mActivity.onBillingManagerSetupFinished();
        }

        @Override
        public void onConsumeFinished(String token, @BillingClient.BillingResponse int result) {

        }

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {

            // Resetting first means a product missing from the new list loses its feature, and an
            // empty list leaves all three false.
            setBackupAllowed(false);
            setBpAvailable(false);
            setAreAdsRemoved(false);
            for(Purchase p : purchases){
                // Backup or blood pressure also remove ads; e.g. only the blood-pressure id gives
                // bpAvailable and removeAds true, backupAllowed false. Unknown ids change nothing.
                switch (p.getSku()){
                    case BillingConstants.SKU_ID_BACKUP:
                        setBackupAllowed(true);
                        setAreAdsRemoved(true);
                        break;
                    case BillingConstants.SKU_ID_BLOOD_PRESSURE:
                        setBpAvailable(true);
                        setAreAdsRemoved(true);
                        break;
                    case BillingConstants.SKU_ID_REMOVE_ADS:
                        setAreAdsRemoved(true);
                        break;
                }
            }
        }
    }
}

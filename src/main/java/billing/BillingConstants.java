package billing;

import com.android.billingclient.api.BillingClient;

import java.util.Arrays;
import java.util.List;

public final class BillingConstants {

    public static final String SKU_ID_BACKUP = "lsd.medlistbilling.backup";
    public static final String SKU_ID_BLOOD_PRESSURE = "lsd.medlistbilling.bloodpressure";
    public static final String SKU_ID_REMOVE_ADS = "lsd.medlistbilling.removeads";

    private static final String[] IN_APP_SKUS = {
            SKU_ID_BACKUP,
            SKU_ID_BLOOD_PRESSURE,
            SKU_ID_REMOVE_ADS
    };

    private static final String[] SUBSCRIPTIONS_SKUS = {
            SKU_ID_BACKUP
    };

    private BillingConstants() {}

    /**
     * Returns the list of product ids for the given billing type. The {@code type} needs to
     * refer to one of the following values:
     *
     * <ul>
     *     <li>{@link BillingClient.SkuType#INAPP}</li>
     *     <li>{@link BillingClient.SkuType#SUBS}</li>
     * </ul>
     *
     * Any type other than {@link BillingClient.SkuType#INAPP} yields the subscription ids.
     */
    public static final List<String> getSkuList(@BillingClient.SkuType final String type) {
        return type == BillingClient.SkuType.INAPP
                ? Arrays.asList(IN_APP_SKUS)
                : Arrays.asList(SUBSCRIPTIONS_SKUS);
    }


}

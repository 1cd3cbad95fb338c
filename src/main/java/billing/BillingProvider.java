package billing;

/**
 * Provides access to the {@link BillingManager} to all the activities.
 */
public interface BillingProvider {

    BillingManager getBillingManager();

    boolean isBackupPurchased();

    boolean isBloodPressurePurchased();

    boolean isAdvertisingRemoved();
}

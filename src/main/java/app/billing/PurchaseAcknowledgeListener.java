package app.billing;

/**
 * Listener handed to the acknowledge request; it has no callback body.
 */
public final class PurchaseAcknowledgeListener {
    /**
     * Only holds the manager; it defines no callback of its own.
     */
    public final BillingManager owner;

    public PurchaseAcknowledgeListener(BillingManager billingManager) {
        this.owner = billingManager;
    }
}

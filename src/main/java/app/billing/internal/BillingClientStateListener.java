/*
 * Receives the setup outcome, which the service connection posts on the main thread.
 */
package app.billing.internal;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);
}

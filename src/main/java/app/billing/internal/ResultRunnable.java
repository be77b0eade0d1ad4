/*
 * Forwards a stored BillingResult to the listener reached through client.holder.receiver: code 0
 * triggers onPurchasesUpdated with null; other codes do nothing.
 */
package app.billing.internal;

import app.billing.BillingManager;

public final class ResultRunnable implements Runnable {
  public final BillingClientImpl client;
  public final BillingResult result;

  public ResultRunnable(BillingClientImpl client, BillingResult result) {
    this.client = client;
    this.result = result;
  }

  @Override
  public void run() {
    // The listener must be a BillingManager or this cast throws ClassCastException; the cast runs
    // before the code check, so non-zero results need it too.
    BillingManager manager = (BillingManager) client.holder.receiver.listener;
    if (result.responseCode == 0) {
      manager.onPurchasesUpdated(null);
    }
  }
}

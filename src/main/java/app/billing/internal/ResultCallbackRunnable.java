/*
 * Reports an in-app purchases failure by passing SERVICE_TIMEOUT (code -3) and a null list to the
 * listener.
 */
package app.billing.internal;

import app.billing.InAppPurchasesListener;

public final class ResultCallbackRunnable implements Runnable {
  public final InAppPurchasesListener listener;

  public ResultCallbackRunnable(InAppPurchasesListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.onInAppPurchasesResponse(BillingResults.SERVICE_TIMEOUT, null);
  }
}

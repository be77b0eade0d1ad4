/*
 * Reports a SKU-details failure by passing SERVICE_TIMEOUT (code -3) and a null details list, so
 * the listener must handle null.
 */
package app.billing.internal;

import app.billing.SkuDetailsResponseListener;

public final class NullResultRunnable implements Runnable {
  public final SkuDetailsResponseListener listener;

  public NullResultRunnable(SkuDetailsResponseListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.onSkuDetailsResponse(BillingResults.SERVICE_TIMEOUT, null);
  }

}

package app.billing.internal;

import android.content.Context;

import billing.play.internal.BillingHelper;

/**
 * Holds the broadcast receiver used for billing updates.
 */
public final class BillingBroadcastManager {
  public final Context context;
  public final BroadcastReceiverHolder receiver;

  /**
   * Creates an instance of BillingBroadcastManager.
   *
   * @param context An Android {@link Context}.
   * @param listener A listener handed to the receiver.
   */
  public BillingBroadcastManager(Context context, BroadcastListener listener) {
    this.context = context;
    this.receiver = new BroadcastReceiverHolder(this, listener);
  }

  /**
   * Unregistering twice only logs a warning, because the registered flag is cleared after the
   * first call.
   */
  public final void unregister() {
    BroadcastReceiverHolder receiver = this.receiver;
    Context context = this.context;
    if (receiver.registered) {
      // The flag is reset after unregisterReceiver so a throwing call leaves the receiver marked
      // registered.
      context.unregisterReceiver(receiver.manager.receiver);
      receiver.registered = false;
    } else {
      BillingHelper.logWarn("BillingBroadcastManager", "Receiver is not registered.");
    }
  }
}

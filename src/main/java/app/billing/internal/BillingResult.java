package app.billing.internal;

/** The outcome of a billing call: 0 is OK, other codes are the store's or the client's errors. */
public final class BillingResult {
    /**
     * 6 (ERROR) when the store's answer is missing or has no code.
     */
    public int responseCode;
}

/*
 * Holds the token of one purchase that is to be acknowledged with the store.
 */
package app.billing.internal;

public final class AcknowledgeParams {
    public String purchaseToken;
}

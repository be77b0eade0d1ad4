/*
 * Wraps one SKU ID for a details query; only sku is read from it.
 */
package app.billing.internal;

public final class SkuParam {
    public final String sku;

    public SkuParam(String sku) {
        this.sku = sku;
    }
}

/*
 * Builds one BillingResult per named constant in a static initializer, setting only its response
 * code after construction. Each constant is a separate object even where codes repeat: three hold
 * 3, four hold 5, five hold -2, and ERROR, OK, SERVICE_DISCONNECTED and SERVICE_TIMEOUT hold 6, 0,
 * -1 and -3. The shown callers test responseCode rather than identity, so constants with the same
 * code behave alike in those checks.
 */
package app.billing.internal;

public final class BillingResults {
    public static final BillingResult BILLING_UNAVAILABLE;
    public static final BillingResult BILLING_UNAVAILABLE_ALT;
    public static final BillingResult BILLING_UNAVAILABLE_B;
    public static final BillingResult DEVELOPER_ERROR;
    public static final BillingResult DEVELOPER_ERROR_ALT;
    public static final BillingResult DEVELOPER_ERROR_B;
    public static final BillingResult FEATURE_NOT_SUPPORTED;
    public static final BillingResult FEATURE_NOT_SUPPORTED_ALT;
    public static final BillingResult FEATURE_NOT_SUPPORTED_B;
    public static final BillingResult DEVELOPER_ERROR_C;
    public static final BillingResult ERROR;
    public static final BillingResult OK;
    public static final BillingResult SERVICE_DISCONNECTED;
    public static final BillingResult SERVICE_TIMEOUT;
    public static final BillingResult FEATURE_NOT_SUPPORTED_C;
    public static final BillingResult FEATURE_NOT_SUPPORTED_D;

    static {
        // One local is reused for every constant; each field is assigned once, after its code is
        // set, as a static final field must be in the initializer.
        BillingResult result = new BillingResult();
        result.responseCode = 3;
        BILLING_UNAVAILABLE = result;
        result = new BillingResult();
        result.responseCode = 3;
        BILLING_UNAVAILABLE_ALT = result;
        result = new BillingResult();
        result.responseCode = 3;
        BILLING_UNAVAILABLE_B = result;
        result = new BillingResult();
        result.responseCode = 5;
        DEVELOPER_ERROR = result;
        // Results built here without being kept are left as they were.
        new BillingResult().responseCode = 3;
        result = new BillingResult();
        result.responseCode = 5;
        DEVELOPER_ERROR_ALT = result;
        result = new BillingResult();
        result.responseCode = 5;
        DEVELOPER_ERROR_B = result;
        result = new BillingResult();
        result.responseCode = -2;
        FEATURE_NOT_SUPPORTED = result;
        result = new BillingResult();
        result.responseCode = -2;
        FEATURE_NOT_SUPPORTED_ALT = result;
        result = new BillingResult();
        result.responseCode = -2;
        FEATURE_NOT_SUPPORTED_B = result;
        result = new BillingResult();
        result.responseCode = 5;
        DEVELOPER_ERROR_C = result;
        result = new BillingResult();
        result.responseCode = 6;
        ERROR = result;
        new BillingResult().responseCode = 4;
        new BillingResult().responseCode = 5;
        new BillingResult().responseCode = 5;
        result = new BillingResult();
        // OK holds 0, the only code that the shown acknowledge and purchase-update paths treat as
        // success.
        result.responseCode = 0;
        OK = result;
        result = new BillingResult();
        // SERVICE_DISCONNECTED and SERVICE_TIMEOUT get distinct negative codes, -1 and -3, so a
        // check on one never matches the other.
        result.responseCode = -1;
        SERVICE_DISCONNECTED = result;
        result = new BillingResult();
        result.responseCode = -3;
        SERVICE_TIMEOUT = result;
        result = new BillingResult();
        result.responseCode = -2;
        FEATURE_NOT_SUPPORTED_C = result;
        new BillingResult().responseCode = -2;
        result = new BillingResult();
        result.responseCode = -2;
        FEATURE_NOT_SUPPORTED_D = result;
        new BillingResult().responseCode = 5;
    }
}

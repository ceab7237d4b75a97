package app.billing.api;

/**
 * The outcome of a purchase as the billing service reported it: its response code and message.
 */
public class PurchaseResult {
    public final int code;
    public final String message;

    public PurchaseResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + " " + message;
    }
}

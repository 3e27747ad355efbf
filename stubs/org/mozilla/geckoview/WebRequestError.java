// Stand-in for GeckoView's WebRequestError (org.mozilla.geckoview, not served): why a load failed.
package org.mozilla.geckoview;

/**
 * Unlike GeckoView's WebRequestError, this stub carries no server certificate field.
 */
public class WebRequestError extends Exception {
    public static final int ERROR_CATEGORY_UNKNOWN = 1;
    public static final int ERROR_CATEGORY_NETWORK = 3;
    public static final int ERROR_CATEGORY_URI = 5;
    public static final int ERROR_UNKNOWN = 17;
    public static final int ERROR_NET_INTERRUPT = 67;
    public static final int ERROR_UNKNOWN_HOST = 81;
    public static final int ERROR_MALFORMED_URI = 85;

    public final int code;
    public final int category;

    public WebRequestError(int code, int category) {
        super("error " + code);
        this.code = code;
        this.category = category;
    }
}

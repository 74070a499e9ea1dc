/*
 * Maps reason codes 1 to 3 to fixed names; any other code throws NullPointerException.
 */
package support.bridge;

public final class AuthReasonNames {
    public static String reasonName(int reason) {
        if (reason == 1) return "REASON_AUTH_TOKEN_NOT_PROVIDED";
        if (reason == 2) return "REASON_INVALID_AUTH_TOKEN";
        if (reason == 3) return "UNKNOWN";
        throw null;
    }
}

// Stand-in for the support desk SDK's network status codes (here app.http.ResponseCodes; the SDK is
// not served). AUTH_ERROR is the HTTP status of a refused user token; the other two number the two
// kinds of refusal for the SDK's own use and are not sent by any server.
package app.http;

public final class ResponseCodes {
    private ResponseCodes() {
    }

    public static final Integer AUTH_ERROR = 401;
    public static final Integer MISSING_TOKEN = 4011;
    public static final Integer INVALID_TOKEN = 4012;
}

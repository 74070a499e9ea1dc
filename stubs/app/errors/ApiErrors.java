// Stand-in for the support desk SDK's API exception (here app.errors.ApiErrors; the SDK is not
// served): an error of a known kind, with its cause and message when there are any.
package app.errors;

public final class ApiErrors extends RuntimeException {
    private ApiErrors(Exception cause, ErrorCode code, String message) {
        super(message != null ? message : String.valueOf(code), cause);
    }

    public static ApiErrors create(Exception cause, ErrorCode code, String message) {
        return new ApiErrors(cause, code, message);
    }
}

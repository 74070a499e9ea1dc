// Stand-in for the support desk SDK's network response (here app.http.ApiResponse; the SDK is not
// served): the status code and the server's message.
package app.http;

public final class ApiResponse {
    public final int code;
    public final String message;

    public ApiResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }
}

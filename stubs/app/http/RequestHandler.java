// Stand-in for the support desk SDK's network layer (here app.http.RequestHandler; the SDK is not
// served): sends a request and answers its response.
package app.http;

public interface RequestHandler {
    ApiResponse handle(ApiRequest request);
}

// Stand-in for the support desk SDK's network request (here app.http.ApiRequest; the SDK is not
// served): what a RequestHandler sends.
package app.http;

public final class ApiRequest {
}

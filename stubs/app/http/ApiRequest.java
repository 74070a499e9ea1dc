// Stand-in for the support desk SDK's network request (here app.http.ApiRequest; the SDK is not
// served): what a RequestHandler sends.
package app.http;

import java.util.Map;

public final class ApiRequest {
    public final String url;
    public final Map<String, String> params;

    public ApiRequest(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }
}

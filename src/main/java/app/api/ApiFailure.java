/*
 * ApiException subtype with no extra state, keeping ApiException's message format.
 */
package app.api;

import com.google.android.gms.common.api.Status;

public class ApiFailure extends ApiException {
    public ApiFailure(Status status) {
        super(status);
    }
}

/*
 * Pending result bound to a client that refuses to build failed results.
 */
package app.api;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class UnsupportedResult<R extends Result> extends BasePendingResult<R> {
    public UnsupportedResult(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    @Override
    public final R createFailedResult(Status status) {
        // Any base-class path that asks for a failed result gets this exception instead.
        throw new UnsupportedOperationException("Creating failed results is not supported");
    }
}

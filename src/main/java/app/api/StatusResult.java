/*
 * Pending result that is fixed to one Status when it is constructed.
 */
package app.api;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class StatusResult<R extends Result> extends BasePendingResult<R> {
    public final R result;

    public StatusResult(Status status) {
        // No client is attached; the base class is given null.
        super((GoogleApiClient) null);
        this.result = (R) status;
    }

    @Override
    public final R createFailedResult(Status status) {
        // Ignores the incoming status and returns the status stored at construction.
        return this.result;
    }
}

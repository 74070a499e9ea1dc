/*
 * Completes a call handle whenever a result arrives, whether success or failure. Both paths call
 * finish on the holder, which must be a ResultCall.
 */
package games.callback;

import com.google.android.gms.common.api.Status;

import app.common.CallHandle;
import app.internal.ResultCall;
import app.internal.ResultSink;

public final class ResultSetter implements ResultSink {
    public final CallHandle resultHolder;
    public ResultSetter(CallHandle resultHolder) {
        this.resultHolder = resultHolder;
    }

    @Override
    public final void setFailedResult(Status status) {
        ((ResultCall)this.resultHolder).finish();
    }

    @Override
    public final void setResult(Object result) {
        // The result must be a Status, or this cast throws ClassCastException before finish runs.
        Status status = (Status)result;
        ((ResultCall)this.resultHolder).finish();
    }
}

/*
 * Serves both as a factory for empty FeatureFlags objects and as a Task continuation. The
 * continuation returns a successful task's result as a Bundle, or throws IOException
 * SERVICE_NOT_AVAILABLE wrapping the task's exception.
 */
package app.rpc;

import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import app.factory.ResultFactory;

public final class RpcResponseHandler implements ResultFactory, Continuation {
    public static final RpcResponseHandler instance = new RpcResponseHandler();

    @Override
    public Object createFlags() {
        return new FeatureFlags();
    }

    @Override
    public Object then(Task result) throws IOException {
        if (result.isSuccessful()) {
            return (Bundle) result.getResult();
        }
        if (Log.isLoggable("Rpc", 3)) {
            int length = String.valueOf(result.getException()).length() + 22;
            new StringBuilder(length);
        }
        // Failed and cancelled tasks both end here, so later steps in the chain see a single error
        // type.
        throw new IOException("SERVICE_NOT_AVAILABLE", result.getException());
    }
}

package app.rpc;

import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

import app.factory.ResultFactory;
import app.tasks.RpcCallback;
import app.tasks.RpcResult;

public final class RpcResponseHandler implements ResultFactory, RpcCallback {
    public static final RpcResponseHandler instance = new RpcResponseHandler();

    @Override
    public Object createFlags() {
        return new FeatureFlags();
    }

    @Override
    public Object then(RpcResult result) throws IOException {
        if (result.isSuccessful()) {
            return (Bundle) result.getResult();
        }
        if (Log.isLoggable("Rpc", 3)) {
            int length = String.valueOf(result.getException()).length() + 22;
            new StringBuilder(length);
        }
        throw new IOException("SERVICE_NOT_AVAILABLE", result.getException());
    }
}

package app.api;

import com.google.android.gms.common.api.Status;

public class ApiException extends Exception {
    @Deprecated
    public final Status status;

    public ApiException(Status status) {
        // The message is status.b, ": ", then status.h, or an empty string when h is null.
        super(status.b + ": " + (status.h == null ? "" : status.h));
        this.status = status;
    }
}

/*
 * Callback interface that receives a Status through its single onResult method.
 */
package app.api;

import com.google.android.gms.common.api.Status;

public interface ResultListener {
    void onResult(Status status);
}

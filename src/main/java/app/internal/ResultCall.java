/*
 * Marks a call handle that can be told its answer has arrived.
 */
package app.internal;

import app.common.CallHandle;

/** A pending call that is told when its answer has come. */
public interface ResultCall extends CallHandle {
    void finish();
}

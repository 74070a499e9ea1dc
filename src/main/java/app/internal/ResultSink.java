package app.internal;

import com.google.android.gms.common.api.internal.BaseImplementation;

/** Receives the result of a Play services call: Play services' own ResultHolder. */
public interface ResultSink<R> extends BaseImplementation.ResultHolder<R> {
}

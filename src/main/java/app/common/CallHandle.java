package app.common;

/** A handle on a pending Play services call. */
public interface CallHandle {
}

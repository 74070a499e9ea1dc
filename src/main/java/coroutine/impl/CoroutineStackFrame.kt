package coroutine.impl

/**
 * A frame of an async stack trace built from suspended coroutines.
 */
public interface CoroutineStackFrame {
    /**
     * Returns the frame of the caller of this frame, or `null` if there is none.
     */
    public fun getCallerFrame(): CoroutineStackFrame?

    /**
     * Returns a trace element of the code corresponding to this frame, or `null` if there is none.
     */
    public fun getStackTraceElement(): StackTraceElement?
}

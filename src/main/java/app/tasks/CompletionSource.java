package app.tasks;

import com.google.android.gms.tasks.TaskCompletionSource;

/** The side of a Play services Task that completes it. */
public class CompletionSource<T> extends TaskCompletionSource<T> {
}

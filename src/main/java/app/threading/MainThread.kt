package app.threading

import app.util2.ListUtils

/** Runs [task] at once on the main thread, else posts it to the main looper. */
fun runOnMainThread(task: () -> Unit) = ListUtils.runOnMainThread(task)

/*
 * Cancels the held Job with the given throwable, which must be a CancellationException.
 */
package api

import kotlinx.coroutines.Job

import java.util.concurrent.CancellationException

class JobCancelHandler(private val job: Job) : (Throwable) -> Unit {
  override fun invoke(p1: Throwable) {
    job.cancel(p1 as CancellationException)
  }
}

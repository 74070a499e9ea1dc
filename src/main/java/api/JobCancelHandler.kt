package api

import java.util.concurrent.CancellationException

class JobCancelHandler(private val job: jb.l0_2) : (Throwable) -> Unit {
  override fun invoke(p1: Throwable) {
    // Only a CancellationException is accepted; any other Throwable fails this cast.
    job.q(p1 as CancellationException)
  }
}

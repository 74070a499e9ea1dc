/*
 * Completes the owner's videoReady deferred with Unit when invoked.
 */
package app.profile

class VideoReadyNotifier(val owner: VideoSurfaceView) : () -> Unit {
    override fun invoke() {
        (owner.videoReady as kotlinx.coroutines.CompletableDeferred<Unit>).complete(Unit)
    }
}

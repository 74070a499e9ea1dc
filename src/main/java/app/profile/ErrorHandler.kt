package app.profile

internal class ErrorHandler(private val owner: VideoSurfaceView) : Function1<Exception, Unit> {
    override fun invoke(exception: Exception) {
        // The message is read but not used
        exception.message
        // The exception is passed on unchanged; nothing here handles it.
        owner.animationComplete.completeExceptionally(exception)
    }
}

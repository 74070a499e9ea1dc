/*
 * Runs a full-screen video overlay as a SyncTask and plays the new-game sound. submitAccounts
 * picks the first resolvable video for the current orientation, overlays a VideoSurfaceView, fades
 * the list's first GameFragment to transparent, and hands cleanup to listeners that restore its
 * alpha and remove the overlay. Four CompletableDeferreds coordinate the steps: result exposes the
 * video-ready signal, while the combined job finishes only after the animation, completion and
 * always signals are all complete, which markReady, markDone and the callbacks supply. cancel
 * cancels all four.
 */
package app.profile

import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.async
import android.graphics.Rect
import android.media.MediaPlayer
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.ScreenAnalytics
import app.account.games.GameConditionLambda
import app.account.games.GameFragment
import app.analytics.Analytics
import app.onboarding.DialogResultHandler
import app.sound.SoundEffect
import app.ui.alwaysUi
import app.ui.AsyncUtils
import app.ui.CoroutineUtils
import app.ui.frameOnScreen
import app.ui2.ScrollToolbarFragment
import app.ui2.SyncTask
import app.ui2.isLandscape
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.view.SweepImageView
import java.io.FileNotFoundException
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job

class GameRevealTransition(
        private val activity: MainActivity,
        private val game: String, view: SweepImageView) : SyncTask {
    /**
     * Completed by the surface view's videoReady, on playback completion or error, or when no file
     * resolves; only the first complete call counts.
     */
    val videoReadyDeferred: CompletableDeferred<Unit> = CompletableDeferred()
    /**
     * Completed by markReady.
     */
    val animationDone: CompletableDeferred<Unit> = CompletableDeferred()
    /**
     * Completed by markDone.
     */
    val completionSignal: CompletableDeferred<Unit> = CompletableDeferred()
    /**
     * Completed by VideoRevealCallback, on playback error, or when no video file is found.
     */
    val alwaysSignal: CompletableDeferred<Unit> = CompletableDeferred()

    /**
     * Starts at once and waits on three of the signals, but not on videoReadyDeferred; awaitAll
     * resumes with an exception as soon as any of them is cancelled.
     */
    private val uiScope = GlobalScope.async { listOf(animationDone, completionSignal, alwaysSignal).awaitAll() }
    /**
     * The view's screen frame is captured at construction and later given to the overlay as its
     * logo frame.
     */
    private val logoFrame: Rect = view.frameOnScreen
    internal val viewRef: WeakReference<View> = WeakReference(view)

    override fun submitAccounts(list: List<ScrollToolbarFragment>) {
        val player = MediaPlayer()
        var selectedVideo : String ? = null
        // Candidates are tried in list order; on a failed resolve or setDataSource, a warning is
        // logged and reset returns the player to its idle state so the next setDataSource is
        // allowed.
        if(isLandscape(activity.resources)){
            for (fileName in videoLandFiles) {
                try {
                    val path = SupercellId.sharedServices.localeManager.videoPaths.resolve(fileName)
                        ?: throw FileNotFoundException("File $fileName not found")

                    player.setDataSource(path.getPath())
                    selectedVideo = fileName
                    break
                } catch (e: Exception) {
                    Analytics.logEvent(
                        SupercellId.sharedServices.sessionCache,
                        "Warning",
                        "new_game_reveal_transition",
                        null,
                        24
                    )
                    player.reset()
                }
            }
        } else {
            // Same fallback loop over the portrait files.
            for (r in videoPortFiles) {
                try {
                    val path = SupercellId.sharedServices.localeManager.videoPaths.resolve(r) ?:
                    throw FileNotFoundException("File $r not found")
                    player.setDataSource(path.getPath())
                    selectedVideo = r
                    break
                } catch (err: Exception) {
                    Analytics.logEvent(
                        SupercellId.sharedServices.sessionCache,
                        "Warning",
                        "new_game_reveal_transition",
                        null,
                        24 )
                    player.reset()
                }
            }
        }
        // With no playable file, the two signals the listeners would otherwise complete are
        // completed here, so result resolves at once and no overlay is added.
        if (selectedVideo == null) {
            ScreenAnalytics.logEvent(SupercellId, "Warning", "new_game_reveal_transition", null, 24);
            videoReadyDeferred.complete(Unit)
            alwaysSignal.complete(Unit)
            player.release()
            return
        }
        val logoView = VideoSurfaceView(this.activity, player, this.game)
        logoView.setIdLogoFrameOnScreen(this.logoFrame)
        // Only the first GameFragment is faded; with none, the alpha and job steps are skipped and
        // the listeners get a weak reference to null.
        val backgroundView = list.filterIsInstance<GameFragment>().firstOrNull()
        backgroundView?.setAlphaAndRefresh(0.0f)
        if(backgroundView != null) {
            val job = backgroundView.job
            // Once the fragment's job succeeds, GameLogoRectSetter is applied to the overlay on
            // the UI thread.
            if(job != null) AsyncUtils.onSuccessUiWeak(job, logoView, GameLogoRectSetter.instance)
        }
        val weakBackground = WeakReference(backgroundView)
        // The completion listener and the error listener each release the player themselves.
        player.setOnCompletionListener(VideoCompletionListener(this,logoView,player))
        player.setOnErrorListener(VideoErrorListener(this, player, selectedVideo, weakBackground, logoView))
        AsyncUtils.onSuccessUi(logoView.videoReady) { videoReadyDeferred.complete(Unit) }
        // The animation result goes to VideoRevealCallback, which restores the fragment and
        // completes alwaysSignal.
        AsyncUtils.subscribeUi(logoView.animationComplete, this, null, DialogResultHandler.ON_ERROR, VideoRevealCallback(weakBackground, logoView))
        // If the combined job fails, for example after cancel, VideoPlaybackFailureCallback
        // releases the player and removes the overlay.
        AsyncUtils.onFailUi(uiScope, VideoPlaybackFailureCallback(player, weakBackground, logoView))
        // After the combined job ends, the original view is made visible again if it is still
        // reachable.
        CoroutineUtils.launch(Dispatchers.Main) { alwaysUi(uiScope) { viewRef.get()?.visibility = View.VISIBLE } }
        // -1 is MATCH_PARENT, so the overlay fills the content area in both dimensions.
        activity.addContentView(logoView, ViewGroup.LayoutParams(-1, -1))
        SupercellId.sharedServices.socketManager.play(SoundEffect.NEW_GAME)
    }
    override val result: Deferred<Unit> get() {
        return this.videoReadyDeferred
    }

    override fun markDone() {
        this.completionSignal.complete(Unit)
    }

    /**
     * Cancelling the three awaited signals makes the combined job fail, which triggers the failure
     * callback registered in submitAccounts.
     */
    override fun cancel() {
        this.videoReadyDeferred.cancel(CancellationException())
        this.animationDone.cancel(CancellationException())
        this.completionSignal.cancel(CancellationException())
        this.alwaysSignal.cancel(CancellationException())
    }

    override fun markReady() {
        animationDone.complete(Unit)
    }

    /**
     * The combined wait is both the job and the source of isActive.
     */
    override fun getJob(): Deferred<*> {
        return uiScope
    }

    override fun isActive(): Boolean {
        return uiScope.isActive
    }

    companion object {
        /**
         * Tried in this order; the first that resolves and loads is used.
         */
        private val videoPortFiles = listOf("video_main_level40_port.3gp", "video_main_level31_port.3gp", "video_baseline_level30_port.3gp")
        private val videoLandFiles = listOf("video_main_level40_land.3gp", "video_main_level31_land.3gp", "video_baseline_level30_land.3gp")

    }
}

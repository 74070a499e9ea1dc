/*
 * Starts the owner's MediaPlayer once it is prepared, first clearing owner.frameAvailable under
 * the owner's lock; any exception from start is dropped.
 */
package app.profile

import android.media.MediaPlayer

class PlayerPreparedListener constructor(private val owner: VideoRenderer) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mediaPlayer: MediaPlayer) {
        synchronized(owner) {
            owner.frameAvailable = false
        }
        try {
            owner.player.start()
        } catch (e: Exception) {
        }
    }
}

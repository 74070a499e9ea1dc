/*
 * Completion listener that stops and releases the finished MediaPlayer, so each player serves for
 * a single beep.
 */
package app.proximity;

import android.media.MediaPlayer;

/** Frees a BeepPlayer's player once its beep has played. */
public final class BeepCompletionListener implements MediaPlayer.OnCompletionListener {

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.stop();
        mediaPlayer.release();
    }
}

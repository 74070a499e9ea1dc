/*
 * Error listener that stops and releases the failing player and returns true, so the error counts
 * as handled and the completion listener is not also called.
 */
package app.proximity;

import android.media.MediaPlayer;

public final class BeepErrorListener implements MediaPlayer.OnErrorListener {

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        int code = BeepPlayer.defaultCode;
        mediaPlayer.stop();
        mediaPlayer.release();
        return true;
    }
}

/*
 * Plays the bundled zxing beep on a new MediaPlayer at low volume each time playBeep is called,
 * with completion and error listeners attached.
 */
package app.proximity;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.google.zxing.client.android.R;

import java.io.IOException;

public final class BeepPlayer {

    public static final int defaultCode = 0;
    public final Context context;

    public boolean soundEnabled = true;

    public BeepPlayer(Activity activity) {
        // Stream type 3 is AudioManager.STREAM_MUSIC, so the activity's volume keys control that
        // stream.
        activity.setVolumeControlStream(3);
        context = activity.getApplicationContext();
    }

    public final void playBeep() {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(3);
        mediaPlayer.setOnCompletionListener(new BeepCompletionListener());
        mediaPlayer.setOnErrorListener(new BeepErrorListener());
        try {
            AssetFileDescriptor assetFileDescriptor = context.getResources().openRawResourceFd(R.raw.zxing_beep);
            try {
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            } finally {
                // MediaPlayer allows the descriptor to be closed once setDataSource returns, and
                // the finally block also closes it if that call throws.
                assetFileDescriptor.close();
            }
            // A value of 0.1 on both channels plays the beep at a tenth of the stream's volume.
            mediaPlayer.setVolume(0.1f, 0.1f);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException unused) {
            // If the data source or prepare fails, the player is released at once and no beep
            // plays.
            mediaPlayer.release();
        }
    }
}

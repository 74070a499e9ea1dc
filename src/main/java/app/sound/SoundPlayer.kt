/*
 * Loads sound effect files into a SoundPool and plays them by enum value. loadSound matches a file
 * to an effect by its name without the extension, then records the pool's sound id. play looks
 * that id up, so an effect is silent until its file has loaded. Both do nothing while sound
 * effects are disabled, and both guard the map and the pool with the instance lock.
 */
package app.sound

import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import com.sellerex.id.SupercellId
import java.io.File

class SoundPlayer {

    /**
     * Maps each effect to its id in the pool; a missing key means the effect is not loaded or its
     * load failed.
     */
    internal val loadedSounds = LinkedHashMap<SoundEffect, Int>()

    private var soundPool: SoundPool = createSoundPool()

    /** The sound pool, under the name the cache clearing uses (it releases and replaces it). */
    internal var pool: SoundPool
        get() = soundPool
        set(value) {
            soundPool = value
        }

    companion object {

        @JvmStatic
        fun createSoundPool() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder()
                    .setMaxStreams(1)
                    .setAudioAttributes(AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_GAME)
                            .build())
                    .build()

        } else {
            SoundPool(1, AudioManager.STREAM_MUSIC, 0)
        }

        /** [createSoundPool] under the name the cache clearing uses. */
        @JvmStatic
        fun createPool() = createSoundPool()
    }

    fun play(soundEffect: SoundEffect) {
        if (!SupercellId.sharedServices.configuration.sfxEnabled) {
            return
        }

        synchronized(this) {
            val soundId = loadedSounds[soundEffect] ?: return@synchronized
            // Plays at quarter volume on both channels, priority 1, with no loop and normal rate.
            soundPool.play(soundId, 0.25f, 0.25f, 1, 0, 1f)
        }
    }

    fun loadSound(file: File) {
        if (!SupercellId.sharedServices.configuration.sfxEnabled) {
            return
        }

        // Strips the last extension: "switching_tabs_jump_02.ogg" becomes
        // "switching_tabs_jump_02", which matches TAB_SWITCH, and "a.b.ogg" becomes "a.b".
        val tag = file.name.let { name ->
            val lastIdx = name.lastIndexOf(".")

            if (lastIdx == -1) {
                name
            } else {
                name.substring(0, lastIdx)
            }
        }

        val soundEffect = SoundEffect.ALL.firstOrNull { it.fileName == tag }
        // A file that matches no effect is ignored.
        if (soundEffect == null) {

            return
        }

        synchronized(this) {
            // Loading the same effect twice keeps the first id.
            if (loadedSounds[soundEffect] != null) {

                return
            }

            val soundId = soundPool.load(file.absolutePath, 1)
            // SoundPool.load returns 0 on failure, so nothing is recorded and a later call can try
            // again.
            if (soundId == 0) {

                return
            }

            loadedSounds[soundEffect] = soundId
        }
    }
}

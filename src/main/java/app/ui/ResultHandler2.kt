/*
 * What payload must be depends on kind: the source string for kind 0 and a FriendsRepository
 * otherwise. Both payload and value are cast without checks, so a mismatched pair fails with
 * ClassCastException.
 */
package app.ui

import app.account.PublicProfile
import android.graphics.Typeface
import app.account.state.FriendsListenersNotifier
import app.account.state.FriendsRepository
import app.util2.ListUtils
import com.sellerex.id.SupercellId
import java.io.FileNotFoundException

/**
 * Kind 0 turns downloaded font bytes into a [Typeface]; any other kind handles a fetched public profile.
 */
class ResultHandler2(
    private val payload: Any,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val bytes = value as ByteArray
            // The asset key is the decimal form of the payload string's hashCode, so the same
            // source string always maps to the same stored file.
            val assetHash = (payload as String).hashCode().toString()
            SupercellId.sharedServices.assetManager.store(assetHash, bytes)
            val file = SupercellId.sharedServices.assetManager.fileOf(assetHash)
                ?: throw FileNotFoundException("Could not get file for temporary asset downloaded from $payload")
            val typeface = Typeface.createFromFile(file)
            // A result equal to the default typeface counts as a failed parse, so callers get an
            // exception rather than a silent fallback font.
            if (typeface == Typeface.DEFAULT) {
                throw IllegalArgumentException("Could not parse file ${file.absolutePath} to Typeface")
            }
            typeface
        }
        else -> {
            val publicProfile = value as PublicProfile
            // Presence is pushed from the profile here only while websocket presence is disabled.
            if (!SupercellId.sharedServices.configuration.webSocketPresenceEnable) {
                SupercellId.sharedServices.presences.updatePresence(
                    publicProfile.account,
                    publicProfile.presence?.statuses,
                )
            }
            // Listeners are notified on the main thread with a one-element list holding just this
            // profile.
            ListUtils.runOnMainThread(
                FriendsListenersNotifier(
                    payload as FriendsRepository,
                    listOf(publicProfile),
                ),
            )
            Unit
        }
    }
}

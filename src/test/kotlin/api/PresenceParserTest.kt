/*
 * Checks how a serialized PresenceMessage becomes a map from account to a PresenceStatus per
 * application, and how PresenceMapper.mergePresenceMaps combines two such maps. The parse helper
 * feeds the message bytes straight to PresenceParser and casts the result to the expected map
 * type. The first test traces one account carrying three application statuses. The second test
 * merges two single-entry maps in both argument orders.
 */
package api

import app.account.AppId
import app.account.PresenceMapper
import app.account.PresenceState
import app.account.PresenceStatus
import app.account.TimestampedValue
import com.sellerex.id.model.IdSocialAccount
import com.sellerex.websocket.proxy.protocol.common.IdSocialAccount as AccountProto
import com.sellerex.websocket.proxy.protocol.presence.Presence
import com.sellerex.websocket.proxy.protocol.presence.PresenceApplicationStatus
import com.sellerex.websocket.proxy.protocol.presence.PresenceKeyValue
import com.sellerex.websocket.proxy.protocol.presence.PresenceMessage
import com.sellerex.websocket.proxy.protocol.presence.PresenceStatusType
import java.io.ByteArrayInputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A presence frame of the websocket, read the way api/WebSocketClient hands it on. */
@RunWith(RobolectricTestRunner::class)
class PresenceParserTest {

    /**
     * Every status built here carries sequence number 7, which the parsed PresenceStatus must keep
     * as 7L.
     */
    private fun status(application: String, type: PresenceStatusType, at: Long) =
        PresenceApplicationStatus.newBuilder().setApplication(application).setSequenceNumber(7)
            .setStatus(type).setStatusTimestamp(at)

    /**
     * The cast is unchecked because the map's type arguments are erased at run time. A wrong shape
     * would fail only later, when an entry is read.
     */
    @Suppress("UNCHECKED_CAST")
    private fun parse(message: PresenceMessage) =
        PresenceParser(ByteArrayInputStream(message.toByteArray())) as Map<IdSocialAccount, Map<AppId, PresenceStatus>>

    @Test
    fun frameBecomesEachAccountsStatusPerGame() {
        val frame = PresenceMessage.newBuilder().addPresences(
            Presence.newBuilder().setAccount(AccountProto.newBuilder().setScid("scid-1"))
                .addStatus(status("game-prod-eu", PresenceStatusType.PRESENCE_STATUS_IN_OPEN_WORLD, 100)
                    .addStatuses(PresenceKeyValue.newBuilder().setKey("level").setValue("5").setTimestamp(90)))
                .addStatus(status("", PresenceStatusType.PRESENCE_STATUS_ONLINE, 100))
                .addStatus(status("other-dev", PresenceStatusType.PRESENCE_STATUS_UNSPECIFIED, 100))
        ).build()

        val games = parse(frame).getValue(IdSocialAccount.Scid("scid-1"))

        assertEquals(setOf(AppId("game", "prod-eu"), AppId("other", "dev")), games.keys)
        val game = games.getValue(AppId("game", "prod-eu"))
        // The status timestamp 100 travels with the state. The key-value's own timestamp 90
        // travels with its value.
        assertEquals(TimestampedValue(PresenceState.IN_OPEN_WORLD, 100), game.status)
        assertEquals(7L, game.sequenceNumber)
        assertEquals(mapOf("level" to TimestampedValue("5", 90)), game.data)
        // An unknown state is no status at all, and reads as not online.
        assertNull(games.getValue(AppId("other", "dev")).status)
        assertFalse(games.getValue(AppId("other", "dev")).isOnline)
    }

    @Test
    fun mergeKeepsTheNewerStatusAndTheHigherSequence() {
        val app = AppId("game", "prod")
        // Builds a one-app map whose sequence and status are set and whose remaining four fields
        // are null.
        fun known(state: PresenceState, at: Long, sequence: Long) =
            mapOf(app to PresenceStatus(sequence, TimestampedValue(state, at), null, null, null, null))

        // older has the higher sequence, 9, but the earlier time, 100. newer has sequence 3 and
        // time 200, so the two measures disagree.
        val older = known(PresenceState.ONLINE, 100, 9)
        val newer = known(PresenceState.OFFLINE, 200, 3)

        // Expected: the state comes from the later timestamp (OFFLINE at 200) and the sequence
        // from the larger number (9), each chosen independently.
        val merged = PresenceMapper.mergePresenceMaps(newer, older).getValue(app)
        assertEquals(PresenceState.OFFLINE, merged.status!!.value)
        assertEquals(9L, merged.sequenceNumber)
        // Swapping the arguments must still give OFFLINE, so the winning state does not depend on
        // argument order.
        assertEquals(PresenceState.OFFLINE, PresenceMapper.mergePresenceMaps(older, newer).getValue(app).status!!.value)
    }
}

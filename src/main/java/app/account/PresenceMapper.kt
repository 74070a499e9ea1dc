/*
 * Builds and merges per-account presence maps keyed by AppId. fromPresences turns protocol
 * Presence messages into PresenceStatus maps. mergePresenceMaps folds a newer map into an older
 * one field by field, using mergeLatest to keep whichever timestamped value is newer.
 */
package app.account

import com.android.billingclient.api.SocialAccountReader
import com.sellerex.id.model.IdSocialAccount
import com.sellerex.websocket.proxy.protocol.presence.Presence

object PresenceMapper {
	/**
	 * Returns the non-null side when one is null, and on equal timestamps b wins, so a at 5 and b
	 * at 5 gives b.
	 */
	fun <T : Any> mergeLatest(
		a: TimestampedValue<T>?,
		b: TimestampedValue<T>?
	): TimestampedValue<T>? =
		if (a == null) {
			b
		} else if (b == null) {
			a
		} else if (a.timestamp > b.timestamp) {
			a
		} else {
			b
		}

	fun mergePresenceMaps(
		a: Map<AppId, PresenceStatus>?,
		b: Map<AppId, PresenceStatus>
	): Map<AppId, PresenceStatus> =
		when {
			// With no old map, b is returned as is.
			a == null -> b
			else -> {
				// Takes the union of apps, and an app present on one side only keeps that side's
				// status unchanged.
				a.keys.plus(b.keys)
					.mapNotNull { app ->
						val statusA = a[app]
						val statusB = b[app]

						when {
							statusA == null -> statusB
							statusB == null -> statusA
							else -> {
								// The merged status carries the larger sequence number, and each
								// timestamped field is merged on its own, so fields may come from
								// different sides.
								val sequenceNumber = maxOf(statusA.sequenceNumber, statusB.sequenceNumber)
								// Data maps merge key by key only when both sides have one, so
								// {x@1} and {x@2, y@1} give {x@2, y@1}; otherwise a's data is
								// used, or b's if a has none.
								PresenceStatus(
									sequenceNumber = sequenceNumber,
									status = mergeLatest(statusA.status, statusB.status),
									username = mergeLatest(statusA.username, statusB.username),
									progress = mergeLatest(statusA.progress, statusB.progress),
									score = mergeLatest(statusA.score, statusB.score),
									data = ((statusA.data)?.let { dataA ->
										statusB.data?.let { dataB ->
											dataA.keys.plus(dataB.keys).mapNotNull { key ->
												val dataAValue = dataA[key]
												val dataBValue = dataB[key]
												mergeLatest(dataAValue, dataBValue)?.let { key to it }
											}.toMap()
										}
									} ?: statusA.data) ?: statusB.data
								)
							}
						}?.let { app to it }
					}
					.toMap()
			}
		}

	/**
	 * Accounts SocialAccountReader.fromProto can't map, and statuses whose application is empty or
	 * has no dash, are dropped. An application like "x-y-z" splits at the first dash into
	 * AppId("x", "y-z"). A repeated key keeps its last entry.
	 */
	fun fromPresences(presences: List<Presence>): Map<IdSocialAccount, Map<AppId, PresenceStatus>> {
		return presences
			.mapNotNull { presence ->
				SocialAccountReader.fromProto(presence.account)?.let { socialAccount ->
					val statusMap =
						presence.statusList.mapNotNull { status ->
							status.application.takeIf { it.isNotEmpty() }?.let { compoundId ->
								val appId = compoundId
									.split("-", limit = 2)
									.takeIf { it.size == 2 }
									?.let { AppId(it[0], it[1]) }
									?: return@mapNotNull null
								val sequenceNumber = status.sequenceNumber
								// Mapped by the ordinal of the protocol's status enum
								val presenceState = status.status.let {
									// Ordinal 0 gives no status, and ordinal 2 or any unlisted
									// ordinal maps to ONLINE.
									when (it.ordinal) {
										0 -> null
										1 -> PresenceState.OFFLINE
										3 -> PresenceState.IN_OPEN_WORLD
										4 -> PresenceState.IN_HUNTER_TRIALS
										5 -> PresenceState.IN_HUNTER_ACADEMY
										else -> PresenceState.ONLINE
									}
								}
								val presenceStatus = presenceState?.let { state ->
									TimestampedValue(state, status.statusTimestamp)
								}
								val data = status.statusesList.map {
									val key = it.key
									val value = TimestampedValue(it.value, it.timestamp)
									key to value
								}.toMap()
								// Username, progress and score are never set here; only status and
								// data come from the message.
								appId to PresenceStatus(
									sequenceNumber = sequenceNumber,
									status = presenceStatus,
									username = null,
									progress = null,
									score = null,
									data = data
								)
							}
						}.toMap()

					socialAccount to statusMap
				}
			}.toMap()
	}
}

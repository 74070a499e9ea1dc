/*
 * Ties each relationship status constant to the IdRelationshipStatus subclass it stands for:
 * STRANGER maps to Strangers and the other three to Acquaintance subclasses.
 */
package app.account

import com.sellerex.id.model.IdRelationshipStatus

enum class RelationshipStatusType(val statusClass: Class<out IdRelationshipStatus>) {
    STRANGER(IdRelationshipStatus.Strangers::class.java),
    REQUEST_SENT(IdRelationshipStatus.Acquaintance.RequestSent::class.java),
    REQUEST_RECEIVED(IdRelationshipStatus.Acquaintance.RequestReceived::class.java),
    FRIEND(IdRelationshipStatus.Acquaintance.Friends::class.java),
}

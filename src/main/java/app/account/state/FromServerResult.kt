/*
 * Profile state that pairs a server-fetched profile with an optional local one.
 */
package app.account.state

import com.sellerex.id.model.IdProfile

data class FromServerResult(
  val fromServer: IdProfile,
  val local: IdProfile?
) : ProfileState() {
  override fun toString() = "FromServer(fromServer=$fromServer, local=$local)"
}

/*
 * Profile state that pairs the profile read from persistent storage with an optional local
 * profile.
 */
package app.account.state

import com.sellerex.id.model.IdProfile

data class FromPersistentStorageResult(
  val fromPersistentStorage: IdProfile,
  val local: IdProfile?
) : ProfileState() {
  override fun toString() = "FromPersistentStorage(fromPersistentStorage=$fromPersistentStorage, local=$local)"
}

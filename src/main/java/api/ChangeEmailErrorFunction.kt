/*
 * Adapts AccountIdentifier.mapEmailChangeError into an Exception-to-Exception function bound to
 * one receiver.
 */
package api

class ChangeEmailErrorFunction(private val receiver: AccountIdentifier) : (Exception) -> Exception {
  override fun invoke(p1: Exception): Exception {
    return AccountIdentifier.mapEmailChangeError(this.receiver, p1)
  }
}

/*
 * Same email-change error mapping, typed on Throwable; a Throwable that is not an Exception fails
 * the cast.
 */
package api

class ChangeEmailErrorHandler(private val receiver: AccountIdentifier) : (Throwable) -> Throwable {
  override fun invoke(p1: Throwable): Throwable {
    return AccountIdentifier.mapEmailChangeError(this.receiver, p1 as Exception)
  }
}

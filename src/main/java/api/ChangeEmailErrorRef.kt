/*
 * Function object that maps each exception through the account identifier's change-email error
 * handling.
 */
package api

class ChangeEmailErrorRef(private val receiver: AccountIdentifier) : Function1<Exception, Exception> {
  override fun invoke(e: Exception): Exception {
    return receiver.handleChangeEmailError(e)
  }
}

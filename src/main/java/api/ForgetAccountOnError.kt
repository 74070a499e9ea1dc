/*
 * Error handler for ProfileException only: it forgets the account by the exception's error code
 * when one is present, then logs out. Other exceptions are ignored.
 */
package api

import com.sellerex.id.SupercellId

//SOURCE_BEGIN
object ForgetAccountOnError : (Exception) -> Unit {

    override fun invoke(e: Exception) {
        if (e is ProfileException) {
            val scidToken = e.errorCode
            if (scidToken != null) {
                SupercellId.forgetAccountWithScidToken(scidToken)
            }
            SupercellId.logout()
        }
    }
}
//SOURCE_END

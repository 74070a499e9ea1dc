package app.auth

import app.client.clientOptions
import com.sellerex.id.IdAccount
import com.sellerex.id.IdConfiguration

/** Which token a client sends. */
object AuthTokens {
    /** The SCID token, else the game token when guests are enabled (see clientOptions). */
    fun select(account: IdAccount?, configuration: IdConfiguration): String? = account.clientOptions(configuration)
}

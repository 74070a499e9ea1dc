/*
 * Parses a stored app account key back into an IdAppAccount.
 */
package parsing

import app.account.AppId
import app.account.IdAppAccount

/** Reads an app account key as IdAppAccount.fullAccountId writes it: "<game>-<environment>:<account>". */
object AppAccountDecoder {
    fun decode(key: String): IdAppAccount {
        val separator = key.indexOf(':')
        // A key with no colon, or one that starts with a colon, throws IllegalArgumentException.
        require(separator > 0) { "Not an app account key: $key" }
        val appKey = key.substring(0, separator)
        val dash = appKey.lastIndexOf('-')
        // The key splits at the last dash: "my-game-dev:42" gives game "my-game", environment
        // "dev" and account "42". With no dash, the environment is empty.
        val app = if (dash > 0) AppId(appKey.substring(0, dash), appKey.substring(dash + 1)) else AppId(appKey, "")
        return IdAppAccount(key.substring(separator + 1), app)
    }
}

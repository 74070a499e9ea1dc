package app.client

import com.sellerex.id.IdAccount
import com.sellerex.id.IdConfiguration

/**
 * The bearer token of the social and presence clients: the account's SCID token when it is not
 * empty; failing that, the game's token when guest accounts are enabled and it is not empty;
 * else null.
 */
fun IdAccount?.clientOptions(config: IdConfiguration): String? =
    this?.scidToken?.takeIf { it.isNotEmpty() }
        ?: config.gameAccountToken.takeIf { config.guestAccountEnabled && it.isNotEmpty() }

/*
 * Reduces the list with plus, so later entries override earlier ones; an empty list throws.
 */
package api

import app.ui.Either
import com.sellerex.id.model.IdSocialAccount

val MergeMapsReducer2 = { values: List<Map<IdSocialAccount, Either<Boolean, Exception>>> -> values.reduce { acc, map -> acc + map }}

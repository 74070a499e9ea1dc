package elsato

import com.sellerex.id.SupercellId

/**
 * Reloads the profile, so its protection flag is read anew after the change.
 */
object ElsaToStateProvider : (Any?) -> Any {
    override fun invoke(unit: Any?): Any =
            SupercellId.sharedServices.profile.refresh()
}

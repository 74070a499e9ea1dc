package elsato

import com.sellerex.id.SupercellId

/**
 * Reads the flag on every call, so callers never get a stale value.
 */
object ElsaToStateProvider : (Unit) -> Any? {
    override fun invoke(unit: Unit): Any? =
            SupercellId.sharedServices.elsaTo.enabled
}

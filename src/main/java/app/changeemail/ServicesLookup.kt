/*
 * Ignores its argument and returns the shared profile's refresh result.
 */
package app.changeemail

import com.sellerex.id.SupercellId

object ServicesLookup : Function1<Unit, Any?> {
    override fun invoke(unit: Unit): Any?
    {
        return SupercellId.sharedServices.profile.refresh()
    }
}

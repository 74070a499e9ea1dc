/*
 * After phone entry succeeds, stores the held mail value as the phone and the result string as the
 * phone state, then advances the flow.
 */
package elsato

class UpdateEmailAction(
    private val mail: String
) : Function2<EnterPhoneFragment, String, Unit> {

    override fun invoke(p1: EnterPhoneFragment, p2: String) {
        p1.setElsaToDetails(p1.getElsaToDetails()?.copy(phone = mail, phoneState = p2))
        p1.getProtectionFragment()?.showNextPage()
    }
}

/*
 * Opens the region picker dialog from the country code button, sized to that button's current
 * width and height.
 */
package elsato

import android.view.View
import app.sound.SoundEffect
import app.ui2.FragmentFactories
import com.sellerex.id.SupercellId

class RegionClickListener (
    private val fragment: EnterPhoneFragment,
    private val countryCodeButton: View,
    private val regionCode: String?
) : View.OnClickListener {

    override fun onClick(p1: View) {
        val width = countryCodeButton.width
        val height = countryCodeButton.height

        val transaction = fragment.childFragmentManager.beginTransaction()
        // Removing the old dialog in the same transaction that shows the new one keeps at most one
        // picker under this tag, even after repeated taps.
        fragment.childFragmentManager.findFragmentByTag("regionListDialog")?.let { transaction.remove(it) }
        SupercellId.sharedServices.socketManager.play(SoundEffect.BUTTON_01)
        val regionFragment = FragmentFactories.newRegionFragment(regionCode, width, height, fragment.regionCode)
        regionFragment.show(transaction, "regionListDialog")
    }
}

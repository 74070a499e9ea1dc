/*
 * Reads the list of SMS regions from the remote configuration for the phone number screens.
 */
package app.ui

import com.sellerex.id.SupercellId

/** The regions whose phone numbers can get the SMS PIN: remote config SMS_REGIONS, empty if unset. */
object SmsRegionList {
    /**
     * An unset key gives an empty list, which RegionListAdapter takes as no limit, listing every
     * supported region.
     */
    @JvmStatic
    fun smsRegions(): List<String> =
        SupercellId.getRemoteConfigurationListOfStrings(RemoteConfigKey.SMS_REGIONS) ?: emptyList()
}

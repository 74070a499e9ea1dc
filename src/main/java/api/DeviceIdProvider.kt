package api

import android.annotation.SuppressLint
import android.provider.Settings
import com.sellerex.id.SupercellId

/**
 * Provides the Android device ID.
 */
object DeviceIdProvider {
    /**
     * Returns the Android device ID, or null if it could not be determined.
     */
    /** [getDeviceId] as a property, the form the socket code reads. */
    val deviceId: String?
        @JvmName("deviceId") get() = getDeviceId()

    @SuppressLint("HardwareIds")
    fun getDeviceId(): String? {
        // The ID is cached in ApiClient.logTag. While no activity is presenting, it stays null and
        // later calls try again.
        if (ApiClient.logTag == null) {
            ApiClient.logTag = SupercellId.getPresentingActivity()?.contentResolver?.let {
                Settings.Secure.getString(it, Settings.Secure.ANDROID_ID)
            }
        }
        return ApiClient.logTag
    }
}

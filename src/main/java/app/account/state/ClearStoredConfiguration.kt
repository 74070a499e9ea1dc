/*
 * Clears the persisted remote configuration, run by ConfigurationStore.clearConfiguration after
 * the in-memory value is reset: from API 24 it calls PreferencesClearer.clear, below that it
 * empties "MyPreferences".
 */
package app.account.state

import android.os.Build

internal class ClearStoredConfiguration(val store: ConfigurationStore) : () -> Any? {

    override fun invoke(): Any? {
        var obj = if (Build.VERSION.SDK_INT >= 24) {
            PreferencesClearer.clear(this.store.context)
        } else {
            // Clearing the whole file also removes storedConfigurationVersion.
            val sharedPreferences = this.store.context.getSharedPreferences("MyPreferences", 0)
            sharedPreferences?.let {
                val edit = sharedPreferences.edit()
                edit?.let {
                    edit.clear()
                    edit.apply()
                    it
                }
            }
        }
        return obj
    }
}

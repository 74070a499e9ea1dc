/*
 * Persists a RemoteConfiguration to "MyPreferences" under the keys ConfigurationStore reads when
 * it starts.
 */
package app.account.state

import app.ui.RemoteConfiguration

internal class SaveStoredConfiguration(val store: ConfigurationStore, val configuration: RemoteConfiguration) : () -> Any {

    override fun invoke(): Any {
        val edit = this.store.context.getSharedPreferences("MyPreferences", 0).edit()
        edit.putString("storedConfiguration", this.configuration.values.toString())
        // A null version is not written, so any earlier stored version stays in place.
        this.configuration.version?.let {
            edit.putString("storedConfigurationVersion", it)
        }
        edit.apply()
        return edit
    }
}

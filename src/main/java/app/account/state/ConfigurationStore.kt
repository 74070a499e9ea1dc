/*
 * Keeps the remote configuration as observable state mirrored in the "MyPreferences" file. The
 * constructor loads it synchronously, each later change between two configurations is saved on a
 * background task, and clearConfiguration empties both memory and file.
 */
package app.account.state

import android.content.Context
import app.ui.AsyncUtils
import app.ui.RemoteConfiguration
import org.json.JSONException
import org.json.JSONObject

public class ConfigurationStore(val context: Context) : ObservableState<RemoteConfiguration>() {

    init {
        val sharedPreferences = context.getSharedPreferences("MyPreferences", 0)
        val string = sharedPreferences.getString("storedConfiguration", null)
        // A missing or malformed stored string falls back to an empty JSONObject, so the first
        // configuration is never null.
        val values = string?.let {
            try {
                JSONObject(it)
            } catch (e: JSONException) {
                null
            }
        } ?: JSONObject()
        // The version can be null if none was saved.
        this.update(ResetToState2(RemoteConfiguration(values, sharedPreferences.getString("storedConfigurationVersion", null))))
    }

    override fun onValueChanged(oldValue: RemoteConfiguration?, newValue: RemoteConfiguration?) {
        // Saving needs both values to be non-null, so neither the first load from null nor the
        // reset to null writes anything.
        if (oldValue != null && newValue != null && oldValue != newValue) {
            AsyncUtils.launchAsync(SaveStoredConfiguration(this, newValue))
        }
    }

    /** The current configuration (the facade's name for [value]). */
    val state: RemoteConfiguration?
        get() = value

    fun clear() = clearConfiguration()

    public fun clearConfiguration() {
        // Memory is reset first; the file is cleared later on a background task.
        this.update(ResetToState2(null))
        AsyncUtils.launchAsync(ClearStoredConfiguration(this))
    }
}

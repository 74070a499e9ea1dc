/*
 * Runnable that prunes the JSON object saved under local_storage_data in the config store, using
 * key names from the payload's data array, and then saves the result.
 */
package app.chat;

import androidx.core.widget.o_2;

import app.config.ConfigStore;
import app.ui.AuthTokenUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LocalStorageCleanup implements Runnable {
    public final ChatController controller;
    public final String data;

    public LocalStorageCleanup(ChatController controller, String data) {
        this.controller = controller;
        this.data = data;
    }

    @Override
    public final void run() {
        ConfigStore configStore = this.controller.config;
        String json = this.data;
        // Removes every key listed in "data" from the stored local storage object.
        if (!o_2.e(json) && o_2.i(json)) {
            String storedData = configStore.storage.getString("local_storage_data");
            if (!o_2.e(storedData)) {
                try {
                    // A payload without a data array, or stored text that is not a JSON object,
                    // throws JSONException; it is only logged and storage is left unchanged.
                    JSONArray jSONArray = new JSONObject(json).getJSONArray("data");
                    JSONObject jSONObject = new JSONObject(storedData);
                    for (int i = 0; i < jSONArray.length(); i++) {
                        String string = jSONArray.getString(i);
                        // Keys that are absent are skipped, so duplicate or unknown names do no
                        // harm: data ["a","a","z"] applied to {"a":1,"b":2} leaves {"b":2}.
                        if (jSONObject.has(string)) {
                            jSONObject.remove(string);
                        }
                    }
                    // The object is written back once, after all removals, even when no key
                    // matched.
                    configStore.storage.putString("local_storage_data", jSONObject.toString());
                } catch (JSONException exception) {
                    AuthTokenUtils.logThrowable("ConfigMangr", "error in deleting local storage data", exception);
                }
            }
        }
    }
}

/*
 * Runnable that saves extra help-center data in config storage under "additional_hc_data", either
 * storing the string as given or merging its keys into the JSON already saved; any exception is
 * logged, not rethrown.
 */
package app.helpcenter;

import androidx.core.widget.o_2;

import common.CallbackHolder;

import app.config.ConfigStore;

import app.ui.AuthTokenUtils;

import java.util.Iterator;

import org.json.JSONObject;

public final class AdditionalDataStorer implements Runnable {

    public final CallbackHolder holder;
    public final String data;

    public AdditionalDataStorer(CallbackHolder holder, String data) {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public final void run() {
        ConfigStore config = (ConfigStore) holder.config;
        String newData = data;
        // Nothing is read or written unless both o_2 checks on the incoming string pass.
        if (!o_2.e(newData) && o_2.i(newData)) {
            try {
                String existing = config.storage.getString("additional_hc_data");
                if (o_2.h(existing)) {
                    // Merge the new keys into the data stored so far
                    JSONObject incoming = new JSONObject(newData);
                    JSONObject merged = new JSONObject(existing);
                    Iterator<String> keys = incoming.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // Incoming keys replace stored keys of the same name and other stored keys
                        // are kept, so stored {"a":1,"b":2} plus incoming {"b":3} becomes
                        // {"a":1,"b":3}.
                        merged.put(key, incoming.get(key));
                    }
                    config.storage.putString("additional_hc_data", merged.toString());
                } else {
                    config.storage.putString("additional_hc_data", newData);
                }
            } catch (Exception e) {
                AuthTokenUtils.logThrowable("ConfigMangr", "error in storing additional Helpcenter data", e);
            }
        }
    }
}

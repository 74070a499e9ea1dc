/*
 * Writes one map entry to a Gson JsonWriter, taking the value by key and emitting it under a
 * separately chosen JSON name through the given TypeAdapter.
 */
package app.bridge;

import com.sellerex.titan.PurchaseManager;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

public final class PurchaseUtils {

    /**
     * A missing key yields null, which goes to the adapter as is. name() must be called while the
     * writer is inside an object, or JsonWriter throws.
     */
    public static void writeMapField(Map map, String key, JsonWriter writer, String name, TypeAdapter valueType) throws IOException {
        Object val = map.get(key);
        writer.name(name);
        valueType.write(writer, val);
    }

    public static void logProductInfo(PurchaseManager.ProductInfo info) {
        if (info != null) {
            String str = info.toString();
        }
    }
}

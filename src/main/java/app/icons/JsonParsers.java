/*
 * Turns JSONObjects into app model values. parseTextStyle builds a TextStyle from optional font,
 * color, size, line-height, outline and shadow entries. parseRelationshipStatus maps a status
 * string and an optional timestamp to an IdRelationshipStatus. Both static parsers treat a missing
 * key and JSONObject.NULL alike as absent, and pass any JSONException through sneakyThrow so it
 * leaves unchecked. extractValue meets the ValueExtractor contract by unwrapping a ValueResult.
 */
package app.icons;

import android.graphics.Color;

import app.account.OutlineStyle;
import app.account.RelationshipStatusType;
import app.account.ShadowStyle;
import app.account.TextStyle;
import app.api.Response;
import app.function.ValueExtractor;
import kotlin.jvm.internal.Intrinsics;
import app.result.ValueResult;
import kotlin.NoWhenBranchMatchedException;

import com.sellerex.id.model.IdRelationshipStatus;

import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers for handling low-level parsing of JSONObjects.
 */
public final class JsonParsers implements ValueExtractor {

    /**
     * Returns the value held by the given response.
     */
    @Override
    public Object extractValue(Response input) {
        // Casts without checking, so any Response that is not a ValueResult fails with
        // ClassCastException.
        return ((ValueResult) input).value;
    }

    /**
     * Parses text styling information from JSON.
     */
    public static TextStyle parseTextStyle(JSONObject jSONObject) {
        try {
            String str;
            Double d;
            Float textSize = null;
            String str2;
            Object opt = jSONObject.opt("fontUrl");
            // Explicit JSON null and a missing key both give a null font URL, and a non-string
            // value is dropped to null rather than rejected.
            if (opt == null || Intrinsics.areEqual(opt, JSONObject.NULL)) {
                opt = null;
            }
            Integer num = null;
            Integer lineHeight = null;
            if (opt != null) {
                if (opt instanceof String) {
                    str = (String) opt;
                } else {
                    str = null;
                }
            } else {
                str = null;
            }
            Object opt2 = jSONObject.opt("textColor");
            if (opt2 == null || Intrinsics.areEqual(opt2, JSONObject.NULL)) {
                opt2 = null;
            }
            if (opt2 != null) {
                if (opt2 instanceof String) {
                    str2 = (String) opt2;
                } else {
                    str2 = null;
                }
            } else {
                str2 = null;
            }
            if (str2 != null) {
                // Color.parseColor throws IllegalArgumentException on a malformed color string,
                // and that exception is not caught here.
                num = Integer.valueOf(Color.parseColor(str2));
            }
            Object opt3 = jSONObject.opt("textSize");
            if (opt3 == null || Intrinsics.areEqual(opt3, JSONObject.NULL)) {
                opt3 = null;
            }
            // Integer, Long and Double are all widened to Double before narrowing to float, so 14
            // becomes 14.0f; any other type, such as a numeric string, leaves the size null.
            if (opt3 != null) {
                if (opt3 instanceof Integer) {
                    d = Double.valueOf(((Number) opt3).intValue());
                } else if (opt3 instanceof Long) {
                    d = Double.valueOf(((Number) opt3).longValue());
                } else if (opt3 instanceof Double) {
                    d = (Double) opt3;
                } else {
                    d = null;
                }
            } else {
                d = null;
            }
            if (d != null) {
                textSize = Float.valueOf((float) d.doubleValue());
            }
            Object opt4 = jSONObject.opt("lineHeight");
            if (opt4 == null || Intrinsics.areEqual(opt4, JSONObject.NULL)) {
                opt4 = null;
            }
            // Only an Integer is accepted here, so a fractional value like 1.5 gives a null line
            // height.
            if (opt4 != null) {
                if (opt4 instanceof Integer) {
                    lineHeight = (Integer) opt4;
                } else {
                    lineHeight = null;
                }
            }
            ShadowStyle shadowStyle = null;
            JSONObject optJSONObject = jSONObject.optJSONObject("outline");
            // If an outline object is present, it must carry both color and width; getString and
            // getDouble throw JSONException when either is missing.
            OutlineStyle outlineStyle = optJSONObject != null ? new OutlineStyle(Color.parseColor(optJSONObject.getString("color")), (float) optJSONObject.getDouble("width")) : null;
            JSONObject optJSONObject2 = jSONObject.optJSONObject("shadow");
            if (optJSONObject2 != null) {
                shadowStyle = new ShadowStyle((float) optJSONObject2.getDouble("radius"), (float) optJSONObject2.getDouble(""), (float) optJSONObject2.getDouble(""), Color.parseColor(optJSONObject2.getString("color")));
            }
            return new TextStyle(str, num, textSize, lineHeight, outlineStyle, shadowStyle);
        } catch (JSONException e) {
            // sneakyThrow never returns. The throw keyword only satisfies the compiler, and the
            // JSONException propagates unchecked.
            throw sneakyThrow(e);
        }
    }

    /**
     * Map JSON relationships status to internal type
     */
    public static IdRelationshipStatus parseRelationshipStatus(JSONObject jSONObject) {
        try {
            IdRelationshipStatus acquaintances;
            Object opt = jSONObject.opt("timestamp");
            Date date = null;
            if (opt == null || Intrinsics.areEqual(opt, JSONObject.NULL)) {
                opt = null;
            }
            Long l2 = null;
            // Only Integer or Long timestamps are read, and Date treats them as epoch
            // milliseconds; a Double or string timestamp leaves date null.
            if (opt != null) {
                if (opt instanceof Integer) {
                    l2 = Long.valueOf(((Number) opt).intValue());
                } else if (opt instanceof Long) {
                    l2 = (Long) opt;
                }
            }
            if (l2 != null) {
                date = new Date(l2.longValue());
            }
            String string = jSONObject.getString("status");
            Intrinsics.checkNotNullExpressionValue(string, "jsonObject.getString(\"status\")");
            Locale locale = Locale.ENGLISH;
            Intrinsics.checkNotNullExpressionValue(locale, "Locale.ENGLISH");
            // Upper-casing with Locale.ENGLISH lets a lowercase status match the enum constant
            // name under any device locale. An unknown status makes valueOf throw
            // IllegalArgumentException, which is not caught.
            String upperCase = string.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(upperCase, "(this as java.lang.String).toUpperCase(locale)");
            int ordinal = RelationshipStatusType.valueOf(upperCase).ordinal();
            // Branching on ordinal ties the result to RelationshipStatusType's declaration order:
            // 0 gives Strangers, 1 RequestSent, 2 RequestReceived, 3 Friends.
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal == 2) {
                        // Every status except ordinal 0 needs a timestamp, so ordinal 2 with no
                        // timestamp fails as Invalid JSON.
                        if (date != null) {
                            acquaintances = new IdRelationshipStatus.Acquaintance.RequestReceived(date);
                        } else {
                            throw new JSONException("Invalid JSON");
                        }
                    } else if (ordinal == 3) {
                        if (date != null) {
                            acquaintances = new IdRelationshipStatus.Acquaintance.Friends(date);
                        } else {
                            throw new JSONException("Invalid JSON");
                        }
                    } else {
                        // Reached for any ordinal above 3.
                        throw new NoWhenBranchMatchedException();
                    }
                    return acquaintances;
                }
                if (date != null) {
                    acquaintances = new IdRelationshipStatus.Acquaintance.RequestSent(date);
                    return acquaintances;
                }
                throw new JSONException("Invalid JSON");
            }
            // Ordinal 0 needs no timestamp and returns the shared Strangers instance.
            acquaintances = IdRelationshipStatus.Strangers.INSTANCE;
            return acquaintances;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public JsonParsers(Object unused) {
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased. At the call sites T is inferred as
        // RuntimeException, so a checked exception is thrown without a throws clause, and no
        // RuntimeException is ever returned.
        throw (T) thrown;
    }
}

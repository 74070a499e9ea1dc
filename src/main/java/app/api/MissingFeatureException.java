/*
 * Unchecked exception that carries the Feature found missing and builds its message on demand.
 */
package app.api;

import com.google.android.gms.common.Feature;

public final class MissingFeatureException extends UnsupportedOperationException {
    public final Feature feature;

    public MissingFeatureException(Feature feature) {
        this.feature = feature;
    }

    @Override // java.lang.Throwable
    public final String getMessage() {
        // String.valueOf yields "Missing null" for a null feature instead of throwing.
        return "Missing ".concat(String.valueOf(this.feature));
    }
}

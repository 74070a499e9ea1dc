/*
 * Fixed list of feature names that the constructor fills in insertion order, so every instance
 * starts with the same seven entries.
 */
package app.bridge;

import java.util.ArrayList;

public final class EnabledFeatureList extends ArrayList<String> {
    public EnabledFeatureList() {
        this.add("Multidex");
        this.add("InAppReview");
        this.add("BillingLibV3");
        this.add("Msdk");
        this.add("Midas");
        this.add("NewRenderer");
        this.add("UseTitanMultiplatformCmake");
    }
}

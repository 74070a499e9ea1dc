// Stand-in for the billing library's purchase flow params (ProductDetails-era internals, not served;
// billing 4.0.0 is), as the game's store fills them in.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class f_2 {
    /** Whether the product names a package. */
    public boolean a;
    /** The obfuscated account id, or null. */
    public String b;
    /** The obfuscated profile id, or null. */
    public String c;
    public e_2 d;
    /** The products' params (d_2). */
    public List e;
    /** SkuDetails of the older API. */
    public ArrayList f;
    public boolean g;
}

/*
 * Generic base class typed by client kind, with no state or behavior.
 */
package app.api;

import com.google.android.gms.common.api.Api.AnyClient;

public class ClientBase<C extends AnyClient> {
}

/*
 * Final, empty ClientBase subclass that Api stores as its typed client marker.
 */
package app.api;

import com.google.android.gms.common.api.Api.Client;

public final class ClientSpec<C extends Client> extends ClientBase<C> {
}

/*
 * Bundles a name with a client builder and a client spec. The constructor's type parameter C ties
 * both to the same client type, although the fields keep it only as a wildcard.
 */
package app.api;

import com.google.android.gms.common.api.Api.Client;

public final class Api<O extends ApiOptions> {
    public final ClientBuilder<?, O> clientBuilder;
    public final ClientSpec<?> clientSpec;
    public final String name;

    public <C extends Client> Api(String name, ClientBuilder<C, O> clientBuilder, ClientSpec<C> clientSpec) {
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientSpec = clientSpec;
    }
}

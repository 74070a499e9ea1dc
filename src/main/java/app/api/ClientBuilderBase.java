package app.api;

import com.google.android.gms.common.api.Api.AnyClient;
import com.google.android.gms.common.api.Api.BaseClientBuilder;

/** The base of ClientBuilder: Play services' own base client builder under the name ClientBuilder uses. */
public abstract class ClientBuilderBase<T extends AnyClient, O> extends BaseClientBuilder<T, O> {
}

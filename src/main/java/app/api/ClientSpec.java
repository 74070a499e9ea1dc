package app.api;

/**
 * Final subtype of ClientBase that Api pairs with its builder.
 */
public final class ClientSpec<C extends Client> extends ClientBase<C> {
}

package app.api;

/**
 * Carries only the client type parameter and declares no members.
 */
public class ClientBase<C extends AnyClient> {
}

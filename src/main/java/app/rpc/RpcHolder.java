/*
 * Holds one shared RpcResponseHandler, created when the class initializes.
 */
package app.rpc;

public final class RpcHolder {
    public static final RpcResponseHandler rpcHandler = new RpcResponseHandler();
}

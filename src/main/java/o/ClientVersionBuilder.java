/*
 * Self-typed builder base that only passes connection and options to BaseClientBuilder.
 */
package o;

public abstract class ClientVersionBuilder<S extends ClientVersionBuilder<S>> extends BaseClientBuilder<S> {
    public ClientVersionBuilder(ClientConnection connection, ClientOptions options) {
        super(connection, options);
    }
}

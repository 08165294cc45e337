/*
 * Abstraction for opening a Connection to a given socket address.
 */
package o;

import java.io.IOException;
import java.net.SocketAddress;

public interface AddressConnector {
    Connection connect(SocketAddress socketAddress) throws IOException;
}

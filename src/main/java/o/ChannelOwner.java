/*
 * Closeable holder that exposes a Channel; subclasses define closing.
 */
package o;

import java.io.Closeable;

public abstract class ChannelOwner implements Closeable {
    public abstract Channel channel();
}

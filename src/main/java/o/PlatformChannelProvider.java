/*
 * A gRPC ManagedChannelProvider that always reports itself available and builds channels through
 * ChannelBuilderFactory, both from a host and port and from a target string.
 */
package o;

import io.grpc.ManagedChannelProvider;

public final class PlatformChannelProvider extends ManagedChannelProvider {
    @Override // io.grpc.ManagedChannelProvider
    public final boolean isAvailable() {
        return true;
    }

    @Override // io.grpc.ManagedChannelProvider
    public final int priority() {
        // gRPC prefers providers with higher priority, so this one ranks 8 when PlatformCheck
        // accepts this class's loader and 3 otherwise.
        return PlatformCheck.isSupported(getClass().getClassLoader()) ? 8 : 3;
    }

    @Override // io.grpc.ManagedChannelProvider
    public final ChannelBuilder builderForAddress(String name, int port) {
        return ChannelBuilderFactory.forAddress(name, port);
    }

    @Override // io.grpc.ManagedChannelProvider
    public final ChannelBuilder builderForTarget(String target) {
        return ChannelBuilderFactory.forTarget(target);
    }
}

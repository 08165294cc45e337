/*
 * One shared instance that handles classes assignable to CompleteDebugEventJsonAdapter.
 * createSpecializedTypeReference tests whether a class is supported, and getComponentType returns
 * a Downsampler for a supported class or throws IllegalArgumentException naming any other.
 */
package o;

final class NetworkPacketJsonAdapter implements DefaultImageHeaderParser$Reader$EndOfFileException {
    private static final NetworkPacketJsonAdapter instance = new NetworkPacketJsonAdapter();

    private NetworkPacketJsonAdapter() {
    }

    public static NetworkPacketJsonAdapter getInstance() {
        return instance;
    }

    @Override
    public final boolean createSpecializedTypeReference(Class<?> cls) {
        return CompleteDebugEventJsonAdapter.class.isAssignableFrom(cls);
    }

    @Override
    public final Downsampler getComponentType(Class<?> cls) {
        if (CompleteDebugEventJsonAdapter.class.isAssignableFrom(cls)) {
            try {
                // Narrows the class, gets the object from
                // CompleteDebugEventJsonAdapter.TypeReference and casts its
                // TypeReference$SpecializedTypeReference result. Any exception, a failed cast
                // included, is rethrown as a RuntimeException naming the class.
                return (Downsampler) CompleteDebugEventJsonAdapter.TypeReference(cls.asSubclass(CompleteDebugEventJsonAdapter.class)).TypeReference$SpecializedTypeReference();
            } catch (Exception e) {
                StringBuilder sb = new StringBuilder("Unable to get message info for ");
                sb.append(cls.getName());
                throw new RuntimeException(sb.toString(), e);
            }
        } else {
            StringBuilder sb2 = new StringBuilder("Unsupported message type: ");
            sb2.append(cls.getName());
            throw new IllegalArgumentException(sb2.toString());
        }
    }
}

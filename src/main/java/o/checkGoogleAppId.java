package o;

/**
 * The flags of an integrity report, one accessor a bit, as o.IStatusCallback, its one implementer,
 * answers them.
 */
public interface checkGoogleAppId {
    boolean containsTypeVariable();

    boolean TypeReference();

    boolean getArrayClass();

    boolean getComponentType();

    boolean createSpecializedTypeReference();

    boolean getType();

    boolean getRawType();

    boolean equals();

    boolean TypeReference$SpecializedTypeReference();

    boolean RemoteActionCompatParcelizer();

    boolean read();

    boolean TypeReference$1();

    boolean TypeReference$SpecializedBaseTypeReference();

    boolean MediaBrowserCompat$CustomActionResultReceiver();

    boolean MediaBrowserCompat$ItemReceiver();
}

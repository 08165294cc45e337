/*
 * Answers a set of yes or no queries from one int of bit flags fixed at construction, with each
 * method testing its own bit from 1 up to 8192.
 */
package o;

public abstract class IStatusCallback implements checkGoogleAppId {
    /**
     * For example, flags 5 sets bits 1 and 4, so containsTypeVariable and getArrayClass return
     * true and every other query returns false.
     */
    private final int flags;

    protected IStatusCallback(int flags) {
        this.flags = flags;
    }

    @Override
    public final boolean containsTypeVariable() {
        return (this.flags & 1) != 0;
    }

    @Override
    public final boolean TypeReference() {
        return (this.flags & 2) != 0;
    }

    @Override
    public final boolean getArrayClass() {
        return (this.flags & 4) != 0;
    }

    @Override
    public final boolean getComponentType() {
        return (this.flags & 8) != 0;
    }

    @Override
    public final boolean createSpecializedTypeReference() {
        return (this.flags & 16) != 0;
    }

    @Override
    public final boolean getType() {
        return (this.flags & 32) != 0;
    }

    /**
     * True when any of bits 64, 128 or 256 is set, which makes it true whenever
     * RemoteActionCompatParcelizer, equals or TypeReference$SpecializedTypeReference is true;
     * flags 130 makes this method, equals and TypeReference() all true.
     */
    @Override
    public final boolean getRawType() {
        return ((this.flags & 128) != 0) || ((this.flags & 256) != 0) || ((this.flags & 64) != 0);
    }

    @Override
    public final boolean equals() {
        return (this.flags & 128) != 0;
    }

    @Override
    public final boolean TypeReference$SpecializedTypeReference() {
        return (this.flags & 256) != 0;
    }

    @Override
    public final boolean RemoteActionCompatParcelizer() {
        return (this.flags & 64) != 0;
    }

    @Override
    public final boolean read() {
        return (this.flags & 512) != 0;
    }

    @Override
    public final boolean TypeReference$1() {
        return (this.flags & 1024) != 0;
    }

    @Override
    public final boolean TypeReference$SpecializedBaseTypeReference() {
        return (this.flags & 2048) != 0;
    }

    @Override
    public final boolean MediaBrowserCompat$CustomActionResultReceiver() {
        return (this.flags & 4096) != 0;
    }

    @Override
    public final boolean MediaBrowserCompat$ItemReceiver() {
        return (this.flags & 8192) != 0;
    }
}

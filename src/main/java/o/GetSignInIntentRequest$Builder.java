package o;

/**
 * Deferred call that runs processSession on the stored builder for a fixed session index; it
 * returns null.
 */
public final class GetSignInIntentRequest$Builder implements BuilderTask {
    private SaveAccountLinkingTokenRequest$Builder builder;
    private int index;

    public GetSignInIntentRequest$Builder(SaveAccountLinkingTokenRequest$Builder builder, int index) {
        this.builder = builder;
        this.index = index;
    }

    @Override
    public final Object call() {
        this.builder.processSession(this.index);
        return null;
    }
}

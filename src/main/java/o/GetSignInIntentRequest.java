package o;

/**
 * Deferred call that runs updateSession on the stored builder for a fixed session index; it
 * returns null.
 */
public final class GetSignInIntentRequest implements BuilderTask {
    private SaveAccountLinkingTokenRequest$Builder builder;
    private int index;

    public GetSignInIntentRequest(SaveAccountLinkingTokenRequest$Builder builder, int index) {
        this.builder = builder;
        this.index = index;
    }

    @Override
    public final Object call() {
        this.builder.updateSession(this.index);
        return null;
    }
}

/*
 * Supplies a new SavePasswordParams on each get call, taking the builder, token options, nonce and
 * header map fresh from their four suppliers. Each supplier's result is cast to its expected type,
 * so a value of the wrong type fails with ClassCastException.
 */
package o;

public final class SavePasswordRequest implements ObjectSupplier {
    private final ObjectSupplier nonce;
    private final ObjectSupplier builder;
    private final ObjectSupplier headerMap;
    private final ObjectSupplier tokenOptions;

    @Override
    public final Object get() {
        return new SavePasswordParams((SaveAccountLinkingTokenRequest$Builder) this.builder.get(), (GoogleIdTokenRequestOptions) this.tokenOptions.get(), (Nonce) this.nonce.get(), (HeaderMap) this.headerMap.get());
    }

    public SavePasswordRequest(ObjectSupplier builder, ObjectSupplier tokenOptions, ObjectSupplier nonce, ObjectSupplier headerMap) {
        this.builder = builder;
        this.tokenOptions = tokenOptions;
        this.nonce = nonce;
        this.headerMap = headerMap;
    }
}

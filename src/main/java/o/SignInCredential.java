/*
 * Builds a new signOut from seven getServiceId sources each time getComponentType is called. Five
 * sources are resolved right away and their results cast to the types the signOut constructor
 * expects. The credential and scope sources are not resolved here. They are passed on as
 * fromAccount handles.
 */
package o;

public final class SignInCredential implements getServiceId {
    private final getServiceId accountSource;
    private final getServiceId credentialSource;
    private final getServiceId tokenSource;
    private final getServiceId scopeSource;
    private final getServiceId linkingSource;
    private final getServiceId headerSource;
    private final getServiceId displaySource;

    @Override
    public final Object getComponentType() {
        Object googleIdTokenRequestOptions = accountSource.getComponentType();
        getServiceId credential = credentialSource;
        // A source that is already a fromAccount is reused as it is. Any other source is wrapped
        // in getGrantedScopes, so no value is pulled from it at this point.
        fromAccount lazyCredential = credential instanceof fromAccount ? (fromAccount) credential : new getGrantedScopes(credential);
        Object token = tokenSource.getComponentType();
        getServiceId scope = scopeSource;
        fromAccount lazyScope = scope instanceof fromAccount ? (fromAccount) scope : new getGrantedScopes(scope);
        Object linking = linkingSource.getComponentType();
        getHeaderMap header = (getHeaderMap) headerSource.getComponentType();
        Object display = displaySource.getComponentType();
        // Each cast throws ClassCastException if a source yields another type. A fresh signOut is
        // built on every call, and none is cached.
        return new signOut((getGoogleIdTokenRequestOptions) googleIdTokenRequestOptions, lazyCredential, (SaveAccountLinkingTokenRequest$Builder) token, lazyScope, (saveAccountLinkingToken) linking, header, (getDisplayName) display);
    }

    public SignInCredential(getServiceId accountSource, getServiceId credentialSource, getServiceId tokenSource, getServiceId scopeSource, getServiceId linkingSource, getServiceId headerSource, getServiceId displaySource) {
        this.accountSource = accountSource;
        this.credentialSource = credentialSource;
        this.tokenSource = tokenSource;
        this.scopeSource = scopeSource;
        this.linkingSource = linkingSource;
        this.headerSource = headerSource;
        this.displaySource = displaySource;
    }
}

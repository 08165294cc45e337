/*
 * Builds a new setSignInPassword on each getComponentType call by reading a file name, identity
 * providers, a Context and a SignInPolicy from injected getServiceId sources. It also adapts the
 * account source to a fromAccount and chooses a data directory under the app's external files
 * directory. Nothing is cached in this class.
 */
package o;

import android.content.Context;

import java.io.File;

public final class SignInClient implements getServiceId {

    private final getServiceId fileName;
    private final getServiceId providers;
    private final getServiceId helper;
    private final getServiceId contextProvider;
    private final getServiceId zbkProvider;
    private final getServiceId accountSource;
    private final getServiceId extra;


    /**
     * Only stores the sources; none is read until getComponentType runs.
     */
    public SignInClient(getServiceId fileName, getServiceId providers,
                        getServiceId helper, getServiceId contextProvider,
                        getServiceId zbkProvider, getServiceId accountSource,
                        getServiceId extra) {
        this.fileName = fileName;
        this.providers = providers;
        this.helper = helper;
        this.contextProvider = contextProvider;
        this.zbkProvider = zbkProvider;
        this.accountSource = accountSource;
        this.extra = extra;
    }


    @Override // o/getServiceId
    public final Object getComponentType() {
        // A null file name is allowed and selects the bare external files directory below.
        String fileName = (String) this.fileName.getComponentType();
        Object providersValue = this.providers.getComponentType();
        this.helper.getComponentType();
        // Context taken straight from the module behind the context provider
        Context context = ((performProxyRequest) this.contextProvider).getArrayClass.getArrayClass;
        // Fails fast here, before the Context is used to resolve the data directory.
        if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        Object policyValue = this.zbkProvider.getComponentType();

        getServiceId source = this.accountSource;
        fromAccount accountRepo;
        // A source that already is a fromAccount is used as is; any other is wrapped in
        // getGrantedScopes.
        if (source instanceof fromAccount) {
            accountRepo = (fromAccount) source;
        } else {
            accountRepo = new getGrantedScopes(source);
        }

        this.extra.getComponentType();


        IdentityProviders providers = (IdentityProviders) providersValue;
        SignInPolicy policy  = (SignInPolicy)            policyValue;

        File dataDirectory;
        // With fileName "x" the result is the external files directory plus "x". If
        // getExternalFilesDir returns null, File(null, "x") is just the relative path "x".
        if (fileName != null) {
            dataDirectory = new File(context.getExternalFilesDir(null), fileName);
        } else {
            dataDirectory = context.getExternalFilesDir(null);
        }

        return new setSignInPassword(
                dataDirectory,
                providers,
                context,
                policy,
                accountRepo
        );
    }
}

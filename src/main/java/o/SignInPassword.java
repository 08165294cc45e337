/*
 * Creates a new SignInPolicy around the Context read from the wrapped provider, which must be a
 * performProxyRequest.
 */
package o;

import android.content.Context;

public final class SignInPassword implements getServiceId {
    private final getServiceId provider;

    public SignInPassword(getServiceId provider) {
        this.provider = provider;
    }

    @Override // o.getServiceId
    public final Object getComponentType() {
        Context context = ((performProxyRequest) this.provider).getArrayClass.getArrayClass;
        // A null Context stops here with a NullPointerException rather than reaching SignInPolicy.
        if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return new SignInPolicy(context);
    }
}

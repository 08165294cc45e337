/*
 * Task that makes a remote call through the owner's service and reports the result to a
 * CredentialsClient callback. The constructor stores the call's inputs, and containsTypeVariable()
 * runs the call using them.
 */
package o;

import android.os.RemoteException;
import android.util.Log;

final class CredentialRequestResult extends ProxyResponse {
    private String name;
    private int requestCode;
    private setPhoneNumberIdentifierSupported owner;
    private getScopeArray extraScopes;
    private int flags;

    CredentialRequestResult(setPhoneNumberIdentifierSupported creaDepCheckHelper, getScopeArray proxyTaskSource, int method, String scopes, getScopeArray taskSource, int integer) {
        // The superclass gets proxyTaskSource, while taskSource is kept separately so it can be
        // given to the CredentialsClient callback.
        super(proxyTaskSource);
        owner = creaDepCheckHelper;
        requestCode = method;
        name = scopes;
        extraScopes = taskSource;
        flags = integer;
    }

    @Override
    public final void containsTypeVariable() {
        // The call passes values taken from the owner plus a new CredentialsClient built from the
        // same owner, request code, name and flags, so the callback reports back with the inputs
        // of this request.
        try {
            ((requestExtraScopes) setPhoneNumberIdentifierSupported.access$11500(owner).RemoteActionCompatParcelizer).createSpecializedTypeReference(setPhoneNumberIdentifierSupported.containsTypeVariable(owner), setPhoneNumberIdentifierSupported.access$11200(requestCode, name), setPhoneNumberIdentifierSupported.access$11000(), new CredentialsClient(owner, extraScopes, requestCode, name, flags));
        } catch (RemoteException remoteException) {
            createErrorProxyResponse logger = setPhoneNumberIdentifierSupported.access$11100();
            Object[] args = new Object[0];
            // Level 6 is Log.ERROR, so the failure is recorded only when the "PlayCore" tag allows
            // error logging; the exception itself is not rethrown.
            if (Log.isLoggable("PlayCore", 6)) {
                createErrorProxyResponse.getComponentType(logger.getArrayClass, "notifyModuleCompleted", args);
            }
        }
    }
}

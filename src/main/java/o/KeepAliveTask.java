/*
 * Sends a keepAlive request through the connector's bound service interface, passing the
 * connector's package name, the service name and a ResultCallbackStub that routes replies to the
 * second listener.
 */
package o;

import android.os.RemoteException;
import android.util.Log;

final class KeepAliveTask extends ProxyResponse {
    private ResultListener callback;
    private ServiceConnector connector;

    KeepAliveTask(ServiceConnector serviceConnector, ResultListener resultListener, ResultListener resultListener2) {
        super(resultListener);
        this.connector = serviceConnector;
        this.callback = resultListener2;
    }

    @Override
    public final void keepAlive() {
        try {
            ((ServiceInterface) ServiceConnector.getBinder(this.connector).binder).keepAlive(ServiceConnector.getPackageName(this.connector), ServiceConnector.getServiceName(), new ResultCallbackStub(this.connector, this.callback));
        } catch (RemoteException e) {
            // A RemoteException is only logged under the PlayCore tag at error level (6), and the
            // callback is not invoked here.
            ErrorProxyResponse errorProxy = ServiceConnector.getErrorProxy();
            Object[] objArr = new Object[0];
            if (Log.isLoggable("PlayCore", 6)) {
                ErrorProxyResponse.log(errorProxy.tag, "keepAlive", objArr);
            }
        }
    }
}

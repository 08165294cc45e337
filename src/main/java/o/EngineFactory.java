/*
 * Creates JCA engines such as Cipher and Mac by trying an ordered list of security providers, then
 * the default. The static block builds the shared provider list once, before any factory exists,
 * and each factory captures that list along with a wrapper that turns an algorithm name and a
 * provider into an engine. getEngine returns the engine from the first listed provider that can
 * build it.
 */
package o;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.Mac;

public final class EngineFactory<T_WRAPPER extends EngineWrapper<T_ENGINE>, T_ENGINE> {
    private static final Logger LOGGER = Logger.getLogger(EngineFactory.class.getName());
    /**
     * Shared by every factory. It is empty when OpenSSL support is absent, and then getEngine goes
     * straight to the fallback.
     */
    private static List<Provider> providers;
    public static final EngineFactory<EngineWrapper.CipherWrapper, Cipher> CIPHER;
    public static final EngineFactory<EngineWrapper.MacWrapper, Mac> MAC;
    private boolean fallback;
    private List<Provider> providerList;
    private T_WRAPPER wrapper;

    static {
        if (OpenSslSupport.isAvailable()) {
            // Names are tried in this order; a name with no installed provider is logged and
            // skipped.
            String[] strArr = {"GmsCore_OpenSSL", "AndroidOpenSSL"};
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < 2; i++) {
                String str = strArr[i];
                Provider provider = Security.getProvider(str);
                if (provider != null) {
                    arrayList.add(provider);
                } else {
                    LOGGER.info(String.format("Provider %s not available", str));
                }
            }
            providers = arrayList;
        } else {
            providers = new ArrayList();
        }
        CIPHER = new EngineFactory<>(new EngineWrapper.CipherWrapper());
        MAC = new EngineFactory<>(new EngineWrapper.MacWrapper());
        new EngineFactory<>(new EngineWrapper.SignatureWrapper());
        new EngineFactory<>(new EngineWrapper.KeyAgreementWrapper());
        new EngineFactory<>(new EngineWrapper.KeyFactoryWrapper());
        new EngineFactory<>(new EngineWrapper.KeyPairGeneratorWrapper());
        new EngineFactory<>(new EngineWrapper.MessageDigestWrapper());
    }

    /**
     * Tries the providers in list order and keeps only the first failure as the cause. For
     * example, if the first provider throws and the second succeeds, the second provider's engine
     * is returned.
     */
    public final T_ENGINE getEngine(String str) throws GeneralSecurityException {
        Exception exc = null;
        for (Provider provider : this.providerList) {
            try {
                return this.wrapper.newEngine(str, provider);
            } catch (Exception e) {
                if (exc == null) {
                    exc = e;
                }
            }
        }
        if (this.fallback) {
            // A null provider goes to the wrapper, and any exception from this call propagates as
            // is.
            return this.wrapper.newEngine(str, null);
        }
        throw new GeneralSecurityException("No good Provider found.", exc);
    }

    private EngineFactory(T_WRAPPER t_wrapper) {
        this.wrapper = t_wrapper;
        this.providerList = providers;
        // Because fallback is set here, getEngine does not reach its "No good Provider found."
        // exception.
        this.fallback = true;
    }
}

/*
 * Prepares eight key managers and loads the core configuration once, at class initialization. It
 * then registers the base config, the key managers and the extra config in a fixed order. A
 * GeneralSecurityException during that static registration is rethrown as
 * ExceptionInInitializerError, so the class fails to initialize. initialize repeats the same
 * registration sequence and lets the exception reach its caller.
 */
package o;

import java.security.GeneralSecurityException;

public final class Registry {
    static {
        new FirstKeyManager().prepare();
        new SecondKeyManager().prepare();
        new ThirdKeyManager().prepare();
        new FourthKeyManager().prepare();
        new FifthKeyManager().prepare();
        new SixthKeyManager().prepare();
        new SeventhKeyManager().prepare();
        new EighthKeyManager().prepare();
        // Runs after every prepare call and before any register call.
        CoreConfig.load();
        try {
            BaseConfig.register();
            FirstKeyManager.register();
            FourthKeyManager.register();
            SecondKeyManager.register();
            ThirdKeyManager.register();
            SeventhKeyManager.register();
            FifthKeyManager.register();
            SixthKeyManager.register();
            EighthKeyManager.register();
            ExtraConfig.register();
        } catch (GeneralSecurityException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static void initialize() throws GeneralSecurityException {
        BaseConfig.register();
        FirstKeyManager.register();
        FourthKeyManager.register();
        SecondKeyManager.register();
        ThirdKeyManager.register();
        SeventhKeyManager.register();
        FifthKeyManager.register();
        SixthKeyManager.register();
        EighthKeyManager.register();
        ExtraConfig.register();
    }
}

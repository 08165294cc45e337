package o;

import java.security.GeneralSecurityException;

/**
 * Signs data and checks signatures, reporting failures as GeneralSecurityException.
 */
public interface GmsSignatureVerifier {

    void verify(byte[] signature, byte[] data) throws GeneralSecurityException;

    byte[] sign(byte[] data) throws GeneralSecurityException;
}

/*
 * Creates and checks CmacKeyFormat messages for CmacKeyManager. parseKeyFormat reads the format
 * from bytes, validateKeyFormat checks its params and key size, and createKey builds a CmacKey
 * from fresh random bytes of the requested size. Wherever params_ is null, the default CmacParams
 * is used in its place, both when validating and when creating.
 */
package o;

import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import java.security.GeneralSecurityException;

final class CmacKeyFactory extends KeyManagerBase.KeyFactory
{
    @Override
    public final void validateKeyFormat(final ProtoMessage message) throws GeneralSecurityException {
        final CmacKeyFormat cmacKeyFormat = (CmacKeyFormat)message;
        CmacParams defaultInstance;
        if (cmacKeyFormat.params_ == null) {
            defaultInstance = CmacParams.getDefaultInstance();
        }
        else {
            defaultInstance = cmacKeyFormat.params_;
        }
        // These checks go through CmacKeyManager's package-level entry points because
        // validateParams itself is private there; params are checked first, then the key size.
        CmacKeyManager.validateParamsBridge(defaultInstance);
        CmacKeyManager.validateKeySize(cmacKeyFormat.keySize_);
    }
    
    @Override
    public final ProtoMessage parseKeyFormat(final ProtoBytes bytes) throws InvalidProtocolBufferException {
        return CmacKeyFormat.parseFrom(bytes, ParseRegistry.getEmptyRegistry());
    }
    
    @Override
    public final Object createKey(final ProtoMessage message) throws GeneralSecurityException {
        final CmacKeyFormat cmacKeyFormat = (CmacKeyFormat)message;
        // createKey does not check keySize_ itself, so exactly keySize_ random bytes are drawn as
        // given; validateKeyFormat is where the 32-byte rule is enforced.
        final CmacKey.Builder keyValue = CmacKey.getDefaultInstance().newBuilderForType().setKeyValue(ProtoBytes.copyFrom(RandomHelper.randomBytes(cmacKeyFormat.keySize_)));
        CmacParams defaultInstance;
        if (cmacKeyFormat.params_ == null) {
            defaultInstance = CmacParams.getDefaultInstance();
        }
        else {
            defaultInstance = cmacKeyFormat.params_;
        }
        return keyValue.setParams(defaultInstance).build();
    }
    
    /**
     * The format class is handed to the base factory together with the methods above.
     */
    CmacKeyFactory(final Class clazz) {
        super(clazz);
    }
}

/*
 * Composite cache key made of a source key and a signature key; both parts feed the digest,
 * equality, hashing and text form, so two keys match only when both parts match.
 */
package o;

import java.security.MessageDigest;

final class DataCacheKey implements translateRGBToXYZ {
    private final translateRGBToXYZ sourceKey;
    private final translateRGBToXYZ signature;

    DataCacheKey(translateRGBToXYZ sourceKey, translateRGBToXYZ signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    /**
     * Digests sourceKey before signature, so the same pair in the other order writes different
     * bytes to the digest.
     */
    @Override
    public final void containsTypeVariable(MessageDigest messageDigest) {
        this.sourceKey.containsTypeVariable(messageDigest);
        this.signature.containsTypeVariable(messageDigest);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof DataCacheKey)) {
            return false;
        }
        DataCacheKey dataCacheKey = (DataCacheKey) obj;
        return this.sourceKey.equals(dataCacheKey.sourceKey) && this.signature.equals(dataCacheKey.signature);
    }

    /**
     * Combines as 31 * sourceKey hash + signature hash; for example, part hashes 2 and 5 give 67.
     */
    @Override
    public final int hashCode() {
        return (this.sourceKey.hashCode() * 31) + this.signature.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("DataCacheKey{sourceKey=");
        stringBuilder.append(this.sourceKey);
        stringBuilder.append(", signature=");
        stringBuilder.append(this.signature);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}

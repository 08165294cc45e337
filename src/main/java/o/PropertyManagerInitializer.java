/*
 * Cache key for a decoded and transformed resource. It combines the source key, a signature, the
 * target width and height, an optional transformation, the decoded class and the decode options.
 * equals, hashCode and updateDigest all use the same fields, and updateDigest borrows a byte array
 * from the pool for the dimensions. Class-name bytes are shared across instances in a small static
 * cache.
 */
package o;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

final class PropertyManagerInitializer implements CacheKey {
    /**
     * Maps each decoded class to its name bytes so that the name is not re-encoded on every
     * digest; the cache is built with a limit of 50.
     */
    private static final SizedCache<Class<?>, byte[]> RESOURCE_CLASS_BYTES = new SizedCache<>(50L);
    private final ResourceTransformation<?> transformation;
    private final ArrayPool arrayPool;
    private final int height;
    private final int width;
    private final DecodeOptions options;
    private final Class<?> decodedResourceClass;
    private final CacheKey signature;
    private final CacheKey sourceKey;

    PropertyManagerInitializer(ArrayPool mediaMetaData, CacheKey signature, CacheKey signature2, int width, int height, ResourceTransformation<?> transformation, Class<?> cls, DecodeOptions options) {
        this.arrayPool = mediaMetaData;
        this.sourceKey = signature;
        this.signature = signature2;
        this.width = width;
        this.height = height;
        this.transformation = transformation;
        this.decodedResourceClass = cls;
        this.options = options;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof PropertyManagerInitializer)) {
            return false;
        }
        PropertyManagerInitializer propertyManagerInitializer = (PropertyManagerInitializer) obj;
        // The transformation may be null, so it is compared through EqualityUtils instead of its
        // own equals.
        return this.height == propertyManagerInitializer.height && this.width == propertyManagerInitializer.width && EqualityUtils.areEqual(this.transformation, propertyManagerInitializer.transformation) && this.decodedResourceClass.equals(propertyManagerInitializer.decodedResourceClass) && this.sourceKey.equals(propertyManagerInitializer.sourceKey) && this.signature.equals(propertyManagerInitializer.signature) && this.options.equals(propertyManagerInitializer.options);
    }

    @Override
    public final int hashCode() {
        int hashCode = ((((((this.sourceKey.hashCode() * 31) + this.signature.hashCode()) * 31) + this.width) * 31) + this.height);
        ResourceTransformation<?> transformation = this.transformation;
        // A null transformation skips this step and adds nothing to the hash.
        if (transformation != null) {
            hashCode = (hashCode * 31) + transformation.hashCode();
        }
        return (((hashCode * 31) + this.decodedResourceClass.hashCode()) * 31) + this.options.hashCode();
    }

    @Override // o.CacheKey
    public final void updateDigest(MessageDigest messageDigest) {
        // The borrowed array must hold at least 8 bytes, or the two putInt calls throw
        // BufferOverflowException.
        byte[] dimensions = this.arrayPool.get(byte[].class);
        // Writes width and then height as big-endian ints into the first 8 bytes; for example,
        // width 100 gives 00 00 00 64.
        ByteBuffer.wrap(dimensions).putInt(this.width).putInt(this.height).array();
        // The order of the digest updates is part of the key: signature, source key, dimensions,
        // transformation, options, class name. Reordering them changes every stored key.
        this.signature.updateDigest(messageDigest);
        this.sourceKey.updateDigest(messageDigest);
        messageDigest.update(dimensions);
        ResourceTransformation<?> transformation = this.transformation;
        if (transformation != null) {
            transformation.updateDigest(messageDigest);
        }
        this.options.updateDigest(messageDigest);
        SizedCache<Class<?>, byte[]> cache = RESOURCE_CLASS_BYTES;
        byte[] classBytes = cache.get(this.decodedResourceClass);
        if (classBytes == null) {
            classBytes = this.decodedResourceClass.getName().getBytes(CHARSET);
            cache.put(this.decodedResourceClass, classBytes);
        }
        messageDigest.update(classBytes);
        // The array goes back to the pool only after it has been digested and must not be used
        // after this call.
        this.arrayPool.put(dimensions);
    }

    @Override
    public final String toString() {
        // Includes every field so that keys can be told apart in logs.
        return "ResourceCacheKey{sourceKey=" + this.sourceKey + ", signature=" + this.signature + ", width=" + this.width + ", height=" + this.height + ", decodedResourceClass=" + this.decodedResourceClass + ", transformation='" + this.transformation + '\'' + ", options=" + this.options + '}';
    }
}

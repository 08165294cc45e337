/*
 * Cache key for a URL given either as a URL object or as a string, paired with request headers.
 * Exactly one of the two URL forms is set, and each of toString, updateDigest, equals and hashCode
 * works on its string form. The digest bytes and the hash are computed once and then reused.
 */
package o;

import android.text.TextUtils;

import java.net.URL;
import java.security.MessageDigest;

public class PropertyManager implements CacheKey {
    /**
     * The string form's bytes, filled on the first digest; volatile so that other threads see the
     * filled array.
     */
    private volatile byte[] cacheKeyBytes;
    /**
     * Zero means not yet computed. A key whose real hash is 0 is recomputed on every call.
     */
    private int hash;
    public final RequestHeaders headers;
    public URL cachedUrl;
    public final String urlString;
    public final URL url;
    public String cachedUrlString;

    public PropertyManager(URL url) {
        this(url, RequestHeaders.DEFAULT);
    }

    public PropertyManager(String str) {
        this(str, RequestHeaders.DEFAULT);
    }

    /**
     * Here url is set and urlString stays null; null arguments are rejected at once.
     */
    private PropertyManager(URL url, RequestHeaders headers) {
        if (url == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.url = url;
        this.urlString = null;
        if (headers == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.headers = headers;
    }

    /**
     * Here urlString is set and url stays null; null or empty strings throw
     * IllegalArgumentException.
     */
    public PropertyManager(String str, RequestHeaders headers) {
        this.url = null;
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.urlString = str;
        if (headers == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.headers = headers;
    }

    private String resolveUrlString() {
        String str = this.urlString;
        if (str == null) {
            URL url = this.url;
            if (url == null) {
                throw new NullPointerException("Argument must not be null");
            }
            str = url.toString();
        }
        return str;
    }

    @Override // java.lang.Object
    public String toString() {
        return resolveUrlString();
    }

    @Override // o.CacheKey
    public final void updateDigest(MessageDigest messageDigest) {
        // Two threads may both compute the bytes, but they produce equal arrays, so either one can
        // be kept.
        if (this.cacheKeyBytes == null) {
            this.cacheKeyBytes = resolveUrlString().getBytes(CHARSET);
        }
        messageDigest.update(this.cacheKeyBytes);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PropertyManager)) {
            return false;
        }
        PropertyManager propertyKey = (PropertyManager) obj;
        String str = this.urlString;
        if (str == null) {
            URL url = this.url;
            if (url == null) {
                throw new NullPointerException("Argument must not be null");
            }
            str = url.toString();
        }
        String str2 = propertyKey.urlString;
        if (str2 == null) {
            URL url2 = propertyKey.url;
            if (url2 == null) {
                throw new NullPointerException("Argument must not be null");
            }
            str2 = url2.toString();
        }
        // A key built from a URL equals a key built from the same text as a string, provided the
        // headers are equal too.
        return str.equals(str2) && this.headers.equals(propertyKey.headers);
    }

    @Override
    public int hashCode() {
        if (this.hash == 0) {
            int hashCode = resolveUrlString().hashCode();
            this.hash = hashCode;
            // For example, a URL hash of 10 and a headers hash of 3 give 10*31+3 = 313.
            this.hash = (hashCode * 31) + this.headers.hashCode();
        }
        return this.hash;
    }
}

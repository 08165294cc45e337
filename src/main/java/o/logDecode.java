package o;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Declares a reader that yields typed values from an input, with every method but one able to fail
 * with IOException. Scalar methods return double, float, long, int, boolean, String or getPico
 * values, and many have a counterpart taking a List of the same element type. Generic methods take
 * either a Class or an isRotationRequired schema plus a getOnStartAction registry to produce
 * objects of type T, singly or into a list. A map variant takes an
 * HttpException.createSpecializedTypeReference entry description alongside the registry. The shown
 * code gives no order of calls.
 */
interface logDecode
{

    /**
     * Counterpart of the list method taking List<getPico>.
     */
    getPico createSpecializedTypeReference()
        throws IOException;

    /**
     * Takes a List<Double>, the list form of the double read TypeReference.
     */
    void createSpecializedTypeReference(List<Double> list)
        throws IOException;

    <T> T createSpecializedTypeReference(Class<T> type, getOnStartAction registry)
        throws IOException;

    <T> void createSpecializedTypeReference(List<T> list, isRotationRequired<T> schema, getOnStartAction registry)
        throws IOException;

    /**
     * The double read and its float neighbour are the only floating-point scalar reads.
     */
    double TypeReference()
        throws IOException;

    float TypeReference$SpecializedTypeReference()
        throws IOException;

    long equals()
        throws IOException;

    long read()
        throws IOException;

    int getRawType()
        throws IOException;

    int IconCompatParcelizer()
        throws IOException;

    int TypeReference$SpecializedBaseTypeReference()
        throws IOException;

    long TypeReference$1()
        throws IOException;

    /**
     * Declares no IOException, so callers need no checked-exception handling for it, unlike every
     * other method here.
     */
    int containsTypeVariable();

    boolean getArrayClass()
        throws IOException;

    String write()
        throws IOException;

    void write(List<Integer> list)
        throws IOException;

    void read(List<String> list)
        throws IOException;

    void getComponentType(List<Integer> list)
        throws IOException;

    /**
     * Deprecated list read using a schema and registry; createSpecializedTypeReference has the
     * same parameter list without the deprecation.
     */
    @Deprecated
    <T> void getComponentType(List<T> list, isRotationRequired<T> schema, getOnStartAction registry)
        throws IOException;

    /**
     * Deprecated; TypeReference takes the same schema and registry and is not deprecated.
     */
    @Deprecated
    <T> T getArrayClass(isRotationRequired<T> schema, getOnStartAction registry)
        throws IOException;

    <T> T TypeReference(isRotationRequired<T> schema, getOnStartAction registry)
        throws IOException;

    /**
     * Deprecated Class-based read; createSpecializedTypeReference has the same parameters and is
     * not deprecated.
     */
    @Deprecated
    <T> T containsTypeVariable(Class<T> type, getOnStartAction registry)
        throws IOException;

    long MediaDescriptionCompat()
        throws IOException;

    long MediaBrowserCompat$CustomActionResultReceiver()
        throws IOException;

    int MediaBrowserCompat$MediaItem()
        throws IOException;

    int getType()
        throws IOException;

    /**
     * Takes a List<getPico>, the list form of the getPico read.
     */
    void getArrayClass(List<getPico> list)
        throws IOException;

    void TypeReference(List<Integer> list)
        throws IOException;

    void containsTypeVariable(List<Boolean> list)
        throws IOException;

    int RemoteActionCompatParcelizer()
        throws IOException;

    void RemoteActionCompatParcelizer(List<Integer> list)
        throws IOException;

    void hashCode(List<Integer> list)
        throws IOException;

    void equals(List<Float> list)
        throws IOException;

    int getComponentType()
        throws IOException;

    void getType(List<Long> list)
        throws IOException;

    void getRawType(List<Long> list)
        throws IOException;

    void toString(List<Integer> list)
        throws IOException;

    boolean RatingCompat()
        throws IOException;

    void TypeReference$SpecializedTypeReference(List<String> list)
        throws IOException;

    void MediaBrowserCompat$ItemReceiver(List<Long> list)
        throws IOException;

    void TypeReference$1(List<Long> list)
        throws IOException;

    String MediaBrowserCompat$ItemReceiver()
        throws IOException;

    <K, V> void containsTypeVariable(Map<K, V> map, HttpException.createSpecializedTypeReference<K, V> entryType, getOnStartAction registry)
        throws IOException;

    void TypeReference$SpecializedBaseTypeReference(List<Long> list)
        throws IOException;
}

/*
 * Plain data holder extending BaseInfo, with package-private fields and no methods.
 */
package o;

public final class IsoInfo extends BaseInfo {
    long firstLong;
    long secondLong;
    String name;
    boolean flag;
    String title;
    long thirdLong;
    Boolean enabled;
    long fourthLong;
    String label;
}

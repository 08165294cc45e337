/*
 * Builds header metadata from a list of name/value entries. Each entry adds its name bytes and
 * then its value bytes. The flattened array goes through a conversion before the factory builds
 * the result. Both public methods build it the same way.
 */
package o;

import java.util.List;
import java.util.logging.Logger;

class BaseGmsClient$ConnectionProgressReportCallbacks {
    static {
        // Only requests a logger by class name; the returned logger is not stored.
        Logger.getLogger(BaseGmsClient$ConnectionProgressReportCallbacks.class.getName());
    }

    public static HeaderMetadata getArrayClass(List<getMethodInvocationMethodKeyDisallowlist> list) {
        return HeaderMetadataFactory.getArrayClass(toBytes(list));
    }

    public static HeaderMetadata containsTypeVariable(List<getMethodInvocationMethodKeyDisallowlist> list) {
        return HeaderMetadataFactory.getArrayClass(toBytes(list));
    }

    // Flattens each entry into two consecutive byte arrays: name, then value.
    private static byte[][] toBytes(List<getMethodInvocationMethodKeyDisallowlist> list) {
        // Two slots per entry, e.g. 3 entries give 6 slots; an empty list gives an empty array.
        byte[][] bytes = new byte[(list.size() << 1)][];
        int i = 0;
        for (getMethodInvocationMethodKeyDisallowlist header : list) {
            bytes[i] = header.hashCode.equals();
            bytes[i + 1] = header.getRawType.equals();
            i += 2;
        }
        return checkAvailabilityAndConnect.TypeReference(bytes);
    }

    private BaseGmsClient$ConnectionProgressReportCallbacks() {
    }
}

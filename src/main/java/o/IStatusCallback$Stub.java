/*
 * Concrete IStatusCallback whose two constructors each forward flags to the superclass, which
 * answers every query from it.
 */
package o;

import java.util.ArrayList;
import java.util.List;

public final class IStatusCallback$Stub extends IStatusCallback {
    public IStatusCallback$Stub(int first, int second, int flags) {
        super(flags);
        new ArrayList<>(0);
    }

    public IStatusCallback$Stub(int first, int second, int flags, List<?> names) {
        super(flags);
    }
}

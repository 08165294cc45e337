/*
 * Gathers objects into a list by appending the elements of arrays passed in.
 */
package o;

import java.util.ArrayList;
import java.util.Collections;

public final class ObjectList {
    public final ArrayList<Object> values;

    public ObjectList(int i) {
        this.values = new ArrayList<>(i);
    }

    /**
     * Null and empty arrays add nothing, and a non-array throws with its class in the message. An
     * int[] is not an Object[], so it throws too. Adding Integer[] {1, 2} to an empty list makes
     * values [1, 2].
     */
    public final void addAll(Object obj) {
        if (obj != null) {
            if (!(obj instanceof Object[])) {
                String valueOf = String.valueOf(obj.getClass());
                throw new UnsupportedOperationException(valueOf.length() != 0 ? "".concat(valueOf) : new String(""));
            }
            Object[] objArr = (Object[]) obj;
            if (objArr.length > 0) {
                this.values.ensureCapacity(this.values.size() + objArr.length);
                Collections.addAll(this.values, objArr);
            }
        }
    }
}

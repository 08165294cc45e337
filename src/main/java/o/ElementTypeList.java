/*
 * An ArrayList of TypeParameter2 items, sized up front, whose contains, indexOf, lastIndexOf and
 * remove first check the argument's type, so any other object, null included, is reported as
 * absent without comparing it to the elements.
 */
package o;

import java.util.ArrayList;

public final class ElementTypeList extends ArrayList<TypeParameter2> implements setNavigationContentDescription {
    /**
     * The list starts empty and n is passed to ArrayList as its initial capacity.
     */
    public ElementTypeList(int n) {
        super(n);
    }

    @Override
    public final boolean contains(Object object) {
        if (object instanceof TypeParameter2) {
            return super.contains((TypeParameter2)object);
        }
        return false;
    }

    @Override
    public final int indexOf(Object object) {
        if (object instanceof TypeParameter2) {
            return super.indexOf((TypeParameter2)object);
        }
        // -1 follows the List convention for an element that is not found.
        return -1;
    }

    @Override
    public final int lastIndexOf(Object object) {
        if (object instanceof TypeParameter2) {
            return super.lastIndexOf((TypeParameter2)object);
        }
        return -1;
    }

    @Override
    public final boolean remove(Object object) {
        if (object instanceof TypeParameter2) {
            return super.remove((TypeParameter2)object);
        }
        return false;
    }

    @Override
    public final int size() {
        return super.size();
    }
}

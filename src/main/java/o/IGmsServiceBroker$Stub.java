/*
 * Keeps a mutable group of equal items that can be torn down together with J_, storing them in a
 * writeIntegerObject open-addressing table that uses linear probing. Adding, removing and teardown
 * all take the monitor on this, while the volatile disposed flag lets each entry point return
 * early without locking. After J_ has run, the table is dropped and any later add calls J_ on the
 * item instead of storing it. Removal goes through the table's own TypeReference(index, keys,
 * mask) call, and containsTypeVariable chains that removal with J_ on the removed item.
 */
package o;

import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.List;

public final class IGmsServiceBroker$Stub implements equal, toTask {
    /**
     * Written only inside the lock but read first without it; each locked path reads it again
     * before acting, so a J_ racing with an add cannot leave an item stored after teardown.
     */
    private volatile boolean disposed;
    /**
     * Created on the first add and set back to null by J_, so null means either nothing has been
     * added yet or the group is already torn down.
     */
    private writeIntegerObject<equal> set;

    /**
     * Returns true when the item is stored or an item equal to it is already present, and false
     * after teardown, in which case J_ is called on the item first.
     */
    @Override
    public final boolean createSpecializedTypeReference(equal disposable) {
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    writeIntegerObject openHashSet = this.set;
                    if (openHashSet == null) {
                        openHashSet = new writeIntegerObject<>();
                        this.set = openHashSet;
                    }
                    Object[] keys = openHashSet.TypeReference;
                    int mask = openHashSet.getComponentType;
                    // golden-ratio hash spread, then linear probing
                    int hash = disposable.hashCode() * -1640531527;
                    // For hashCode 1 the product is 0x9E3779B9; xoring in its upper 16 bits gives
                    // 0x9E37E78E, so with a mask of 15 the starting slot is 14.
                    int index = (hash ^ hash >>> 16) & mask;
                    Object current = keys[index];
                    insert: {
                        if (current != null) {
                            if (!current.equals(disposable)) {
                                Object probe;
                                do {
                                    index = (index + 1) & mask;
                                    probe = keys[index];
                                    // An empty slot ends the probe because the item is absent, and
                                    // the labeled break jumps to the store below at this index.
                                    if (probe == null) {
                                        break insert;
                                    }
                                } while (!probe.equals(disposable));
                            }
                            // Reached when the starting slot or a probed slot already holds an
                            // equal item; nothing is stored and the count stays the same.
                            return true;
                        }
                    }
                    keys[index] = disposable;
                    // The count rises once per stored item, and reaching the threshold doubles the
                    // table; for example, 16 slots become 32, with mask 31 and threshold 24.
                    if (++openHashSet.getArrayClass >= openHashSet.containsTypeVariable) {
                        Object[] oldKeys = openHashSet.TypeReference;
                        int length = oldKeys.length;
                        int newCapacity = length << 1;
                        int newMask = newCapacity - 1;
                        Object[] newKeys = new Object[newCapacity];
                        // Reinserts as many entries as the count holds, scanning the old array
                        // from its end and skipping empty slots.
                        for (int remaining = openHashSet.getArrayClass; remaining != 0; remaining--) {
                            Object entry;
                            do {
                                length--;
                                entry = oldKeys[length];
                            } while (entry == null);
                            int entryHash = entry.hashCode() * -1640531527;
                            int slot = (entryHash ^ entryHash >>> 16) & newMask;
                            // Collisions in the new array use the same linear probing, so later
                            // lookups with newMask find each entry.
                            if (newKeys[slot] != null) {
                                do {
                                    slot = (slot + 1) & newMask;
                                } while (newKeys[slot] != null);
                            }
                            newKeys[slot] = oldKeys[length];
                        }
                        // Mask, threshold and array are replaced together while the lock is held,
                        // so no other method of this class sees a mix of old and new values.
                        openHashSet.getComponentType = newMask;
                        openHashSet.containsTypeVariable = (int) (newCapacity * 0.75f);
                        openHashSet.TypeReference = newKeys;
                    }
                    return true;
                }
            }
        }
        // Reached only when the group is already torn down, so the item is torn down instead of
        // being kept.
        disposable.J_();
        return false;
    }

    /**
     * Tears the group down at most once. The flag is set and the table detached under the lock,
     * and each item's J_ runs after the lock is released.
     */
    @Override
    public final void J_() {
        if (this.disposed) {
            return;
        }
        writeIntegerObject openHashSet;
        List<Throwable> list;
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            this.disposed = true;
            openHashSet = this.set;
            list = null;
            this.set = null;
        }
        if (openHashSet != null) {
            // The raw slot array is walked, so empty slots appear here and the instanceof test
            // skips them.
            for (Object next : openHashSet.TypeReference) {
                if (next instanceof equal) {
                    // A throwing item does not stop the rest; each throwable is passed to
                    // TypeReference$SpecializedTypeReference.TypeReference.getArrayClass and
                    // collected.
                    try {
                        ((equal) next).J_();
                    } catch (Throwable ex) {
                        TypeReference$SpecializedTypeReference.TypeReference.getArrayClass(ex);
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        list.add(ex);
                    }
                }
            }
            // Once every item has been tried, a single failure is rethrown through
            // writeIBinderSparseArray.containsTypeVariable and several are wrapped together in one
            // CompositeException.
            if (list != null) {
                if (list.size() == 1) {
                    throw writeIBinderSparseArray.containsTypeVariable(list.get(0));
                } else {
                    throw new CompositeException(list);
                }
            }
        }
    }

    @Override
    public final boolean TypeReference() {
        return this.disposed;
    }

    /**
     * Removes the item without calling J_ on it, returning true only when an equal item was found
     * and the table's TypeReference(index, keys, mask) reports success. A null argument throws
     * before the disposed check, so it fails even after teardown.
     */
    @Override
    public final boolean TypeReference(equal disposable) {
        if (disposable == null) {
            throw new NullPointerException("Disposable item is null");
        }
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            if (this.disposed) {
                return false;
            }
            writeIntegerObject<equal> openHashSet = this.set;
            if (openHashSet != null) {
                Object[] keys = openHashSet.TypeReference;
                int mask = openHashSet.getComponentType;
                int hash = disposable.hashCode() * -1640531527;
                int index = (hash ^ hash >>> 16) & mask;
                Object current = keys[index];
                boolean removed = false;
                // Probing mirrors the add path: start at the hashed slot and step forward until an
                // equal item or an empty slot is found.
                if (current != null) {
                    if (current.equals(disposable)) {
                        removed = openHashSet.TypeReference(index, keys, mask);
                    } else {
                        do {
                            index = (index + 1) & mask;
                            current = keys[index];
                            if (current == null) {
                                break;
                            }
                        } while (!current.equals(disposable));
                        if (current != null) {
                            removed = openHashSet.TypeReference(index, keys, mask);
                        }
                    }
                }
                if (removed) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Removes the item and calls J_ on it only if it was present; an absent item is left
     * untouched.
     */
    @Override
    public final boolean containsTypeVariable(equal disposable) {
        if (!TypeReference(disposable)) {
            return false;
        }
        disposable.J_();
        return true;
    }
}

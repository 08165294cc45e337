/*
 * Holds per-manager state that outlives configuration changes: retained fragments keyed by mWho,
 * nested instances for child managers and model stores, both keyed by a who string. getInstance
 * passes the given store and FACTORY to a ModelProvider and returns its result for this class.
 * isStateSaved gates every change to retainedFragments, clearNonConfigState tears down one child's
 * nested instance and store, and onCleared only marks the instance cleared. equals and hashCode
 * look only at the three maps.
 */
package o;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Iterator;

public final class FragmentManagerViewModel extends ClearableModel {
    private static byte[] encodedBytes;
    /**
     * Ignores the requested class and always builds an instance with retaining set to true, cast
     * unchecked to T.
     */
    private static final ModelProvider.Factory FACTORY;
    public static final int ID = 199;

    static {
        encodedBytes = new byte[]{80, -110, 50, 59, -7, -1, 7, 4, -13, 9, 3, -51, 23,
            16, -13, -39, 42, -13, -1, -11, 19, -23, -53, 60, -13, 11, -9, -59, 35, 36,
            -8, -1, -17, 6};
        FACTORY = new ModelProvider.Factory() {
            @Override
            public <T extends ClearableModel> T create(Class<T> modelClass) {
                return (T) new FragmentManagerViewModel(true);
            }
        };
    }

    /**
     * Nested instances for child managers; clearNonConfigState clears one before removing it.
     */
    final HashMap<String, FragmentManagerViewModel> childNonConfigs;
    boolean isCleared;
    /**
     * While true, both retained-fragment methods return without touching the map.
     */
    boolean isStateSaved;
    final boolean retaining;
    /**
     * Keyed by Fragment.mWho, so at most one fragment is kept per key.
     */
    final HashMap<String, Fragment> retainedFragments;
    final HashMap<String, ModelStore> viewModelStores;

    FragmentManagerViewModel(boolean retainService) {
        super();
        this.retainedFragments = new HashMap<String, Fragment>();
        this.childNonConfigs = new HashMap<String, FragmentManagerViewModel>();
        this.viewModelStores = new HashMap<String, ModelStore>();
        this.isCleared = false;
        this.isStateSaved = false;
        this.retaining = retainService;
    }

    static FragmentManagerViewModel getInstance(ModelStore store) {
        return new ModelProvider(store, FragmentManagerViewModel.FACTORY).get(FragmentManagerViewModel.class);
    }

    /**
     * A duplicate mWho keeps the fragment already stored, not fRef; after state is saved the call
     * only queries the logging level.
     */
    public void addRetainedFragment(Fragment fRef) {
        if(!this.isStateSaved) {
            if (!this.retainedFragments.containsKey(fRef.mWho)) {
                this.retainedFragments.put(fRef.mWho, fRef);
                FragmentManagerBase.isLoggingEnabled(2);
            }

            return;
        }

        FragmentManagerBase.isLoggingEnabled(2);
    }

    /**
     * Removal is by mWho alone, so whichever fragment is stored under that key is removed, even if
     * it is not fRef.
     */
    public void removeRetainedFragment(Fragment fRef) {
        if(this.isStateSaved) {
            FragmentManagerBase.isLoggingEnabled(2);
            return;
        }

        if(this.retainedFragments.remove(fRef.mWho) != null) {
            FragmentManagerBase.isLoggingEnabled(2);
        }
    }

    /**
     * The child is cleared via onCleared before its entry is dropped, then the store is cleared
     * and dropped; a who with neither entry changes nothing.
     */
    void clearNonConfigState(String who) {
        FragmentManagerViewModel presentNonConfig = this.childNonConfigs.get(who);
        if(presentNonConfig != null) {
            presentNonConfig.onCleared();
            this.childNonConfigs.remove(who);
        }

        ModelStore store = this.viewModelStores.get(who);
        if(store != null) {
            store.clear();
            this.viewModelStores.remove(who);
        }
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(other != null && this.getClass() == other.getClass()) {
            FragmentManagerViewModel viewModel = (FragmentManagerViewModel)other;
            // isStateSaved, isCleared and retaining are not compared, so two instances differing
            // only in those flags are equal.
            if(!this.retainedFragments.equals(viewModel.retainedFragments) || !this.childNonConfigs.equals(viewModel.childNonConfigs) || !this.viewModelStores.equals(viewModel.viewModelStores)) {
                return false;
            }

            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Combines the three map hashes with multiplier 31 (0x1F), matching the fields equals
        // compares so equal objects hash equally.
        return ((this.retainedFragments.hashCode() * 0x1F + this.childNonConfigs.hashCode()) * 0x1F + this.viewModelStores.hashCode());
    }

    @Override
    public void onCleared() {
        FragmentManagerBase.isLoggingEnabled(3);
        this.isCleared = true;
    }

    @Override
    public String toString() {
        try {
            StringBuilder builder = new StringBuilder("FragmentManagerViewModel{");
            int code;
            // The code comes from a static method looked up by reflection; its class and method names are stored encoded.
            try {
                Object[] invokeArgs = {this};
                // Both names come from decodeString, with seed and start values derived from the
                // sixth byte of encodedBytes.
                byte classSeed = (byte) (encodedBytes[5] + 1);
                byte classStart = (byte) -encodedBytes[5];
                Object[] className = new Object[1];
                decodeString(classSeed, classStart, (byte) (classStart - 1), className);
                Class<?> helperClass = Class.forName((String) className[0]);
                byte methodSeed = (byte) -encodedBytes[5];
                byte methodStart = (byte) (methodSeed - 1);
                Object[] methodName = new Object[1];
                decodeString(methodSeed, methodStart, (byte) methodStart, methodName);
                code = (Integer) helperClass.getMethod((String) methodName[0], Object.class).invoke(null, invokeArgs);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The helper's int is printed in hexadecimal right after the opening brace.
            builder.append(Integer.toHexString(code));
            builder.append("} Fragments (");
            // Each section lists entries comma-separated with no trailing separator; fragments
            // print through their own toString, while the other two maps print only their keys.
            Iterator iterator = this.retainedFragments.values().iterator();
            while(iterator.hasNext()) {
                Object fragment = iterator.next();
                builder.append(fragment);
                if(iterator.hasNext()) {
                    builder.append(", ");
                }
            }

            builder.append(") Child Non Config (");
            iterator = this.childNonConfigs.keySet().iterator();
            while(iterator.hasNext()) {
                builder.append(iterator.next());
                if(iterator.hasNext()) {
                    builder.append(", ");
                }
            }

            builder.append(") ViewModelStores (");
            iterator = this.viewModelStores.keySet().iterator();
            while(iterator.hasNext()) {
                builder.append(iterator.next());
                if(iterator.hasNext()) {
                    builder.append(", ");
                }
            }

            builder.append(')');
            return builder.toString();
        } catch (Throwable thrown) {
            // Rethrows checked throwables from reflection without wrapping, so toString needs no
            // throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /** Rebuilds a string from encodedBytes, starting at an offset derived from the arguments. */
    private static void decodeString(byte seed, byte start, int lengthKey, Object[] out) {
        // Reading starts at index 19 - 15 * seed, and the output holds 16 - 2 * lengthKey bytes;
        // lengthKey 3, for example, gives 10 bytes.
        int index = 19 - seed * 15;
        // The first output byte is start + 105; every later byte is the previous value plus the
        // next source byte plus 2, truncated to a byte.
        int value = start + 105;
        int length = 16 - lengthKey * 2;
        byte[] source = FragmentManagerViewModel.encodedBytes;
        byte[] result = new byte[length];
        int last = length - 1;
        int position;
        if (source == null) {
            value = last + index + 2;
            index++;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            result[position] = (byte) value;
            if (position == last) {
                // The String(byte[], int hibyte) constructor turns each byte into a char whose
                // high byte is 0.
                out[0] = new String(result, 0);
                return;
            }
            position++;
            byte next = source[index];
            index++;
            value = value + next + 2;
        }
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T makes the compiler treat the throw as unchecked; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}

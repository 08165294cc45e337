/*
 * Enumerates the eight primitive kinds, each carrying a plain MemberName and an array MemberName
 * derived from its display string, plus two lazy values that resolve those names against
 * BuiltinNames.BASE_PACKAGE. The static block runs after every constant is built, so it can gather
 * the numeric constants into numericTypes. A nested ClickListener forwards each click to its
 * ClickHandler and advances two static counters.
 */
package app;

import android.view.View;

import java.util.Set;

import o.AndroidUtilsLight;
import o.ArrayUtils;
import o.SafeParcelable$Reserved;

public enum PrimitiveType {
    BOOLEAN("Boolean"),
    CHAR("Char"),
    BYTE("Byte"),
    SHORT("Short"),
    INT("Int"),
    FLOAT("Float"),
    LONG("Long"),
    DOUBLE("Double");

    /**
     * Holds every constant except BOOLEAN, built from the array in the static block.
     */
    public static final Set<PrimitiveType> numericTypes;
    public final MemberName arrayType;
    public final MemberName primitiveType;
    public final LazyValue lazyArrayClassId;
    public final LazyValue lazyClassId;

    /**
     * Each onClick passes its delegate to ClickHandler.handleClick and then steps the static
     * clickSequence and clickState values, which the modulo keeps in 0..127.
     */
    public static final class ClickListener implements View.OnClickListener {
        private static int clickState;
        private static int clickSequence = 1;
        private ClickHandler delegate;

        private ClickListener() {
        }

        public ClickListener(ClickHandler delegate) {
            this.delegate = delegate;
        }

        @Override
        public final void onClick(View view) {
            int state = clickState;
            // obfuscated form of state + 27
            int xor = state ^ 0x1b;
            int carry = -(-((state & 0x1b) << 1));
            int sum = (xor & carry) + (carry | xor);
            // Example: with clickState 0, sum is 27, so clickSequence becomes 27 and the odd sum
            // selects branch 54.
            clickSequence = sum % 128;
            int branch = sum % 2 == 0 ? 93 : 54;
            if (branch != 93) {
                ClickHandler.handleClick(delegate);
            } else {
                ClickHandler.handleClick(delegate);
                // always throws a NullPointerException
                ((ClickListener) null).superHashCode();
            }
            int sequence = clickSequence;
            // obfuscated form of sequence + 80 - 1
            int next = ((sequence | 0x50) << 1) - (sequence ^ 0x50);
            int adjusted = ((next | 0xffffffff) << 1) - ~next;
            // Continuing the example, sequence 27 gives next 107 and adjusted 106, which becomes
            // the new clickState.
            clickState = adjusted % 128;
            int parity = adjusted % 2;
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    /**
     * Example: INT passes "Int", giving primitiveType Int and arrayType IntArray.
     */
    private PrimitiveType(String str) {
        MemberName memberName = new MemberName(str, false);
        ArrayUtils.TypeReference(memberName, "");
        this.primitiveType = memberName;
        String arrayName = new StringBuilder().append(str).append("Array").toString();
        if (arrayName == null) {
            MemberName.reportNull(5);
        }
        MemberName memberName2 = new MemberName(arrayName, false);
        ArrayUtils.TypeReference(memberName2, "");
        this.arrayType = memberName2;
        final class TypeNameInitializer extends AndroidUtilsLight implements ValueProvider {
            private final PrimitiveType type;

            TypeNameInitializer(PrimitiveType type) {
                super(0);
                this.type = type;
            }

            @Override
            public final Object compute() {
                QualifiedName qualifiedName = BuiltinNames.BASE_PACKAGE.resolve(type.primitiveType);
                ArrayUtils.TypeReference(qualifiedName, "");
                return qualifiedName;
            }
        }
        // The initializer keeps a reference to this constant and, when computed, resolves
        // primitiveType under BASE_PACKAGE; the array variant below does the same with arrayType.
        this.lazyClassId = LazyFactory.create(LazyMode.PUBLICATION, new TypeNameInitializer(this));
        final class ArrayTypeNameInitializer extends AndroidUtilsLight implements ValueProvider {
            private final PrimitiveType type;

            ArrayTypeNameInitializer(PrimitiveType type) {
                super(0);
                this.type = type;
            }

            @Override
            public final Object compute() {
                QualifiedName qualifiedName = BuiltinNames.BASE_PACKAGE.resolve(type.arrayType);
                ArrayUtils.TypeReference(qualifiedName, "");
                return qualifiedName;
            }
        }
        this.lazyArrayClassId = LazyFactory.create(LazyMode.PUBLICATION, new ArrayTypeNameInitializer(this));
    }

    static {
        // BOOLEAN is left out, so numericTypes holds the seven remaining kinds.
        PrimitiveType[] numeric = {CHAR, BYTE, SHORT, INT, FLOAT, LONG, DOUBLE};
        ArrayUtils.createSpecializedTypeReference(numeric, "");
        numericTypes = SafeParcelable$Reserved.equals(numeric);
    }
}

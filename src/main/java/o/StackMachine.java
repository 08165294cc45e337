/*
 * Runs opcodes one at a time against an int stack and an object stack that share a single depth
 * index, sp, so a push to either moves the top of both. Callers load arguments through a
 * constructor and set objectInput or operand before the opcodes that read them. They read
 * intResult or objectResult after the opcodes that write them. Object slots 6 to 11 and int slot 9
 * act as fixed registers inside the same arrays, so any stack deeper than those indices writes
 * over them.
 */
package o;

/**
 * Small stack-based interpreter: each opcode passed to {@link #execute(int)}
 * pushes, pops or combines values on the int and object stacks.
 */
public class StackMachine {
    /**
     * Pushed by opcodes 15 and 28, so set it before either runs.
     */
    public Object objectInput;
    /**
     * Written by opcodes 4 and 23, which also null out the slot they read.
     */
    public Object objectResult;
    /**
     * Receives the value from the peek, pop and test opcodes; a test writes 1 for true and 0 for
     * false.
     */
    public int intResult;
    public long longValue1;
    public long longValue2;
    public float floatValue1;
    public float floatValue2;
    public double doubleValue1;
    public double doubleValue2;

    private final int[] intStack = new int[12];
    private final long[] longStack = new long[12];
    private final float[] floatStack = new float[12];
    private final double[] doubleStack = new double[12];
    private final Object[] objectStack = new Object[12];

    /**
     * Next free slot for both stacks; with 12 slots, a thirteenth push throws
     * ArrayIndexOutOfBoundsException.
     */
    private int sp;
    /**
     * Read cursor, set only by opcode 3; it starts at -1, so running opcode 4 or 12 before opcode
     * 3 throws ArrayIndexOutOfBoundsException.
     */
    private int pc;
    /**
     * Count dropped by opcode 3 and value pushed by opcode 5; set it before those run.
     */
    public int operand;

    /**
     * Arguments go into object registers from slot 6 upward, and each larger constructor fills one
     * more, up to slot 11.
     */
    public StackMachine(Object value1) {
        objectStack[6] = value1;
        sp = 0;
        pc = -1;
    }

    public StackMachine(Object value1, Object value2) {
        objectStack[6] = value1;
        objectStack[7] = value2;
        sp = 0;
        pc = -1;
    }

    public StackMachine(Object value1, Object value2, Object value3) {
        objectStack[6] = value1;
        objectStack[7] = value2;
        objectStack[8] = value3;
        sp = 0;
        pc = -1;
    }

    public StackMachine(Object value1, Object value2, Object value3, Object value4) {
        objectStack[6] = value1;
        objectStack[7] = value2;
        objectStack[8] = value3;
        objectStack[9] = value4;
        sp = 0;
        pc = -1;
    }

    public StackMachine(Object value1, Object value2, Object value3, Object value4, Object value5) {
        objectStack[6] = value1;
        objectStack[7] = value2;
        objectStack[8] = value3;
        objectStack[9] = value4;
        objectStack[10] = value5;
        sp = 0;
        pc = -1;
    }

    public StackMachine(Object value1, Object value2, Object value3, Object value4, Object value5, Object value6) {
        objectStack[6] = value1;
        objectStack[7] = value2;
        objectStack[8] = value3;
        objectStack[9] = value4;
        objectStack[10] = value5;
        objectStack[11] = value6;
        sp = 0;
        pc = -1;
    }

    /** Runs one opcode; returns 0 when handled, otherwise the opcode itself. */
    public int execute(int opcode) {
        // Opcode 0 falls to default like any unknown opcode, so it also returns 0 and cannot be
        // told apart from a handled one.
        switch (opcode) {
            case 1: break;
            case 2: objectStack[sp++] = null; break;
            // Drops operand entries and marks the new top as the base from which opcodes 4 and 12
            // read upward, each advancing pc by one.
            case 3: sp -= operand; pc = sp; break;
            case 4: objectResult = objectStack[pc++]; objectStack[pc - 1] = null; break;
            case 5: intStack[sp++] = operand; break;
            case 6: intResult = intStack[sp - 1]; break;
            case 7: objectStack[--sp] = null; break;
            case 8: intStack[sp++] = 0x21; break;
            // Adds 47 to the top and leaves the sum both there and in the slot above; a top of 1
            // ends as 48, 48, one deeper. Opcodes 24, 54, 66 and 86 do the same with other
            // constants.
            case 9: intStack[sp++] = 0x2F; intStack[sp - 2] += intStack[sp - 1]; intStack[sp - 1] = intStack[sp - 2]; break;
            case 10: intStack[sp++] = 0x80; break;
            // Binary pattern: the target index uses sp before --sp runs, so the second value
            // modulo the top replaces the second and the stack shrinks by one; 7, 3 becomes 1.
            case 11: intStack[sp - 2] = intStack[sp - 2] % intStack[--sp]; break;
            case 12: intResult = intStack[pc++]; break;
            case 13: intStack[sp++] = 2; break;
            case 14: intResult = intStack[--sp] == 0 ? 1 : 0; break;
            case 15: objectStack[sp++] = objectInput; break;
            case 16: objectStack[sp++] = objectStack[7]; break;
            case 17: intStack[sp++] = 3; break;
            case 18: intStack[sp++] = 0; intStack[sp++] = 0; break;
            case 19: intStack[sp - 2] = intStack[sp - 2] - intStack[--sp]; break;
            case 20: intStack[sp++] = 0; break;
            // Pushes 2 twice and then reduces them to 2 % 2, a net push of 0.
            case 21: intStack[sp++] = 2; intStack[sp++] = 2; intStack[sp - 2] = intStack[sp - 2] % intStack[--sp]; break;
            case 22: intStack[sp++] = 0x2D; break;
            case 23: objectResult = objectStack[sp - 1]; objectStack[sp - 1] = null; break;
            case 24: intStack[sp++] = 57; intStack[sp - 2] += intStack[sp - 1]; intStack[sp - 1] = intStack[sp - 2]; break;
            // Top modulo 128, so 300 becomes 44; under Java remainder a negative top stays
            // negative.
            case 25: intStack[sp++] = 0x80; intStack[sp - 2] = intStack[sp - 2] % intStack[--sp]; break;
            case 26: intResult = intStack[--sp] == 0 ? 0 : 1; break;
            case 27: intResult = intStack[--sp]; break;
            // Nulls every object slot below sp, including any registers there, then restarts the
            // stack holding only objectInput; int slots keep their values.
            case 28: for (int i = sp - 1; i >= 0; i--) objectStack[i] = null; sp = 0; objectStack[sp++] = objectInput; break;
            case 29: intStack[sp++] = 0x55; break;
            case 30: intStack[sp++] = 0x10; break;
            // With x, y, z on top, this leaves x - (y >> z) and ends two entries shallower.
            case 31: intStack[sp - 2] = intStack[sp - 2] >> intStack[--sp]; intStack[sp - 2] = intStack[sp - 2] - intStack[--sp]; break;
            case 32: intStack[sp++] = 0x44; break;
            case 33: intStack[sp++] = 0x3F; break;
            // Leaves x / (y + z) from x, y, z; a zero sum throws ArithmeticException.
            case 34: intStack[sp - 2] = intStack[sp - 2] + intStack[--sp]; intStack[sp - 2] = intStack[sp - 2] / intStack[--sp]; break;
            case 35: intStack[sp++] = 0x47; break;
            // After the addition, sp++ runs before the right side is read, so the sum is
            // duplicated and 128 is pushed: a, b becomes a+b, a+b, 128.
            case 36: intStack[sp - 2] = intStack[sp - 2] + intStack[--sp]; intStack[sp++] = intStack[sp - 2]; intStack[sp++] = 0x80; break;
            case 37: intStack[sp++] = 2; intStack[sp - 2] = intStack[sp - 2] % intStack[--sp]; break;
            case 38: intStack[sp++] = 10; break;
            case 39: intStack[sp - 2] = intStack[sp - 2] + intStack[--sp]; break;
            case 40: intStack[sp++] = 1; break;
            case 41: intStack[sp++] = 0x35; break;
            // Duplicates the top, because the right-hand sp - 2 sees sp already incremented.
            case 42: intStack[sp++] = intStack[sp - 2]; break;
            case 43: intStack[sp++] = 4; break;
            // Pops two ints and sets intResult to 1 when they are equal.
            case 44: sp -= 2; intResult = intStack[sp] == intStack[sp + 1] ? 1 : 0; break;
            case 45: intStack[sp++] = 2; intStack[sp++] = 2; break;
            // Takes the remainder of the top two, then clears the object slot beneath, so sp ends
            // two lower.
            case 46: intStack[sp - 2] = intStack[sp - 2] % intStack[--sp]; objectStack[--sp] = null; break;
            case 47: intStack[sp++] = 79; break;
            case 48: intStack[sp++] = 0x41; intStack[sp - 2] = intStack[sp - 2] + intStack[--sp]; break;
            case 49: intStack[sp++] = 24; break;
            // Unsigned shift, unlike opcode 52: -8 and 1 give 2147483644 here but -4 there.
            case 50: intStack[sp - 2] = intStack[sp - 2] >>> intStack[--sp]; break;
            case 51: intStack[sp++] = 0x2F; break;
            case 52: intStack[sp - 2] = intStack[sp - 2] >> intStack[--sp]; break;
            case 53: intStack[sp++] = 0x4D; break;
            case 54: intStack[sp++] = 0x1D; intStack[sp - 2] += intStack[sp - 1]; intStack[sp - 1] = intStack[sp - 2]; break;
            // Stores the top object in register 8 and puts register 6 in its place; opcodes 57 and
            // 73 do the same with other registers.
            case 55: objectStack[8] = objectStack[sp - 1]; objectStack[sp - 1] = objectStack[6]; break;
            case 56: objectStack[sp++] = objectStack[8]; break;
            case 57: objectStack[7] = objectStack[sp - 1]; objectStack[sp - 1] = objectStack[8]; break;
            // Pops an object, and intResult is 1 when it was null; opcode 60 gives the opposite.
            case 58: intResult = objectStack[--sp] != null ? 0 : 1; objectStack[sp] = null; break;
            case 59: objectStack[sp++] = objectStack[6]; break;
            case 60: intResult = objectStack[--sp] == null ? 0 : 1; objectStack[sp] = null; break;
            // Copies the top object into register 7 without changing sp, using the slot above as
            // scratch.
            case 61: objectStack[sp] = objectStack[sp - 1]; objectStack[7] = objectStack[sp]; objectStack[sp] = null; break;
            case 62: intStack[sp++] = 0x73; intStack[sp - 2] = intStack[sp - 2] + intStack[--sp]; break;
            case 63: intStack[sp++] = 107; break;
            case 64: intStack[sp++] = intStack[sp - 2]; intStack[sp++] = 0x80; break;
            case 65: objectStack[sp++] = objectStack[6]; objectStack[sp++] = objectStack[7]; break;
            case 66: intStack[sp++] = 0x53; intStack[sp - 2] += intStack[sp - 1]; intStack[sp - 1] = intStack[sp - 2]; break;
            case 67: intStack[sp++] = 0x5B; break;
            case 68: intStack[sp++] = 17; break;
            case 69: intStack[sp++] = 23; break;
            // Net effect is that register 7 becomes null and sp is unchanged.
            case 70: objectStack[sp++] = null; objectStack[7] = objectStack[--sp]; objectStack[sp] = null; break;
            case 71: intStack[sp++] = 115; break;
            case 72: intStack[sp++] = 0x3B; intStack[sp - 2] = intStack[sp - 2] + intStack[--sp]; break;
            case 73: objectStack[9] = objectStack[sp - 1]; objectStack[sp - 1] = objectStack[8]; break;
            case 74: objectStack[7] = objectStack[--sp]; objectStack[sp] = null; break;
            case 75: objectStack[sp++] = objectStack[9]; break;
            case 76: intStack[sp++] = 0x59; break;
            case 77: intStack[sp++] = 99; break;
            case 78: intStack[sp++] = 0x2B; break;
            // Turns the top object, which must be an int[], into its length at the same depth;
            // null throws NullPointerException and any other type ClassCastException.
            case 79: { Object top = objectStack[sp - 1]; objectStack[sp - 1] = null; intStack[sp - 1] = ((int[]) top).length; } break;
            case 80: intStack[sp++] = 0x30; break;
            // Pops an int into register 9, then pushes null and a copy of that null, ending one
            // deeper than before the pop.
            case 81: intStack[9] = intStack[--sp]; objectStack[sp++] = null; objectStack[sp++] = objectStack[sp - 2]; break;
            // Pops two objects, the top into register 8 and the next into register 7.
            case 82: objectStack[8] = objectStack[--sp]; objectStack[sp] = null; objectStack[7] = objectStack[--sp]; objectStack[sp] = null; break;
            case 83: intStack[sp++] = intStack[9]; break;
            case 84: intStack[sp++] = 0x22; break;
            case 85: intStack[sp++] = 95; break;
            case 86: intStack[sp++] = 0x29; intStack[sp - 2] += intStack[sp - 1]; intStack[sp - 1] = intStack[sp - 2]; break;
            case 87: intStack[sp++] = 0x56; break;
            case 88: intStack[sp++] = 0; intStack[sp - 2] = intStack[sp - 2] / intStack[--sp]; break;
            case 89: intStack[sp++] = 3; intStack[sp++] = 0; intStack[sp++] = 0; break;
            case 90: intStack[sp++] = 0x37; break;
            default: return opcode;
        }
        return 0;
    }
}

/*
 * Executes one opcode per call on a small stack machine whose state stays in the instance between
 * calls. Callers set the input fields (intOperand, longOperand, rawValue) before calling execute
 * and read result or objectResult after it. Each push writes one typed array at index stackTop and
 * then bumps stackTop, so one index can hold an int in one array and an object in another, and the
 * opcode that reads a slot decides which array counts. Opcode 4 marks a block of slots that
 * opcodes 5 and 12 then read upward through pointer.
 */
package o;

/**
 * Small stack machine. Each opcode works on typed operand stacks that share one
 * stack pointer; slots 10 to 14 of the object stack serve as registers.
 */
public class StackInterpreter {

    /**
     * Output of opcodes 12, 14, 19 and 24; each of them overwrites it, so read it before the next
     * of these runs.
     */
    public int result;
    /**
     * Input for opcode 75, which pushes it onto the long stack.
     */
    public long longOperand;
    /**
     * Input for opcode 7, which pushes it, and for opcode 4, which uses it as the number of slots
     * to drop.
     */
    public int intOperand;
    public double doubleValue;
    public float floatValue;
    public long longValue;
    /**
     * Input object pushed by opcode 6, and by opcode 21 after that opcode empties the object
     * stack.
     */
    public Object rawValue;
    /**
     * Output of opcodes 5 and 15; both null the slot the value came from, so the stack no longer
     * holds that reference.
     */
    public Object objectResult;
    public float floatOperand;
    public double doubleOperand;
    /**
     * The typed stacks are all indexed by stackTop; a push writes only one of them, so older
     * values at that index stay in the others.
     */
    private final int[] intStack;
    private final long[] longStack;
    private final float[] floatStack;
    private final double[] doubleStack;
    /**
     * Indices 0 to 9 are free for stack use; a stack grown past index 9 writes into the register
     * slots, and one grown past 14 throws ArrayIndexOutOfBoundsException.
     */
    private final Object[] objectStack;
    /**
     * Index of the next free slot, so the top value sits at stackTop - 1, and zero means the stack
     * is empty.
     */
    private int stackTop;
    /**
     * Read cursor for opcodes 5 and 12; it starts at -1, so running either of them before opcode 4
     * sets it indexes -1 and throws ArrayIndexOutOfBoundsException.
     */
    private int pointer;

    /**
     * Sets up empty stacks with register 10 holding first; registers 11 to 14 stay null until an
     * opcode stores into them.
     */
    public StackInterpreter(Object first) {
        intStack = new int[15];
        longStack = new long[15];
        floatStack = new float[15];
        doubleStack = new double[15];
        objectStack = new Object[15];
        objectStack[10] = first;
        stackTop = 0;
        pointer = -1;
    }

    /**
     * Same as the one-argument form, but it also loads register 11 with second, which opcodes such
     * as 60 and 90 push back onto the stack.
     */
    public StackInterpreter(Object first, Object second) {
        intStack = new int[15];
        longStack = new long[15];
        floatStack = new float[15];
        doubleStack = new double[15];
        objectStack = new Object[15];
        objectStack[10] = first;
        objectStack[11] = second;
        stackTop = 0;
        pointer = -1;
    }

    /**
     * Runs one opcode. Returns 0 for a known opcode and the opcode itself otherwise.
     */
    public int execute(int opcode) {
        // Each case breaks to the shared return 0; opcode 0 and any number without a case go to
        // default and are returned, so opcode 0 also returns 0.
        switch (opcode) {
            // Pushes 2 and 2 and then takes their remainder, so the net effect is one push of 0.
            case 1: {
                intStack[stackTop++] = 2;
                intStack[stackTop++] = 2;
                --stackTop;
                intStack[stackTop - 1] = intStack[stackTop - 1] % intStack[stackTop];
                break;
            }
            case 2: {
                // Pops by clearing the top object reference; the int, long and other arrays at
                // that index keep their values.
                objectStack[--stackTop] = null;
                break;
            }
            case 3: {
                // Pushes register 10 without removing it, so the register and the stack share the
                // reference.
                objectStack[stackTop++] = objectStack[10];
                break;
            }
            case 4: {
                // Drops intOperand slots and points pointer at the lowest of them, so later 5 and
                // 12 calls read that block bottom first: with stackTop 5 and intOperand 2, pointer
                // becomes 3 and reads slots 3 then 4. Any push before those reads finish
                // overwrites the block.
                stackTop -= intOperand;
                pointer = stackTop;
                break;
            }
            case 5: {
                // Takes the object at pointer, advances pointer and clears the slot so the stack
                // keeps no reference to it.
                int index = pointer++;
                Object value = objectStack[index];
                objectStack[index] = null;
                objectResult = value;
                break;
            }
            case 6: {
                objectStack[stackTop++] = rawValue;
                break;
            }
            case 7: {
                intStack[stackTop++] = intOperand;
                break;
            }
            case 8: {
                intStack[stackTop++] = 81;
                --stackTop;
                // Adds 81 to the top int in place, so a top of 10 becomes 91; sums past
                // Integer.MAX_VALUE wrap, as all the int arithmetic here does.
                intStack[stackTop - 1] = intStack[stackTop - 1] + intStack[stackTop];
                break;
            }
            case 9: {
                // Copies the top int into the next slot, duplicating it.
                intStack[stackTop] = intStack[stackTop - 1];
                stackTop++;
                break;
            }
            case 10: {
                intStack[stackTop++] = 128;
                break;
            }
            case 11: {
                --stackTop;
                // Pops the divisor and leaves below % top; Java's remainder takes the sign of the
                // left operand, so -7 and 2 leave -1.
                intStack[stackTop - 1] = intStack[stackTop - 1] % intStack[stackTop];
                break;
            }
            case 12: {
                // Reads the int at pointer and advances pointer; stackTop does not change.
                result = intStack[pointer++];
                break;
            }
            case 13: {
                intStack[stackTop++] = 2;
                break;
            }
            case 14: {
                // Pops an int and sets result to 1 when it was zero, otherwise to 0.
                result = intStack[--stackTop] == 0 ? 1 : 0;
                break;
            }
            case 15: {
                // Hands the top object to objectResult and nulls its slot, but stackTop does not
                // move, so that slot stays on the stack holding null.
                Object value = objectStack[stackTop - 1];
                objectStack[stackTop - 1] = null;
                objectResult = value;
                break;
            }
            case 16: {
                intStack[stackTop++] = 45;
                break;
            }
            case 17: {
                --stackTop;
                // Adds the top two ints and duplicates the sum: 3 and 4 leave 7, 7.
                intStack[stackTop - 1] = intStack[stackTop - 1] + intStack[stackTop];
                intStack[stackTop] = intStack[stackTop - 1];
                stackTop++;
                break;
            }
            case 18: {
                intStack[stackTop++] = 2;
                --stackTop;
                intStack[stackTop - 1] = intStack[stackTop - 1] % intStack[stackTop];
                break;
            }
            case 19: {
                // Pops an int and sets result to 1 when it was nonzero, the reverse of opcode 14.
                result = intStack[--stackTop] != 0 ? 1 : 0;
                break;
            }
            case 20: {
                break;
            }
            case 21: {
                // Nulls every object slot below the old stackTop from the top down, then restarts
                // the stack with rawValue as its only entry; the other typed arrays are not
                // cleared.
                for (int idx = stackTop - 1; idx >= 0; --idx) {
                    objectStack[idx] = null;
                }
                stackTop = 0;
                objectStack[stackTop++] = rawValue;
                break;
            }
            case 22: {
                intStack[stackTop++] = 16;
                break;
            }
            case 23: {
                intStack[stackTop++] = 9;
                break;
            }
            case 24: {
                // Pops the top int into result.
                result = intStack[--stackTop];
                break;
            }
            case 25: {
                intStack[stackTop++] = 2;
                intStack[stackTop++] = 2;
                break;
            }
            case 26: {
                intStack[stackTop++] = 98;
                break;
            }
            case 27: {
                intStack[stackTop++] = 0;
                break;
            }
            case 28: {
                --stackTop;
                // Integer division truncates toward zero: 7 and 2 leave 3, and -7 and 2 leave -3.
                intStack[stackTop - 1] = intStack[stackTop - 1] / intStack[stackTop];
                break;
            }
            case 29: {
                intStack[stackTop++] = 49;
                --stackTop;
                intStack[stackTop - 1] = intStack[stackTop - 1] + intStack[stackTop];
                break;
            }
            case 30: {
                intStack[stackTop++] = 24;
                break;
            }
            case 31: {
                intStack[stackTop++] = 63;
                break;
            }
            case 32: {
                intStack[stackTop++] = 0;
                --stackTop;
                intStack[stackTop - 1] = intStack[stackTop - 1] / intStack[stackTop];
                objectStack[--stackTop] = null;
                break;
            }
            case 33: {
                intStack[stackTop++] = 96;
                break;
            }
            case 34: {
                intStack[stackTop++] = 55;
                --stackTop;
                intStack[stackTop - 1] = intStack[stackTop - 1] + intStack[stackTop];
                intStack[stackTop] = intStack[stackTop - 1];
                stackTop++;
                break;
            }
            case 35: {
                --stackTop;
                // Writes the remainder into the slot below and then pops that same slot as an
                // object, so the remainder is dropped and the stack ends two slots lower.
                intStack[stackTop - 1] = intStack[stackTop - 1] % intStack[stackTop];
                objectStack[--stackTop] = null;
                break;
            }
            case 36: {
                intStack[stackTop++] = 45;
                --stackTop;
                intStack[stackTop - 1] = intStack[stackTop - 1] + intStack[stackTop];
                intStack[stackTop] = intStack[stackTop - 1];
                stackTop++;
                break;
            }
            case 37: {
                intStack[stackTop++] = 109;
                break;
            }
            case 38: {
                intStack[stackTop++] = 128;
                --stackTop;
                intStack[stackTop - 1] = intStack[stackTop - 1] % intStack[stackTop];
                break;
            }
            case 39: {
                intStack[stackTop++] = 0;
                break;
            }
            case 40: {
                objectStack[stackTop++] = null;
                break;
            }
            case 41: {
                intStack[stackTop++] = 1;
                break;
            }
            case 42: {
                objectStack[stackTop++] = null;
                Object array = objectStack[stackTop - 1];
                objectStack[stackTop - 1] = null;
                intStack[stackTop - 1] = ((int[]) array).length;
                objectStack[--stackTop] = null;
                break;
            }
            case 43: {
                intStack[stackTop++] = 77;
                break;
            }
            case 44: {
                intStack[stackTop++] = 79;
                break;
            }
            case 45: {
                --stackTop;
                intStack[stackTop - 1] = intStack[stackTop - 1] + intStack[stackTop];
                break;
            }
            case 46: {
                // Duplicates the top int and pushes 128 above it, leaving value, value, 128.
                intStack[stackTop] = intStack[stackTop - 1];
                stackTop++;
                intStack[stackTop++] = 128;
                break;
            }
            case 47: {
                intStack[stackTop++] = 22;
                break;
            }
            case 48: {
                intStack[stackTop++] = 73;
                --stackTop;
                intStack[stackTop - 1] = intStack[stackTop - 1] + intStack[stackTop];
                break;
            }
            case 49: {
                // Casts the top object to int[], stores its length in the int array at that index,
                // then pops the slot; a top that is not an int[] throws ClassCastException.
                Object array = objectStack[stackTop - 1];
                objectStack[stackTop - 1] = null;
                intStack[stackTop - 1] = ((int[]) array).length;
                objectStack[--stackTop] = null;
                break;
            }
            case 50: {
                intStack[stackTop++] = 55;
                break;
            }
            case 51: {
                --stackTop;
                // Adds, duplicates the sum, then pushes 128: 5 and 6 leave 11, 11, 128.
                intStack[stackTop - 1] = intStack[stackTop - 1] + intStack[stackTop];
                intStack[stackTop] = intStack[stackTop - 1];
                stackTop++;
                intStack[stackTop++] = 128;
                break;
            }
            case 52: {
                intStack[stackTop++] = 74;
                break;
            }
            case 53: {
                intStack[stackTop++] = 20;
                break;
            }
            case 54: {
                intStack[stackTop++] = 3;
                --stackTop;
                intStack[stackTop - 1] = intStack[stackTop - 1] + intStack[stackTop];
                intStack[stackTop] = intStack[stackTop - 1];
                stackTop++;
                break;
            }
            case 55: {
                intStack[stackTop++] = 33;
                break;
            }
            case 56: {
                intStack[stackTop++] = 65;
                break;
            }
            case 57: {
                intStack[stackTop++] = 62;
                break;
            }
            case 58: {
                --stackTop;
                // Works like opcode 35 but with division: the quotient's slot is popped, so the
                // stack ends two slots lower.
                intStack[stackTop - 1] = intStack[stackTop - 1] / intStack[stackTop];
                objectStack[--stackTop] = null;
                break;
            }
            case 59: {
                // Pushes registers 10 and then 11, so register 11 ends on top.
                objectStack[stackTop++] = objectStack[10];
                objectStack[stackTop++] = objectStack[11];
                break;
            }
            case 60: {
                objectStack[stackTop++] = objectStack[11];
                break;
            }
            case 61: {
                intStack[stackTop++] = 29;
                break;
            }
            case 62: {
                intStack[stackTop++] = 7;
                break;
            }
            case 63: {
                intStack[stackTop++] = 17;
                --stackTop;
                intStack[stackTop - 1] = intStack[stackTop - 1] + intStack[stackTop];
                break;
            }
            case 64: {
                // Keeps the original int and puts its remainder mod 128 above it: 300 leaves 300,
                // 44, and since a negative value keeps its sign, -5 leaves -5, -5.
                intStack[stackTop] = intStack[stackTop - 1];
                stackTop++;
                intStack[stackTop++] = 128;
                --stackTop;
                intStack[stackTop - 1] = intStack[stackTop - 1] % intStack[stackTop];
                break;
            }
            case 65: {
                intStack[stackTop++] = 87;
                --stackTop;
                intStack[stackTop - 1] = intStack[stackTop - 1] + intStack[stackTop];
                intStack[stackTop] = intStack[stackTop - 1];
                stackTop++;
                break;
            }
            case 66: {
                intStack[stackTop++] = 119;
                --stackTop;
                intStack[stackTop - 1] = intStack[stackTop - 1] + intStack[stackTop];
                break;
            }
            case 67: {
                intStack[stackTop++] = 117;
                break;
            }
            case 68: {
                intStack[stackTop++] = 117;
                --stackTop;
                intStack[stackTop - 1] = intStack[stackTop - 1] + intStack[stackTop];
                intStack[stackTop] = intStack[stackTop - 1];
                stackTop++;
                break;
            }
            case 69: {
                intStack[stackTop++] = 2;
                --stackTop;
                intStack[stackTop - 1] = intStack[stackTop - 1] % intStack[stackTop];
                objectStack[--stackTop] = null;
                break;
            }
            case 70: {
                // Pops the top object into register 11 and nulls the stack slot, so only the
                // register keeps the reference.
                Object value = objectStack[--stackTop];
                objectStack[stackTop] = null;
                objectStack[11] = value;
                break;
            }
            case 71: {
                // Pops into register 12, then pushes int 4 into the slot just freed.
                Object value = objectStack[--stackTop];
                objectStack[stackTop] = null;
                objectStack[12] = value;
                intStack[stackTop++] = 4;
                break;
            }
            case 72: {
                // Duplicates the top object reference.
                objectStack[stackTop] = objectStack[stackTop - 1];
                stackTop++;
                break;
            }
            case 73: {
                Object value = objectStack[--stackTop];
                objectStack[stackTop] = null;
                objectStack[13] = value;
                break;
            }
            case 74: {
                objectStack[stackTop++] = null;
                objectStack[stackTop++] = null;
                intStack[stackTop++] = 128;
                break;
            }
            case 75: {
                // Opcode 77 is the only one that reads the long stack back.
                longStack[stackTop++] = longOperand;
                break;
            }
            case 76: {
                longStack[stackTop++] = 0L;
                break;
            }
            case 77: {
                // Pops two longs and writes their three-way comparison as an int where the left
                // one was: 3L against 7L gives -1, equal values give 0, and 9L against 2L gives 1.
                --stackTop;
                long left = longStack[stackTop - 1];
                long right = longStack[stackTop];
                intStack[stackTop - 1] = left < right ? -1 : (left == right ? 0 : 1);
                break;
            }
            case 78: {
                --stackTop;
                // Subtracts the top from the int below it: 10 and 3 leave 7.
                intStack[stackTop - 1] = intStack[stackTop - 1] - intStack[stackTop];
                break;
            }
            case 79: {
                // Pops three slots at once and reads them by position from the new stackTop: the
                // array object at base, the int index at base + 1 and the value object at base +
                // 2. Both object slots are nulled and target[index] gets the value. A bad index
                // throws ArrayIndexOutOfBoundsException, and a value of the wrong runtime type
                // throws ArrayStoreException.
                stackTop -= 3;
                Object array = objectStack[stackTop];
                objectStack[stackTop] = null;
                Object[] target = (Object[]) array;
                int index = intStack[stackTop + 1];
                Object value = objectStack[stackTop + 2];
                objectStack[stackTop + 2] = null;
                target[index] = value;
                break;
            }
            case 80: {
                objectStack[stackTop++] = objectStack[13];
                intStack[stackTop++] = 1;
                break;
            }
            case 81: {
                objectStack[stackTop++] = null;
                objectStack[stackTop++] = null;
                intStack[stackTop++] = 127;
                break;
            }
            case 82: {
                objectStack[stackTop++] = objectStack[13];
                break;
            }
            case 83: {
                objectStack[stackTop++] = null;
                objectStack[stackTop++] = null;
                break;
            }
            case 84: {
                intStack[stackTop++] = 126;
                break;
            }
            case 85: {
                intStack[stackTop++] = 3;
                break;
            }
            case 86: {
                objectStack[stackTop++] = null;
                intStack[stackTop++] = 126;
                break;
            }
            case 87: {
                stackTop -= 3;
                Object array = objectStack[stackTop];
                objectStack[stackTop] = null;
                Object[] target = (Object[]) array;
                int index = intStack[stackTop + 1];
                Object value = objectStack[stackTop + 2];
                objectStack[stackTop + 2] = null;
                target[index] = value;
                // Does the same array store as opcode 79, then pushes register 10 into the freed
                // base slot.
                objectStack[stackTop++] = objectStack[10];
                break;
            }
            case 88: {
                objectStack[stackTop++] = objectStack[11];
                // Pushes registers 11, 12 and 13 in that order, leaving 13 on top.
                objectStack[stackTop++] = objectStack[12];
                objectStack[stackTop++] = objectStack[13];
                break;
            }
            case 89: {
                intStack[stackTop++] = 105;
                break;
            }
            case 90: {
                objectStack[stackTop++] = objectStack[11];
                objectStack[stackTop++] = objectStack[10];
                break;
            }
            case 91: {
                intStack[stackTop++] = 127;
                break;
            }
            case 92: {
                intStack[stackTop++] = 16;
                --stackTop;
                // Shifts the top right by 16 and subtracts the result from the int below: with 100
                // under 196608, 196608 >> 16 is 3 and 97 remains. The shift is arithmetic, so a
                // negative top stays negative.
                intStack[stackTop - 1] = intStack[stackTop - 1] >> intStack[stackTop];
                --stackTop;
                intStack[stackTop - 1] = intStack[stackTop - 1] - intStack[stackTop];
                break;
            }
            case 93: {
                intStack[stackTop++] = 8;
                break;
            }
            case 94: {
                --stackTop;
                // Does an arithmetic shift of the lower int by the top one; Java uses only the low
                // five bits of the count, so a count of 33 shifts by 1.
                intStack[stackTop - 1] = intStack[stackTop - 1] >> intStack[stackTop];
                break;
            }
            case 95: {
                Object value = objectStack[--stackTop];
                objectStack[stackTop] = null;
                objectStack[12] = value;
                break;
            }
            case 96: {
                Object value = objectStack[--stackTop];
                objectStack[stackTop] = null;
                objectStack[13] = value;
                // Pops the top into register 13 and puts register 11 in its place.
                objectStack[stackTop++] = objectStack[11];
                break;
            }
            case 97: {
                Object value = objectStack[--stackTop];
                objectStack[stackTop] = null;
                objectStack[14] = value;
                break;
            }
            case 98: {
                objectStack[stackTop++] = objectStack[13];
                // Pushes register 13 and then duplicates it, so the same reference sits in two
                // slots.
                objectStack[stackTop] = objectStack[stackTop - 1];
                stackTop++;
                break;
            }
            case 99: {
                Object value = objectStack[--stackTop];
                objectStack[stackTop] = null;
                objectStack[13] = value;
                // Moves the top into register 13 and pushes register 14 in its place.
                objectStack[stackTop++] = objectStack[14];
                break;
            }
            case 100: {
                objectStack[stackTop++] = objectStack[12];
                break;
            }
            case 101: {
                Object value = objectStack[--stackTop];
                objectStack[stackTop] = null;
                objectStack[14] = value;
                // After the top goes to register 14, the new top is duplicated and that copy is
                // popped into register 13. Register 13 gets the new top while the stack keeps it:
                // with stack A, B, register 14 becomes B, register 13 becomes A and the stack is
                // A.
                objectStack[stackTop] = objectStack[stackTop - 1];
                stackTop++;
                Object copy = objectStack[--stackTop];
                objectStack[stackTop] = null;
                objectStack[13] = copy;
                break;
            }
            case 102: {
                objectStack[stackTop++] = objectStack[14];
                break;
            }
            case 103: {
                intStack[stackTop++] = 31;
                break;
            }
            case 104: {
                intStack[stackTop++] = 7;
                --stackTop;
                intStack[stackTop - 1] = intStack[stackTop - 1] + intStack[stackTop];
                // Adds 7 and duplicates the sum: 10 leaves 17, 17.
                intStack[stackTop] = intStack[stackTop - 1];
                stackTop++;
                break;
            }
            case 105: {
                intStack[stackTop++] = 17;
                break;
            }
            case 106: {
                objectStack[stackTop] = objectStack[stackTop - 1];
                stackTop++;
                // Duplicating and then popping into register 11 copies the top into register 11
                // and leaves the stack as it was.
                Object value = objectStack[--stackTop];
                objectStack[stackTop] = null;
                objectStack[11] = value;
                break;
            }
            case 107: {
                // Replaces the top object with register 11, dropping the old top's reference from
                // the stack.
                objectStack[--stackTop] = null;
                objectStack[stackTop++] = objectStack[11];
                break;
            }
            case 108: {
                intStack[stackTop++] = 37;
                intStack[stackTop++] = 0;
                --stackTop;
                intStack[stackTop - 1] = intStack[stackTop - 1] / intStack[stackTop];
                break;
            }
            case 109: {
                intStack[stackTop++] = 93;
                --stackTop;
                intStack[stackTop - 1] = intStack[stackTop - 1] + intStack[stackTop];
                break;
            }
            default:
                return opcode;
        }

        return 0;
    }

}

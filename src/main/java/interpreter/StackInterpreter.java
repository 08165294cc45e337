/*
 * Runs one instruction per call to execute on a small stack machine built from five parallel typed
 * arrays that share one depth counter, stackTop, so each position keeps its value in the array
 * matching its type. Callers set the public param fields and argCount, call execute with opcodes
 * in sequence, and read compareResult and result, which the test and take opcodes overwrite. Fixed
 * cells of the same arrays act as registers: int cells 8 and 9, and object cells 7, 10, 11 and 12.
 * Opcode 7 sets frameBase, which opcodes 8 and 22 then walk upward; a handled opcode returns 0 and
 * any other value is returned unchanged.
 */
package interpreter;

public class StackInterpreter {
    /**
     * Every typed array has 13 cells indexed by the same stackTop, so a push that takes the depth
     * past 12 throws ArrayIndexOutOfBoundsException, and a stack deeper than seven entries reaches
     * the register cells.
     */
    private final int[] intStack = new int[13];
    private final long[] longStack = new long[13];
    private final float[] floatStack = new float[13];
    private final double[] doubleStack = new double[13];
    // slots 7, 10, 11 and 12 double as object registers
    private final Object[] objectStack = new Object[13];
    /**
     * Read by opcodes 17, 23 and 69, so it must be set before those run.
     */
    public Object paramInput;
    /**
     * Pushed onto the double array by opcode 57.
     */
    public double paramScale;
    /**
     * Pushed onto the float array by opcode 19.
     */
    public float paramRatio;
    /**
     * The tests (9, 12, 15, 30, 40) leave 0 or 1 here, but opcodes 8 and 55 store any int; the
     * value stays until one of these opcodes runs again.
     */
    public int compareResult;

    /**
     * Each case moves stackTop by its net push or pop count and touches only the arrays of the
     * types it handles, so cells in the other arrays at the same index keep stale values.
     */
    public int execute(int opcode) {
        switch (opcode) {
            case 1: // push null
            {
                // Only the object cell is written; the int, long, float and double cells at this
                // index keep whatever they held.
                objectStack[stackTop++] = null;
                break;
            }
            case 2: // pop object into slot 10
            {
                stackTop--;
                Object _tmp = objectStack[stackTop];
                // Nulling the vacated cell means the stack array no longer references the popped
                // object, which now lives only in slot 10.
                objectStack[stackTop] = null;
                objectStack[10] = _tmp;
                break;
            }
            case 3: // push argCount
            {
                intStack[stackTop++] = argCount;
                break;
            }
            case 4: // add 113
            {
                // The constant is pushed and at once folded into the value below, so 10 becomes
                // 123; Java int addition wraps on overflow.
                intStack[stackTop++] = 113;
                stackTop--;
                intStack[stackTop - 1] += intStack[stackTop];
                break;
            }


            case 5: // duplicate top int
            {
                // The array index is evaluated before ++stackTop runs, so the old top (now at
                // stackTop - 2) is copied into the new top cell: depth 3 with top 9 becomes depth
                // 4 with 9 twice.
                intStack[stackTop] = intStack[++stackTop - 2];
                break;
            }
            case 6: // modulo 128
            {
                intStack[stackTop++] = 128;
                stackTop--;
                // Java % keeps the dividend's sign, so 300 becomes 44 but -5 stays -5.
                intStack[stackTop - 1] %= intStack[stackTop];
                break;
            }
            case 7: // drop argCount slots, frame starts there
            {
                // The dropped cells keep their values, so the frame read by opcodes 8 and 22 is
                // the argCount entries just popped: stackTop 5 with argCount 2 sets both stackTop
                // and frameBase to 3.
                frameBase = stackTop -= argCount;
                break;
            }
            case 8: // read next int from the frame
            {
                // Each call reads one cell and advances frameBase; while frameBase is still -1
                // from the constructor this throws ArrayIndexOutOfBoundsException, so opcode 7
                // must run first.
                compareResult = intStack[frameBase++];
                break;
            }
            case 9: // 1 if popped int is zero
            {
                compareResult = (intStack[--stackTop] != 0) ? 0 : 1;
                break;
            }
            case 10: // modulo 2
            {
                intStack[stackTop++] = 2;
                stackTop--;
                // A negative odd value gives -1, so testing the result against 1 misses negative
                // odd inputs.
                intStack[stackTop - 1] %= intStack[stackTop];
                break;
            }
            case 11: // push int slots 8 and 9
            {
                int slot = stackTop++;
                intStack[slot] = intStack[8];
                // Slot 8 lands below slot 9, which is the order opcode 12 compares.
                intStack[stackTop++] = intStack[9];
                break;
            }
            case 12: // 1 if lower int is less than upper int
            {
                stackTop -= 2;
                // Pops two ints; with 3 below 5 the result is 1, with equal values it is 0.
                compareResult = (intStack[stackTop] >= intStack[stackTop + 1]) ? 0 : 1;
                break;
            }
            case 13: // increment int slot 8
            {
                // Together with opcodes 37 and 36 (set slots 8 and 9), 11 and 12 (test slot 8
                // below slot 9) and 45 (index by slot 8), this steps a counter through an index
                // range.
                intStack[8]++;
                break;
            }
            case 14: // push object slot 10
            {
                objectStack[stackTop++] = objectStack[10];
                break;
            }
            case 15: // 1 if popped object is null
            {
                stackTop--;
                Object _tmp = objectStack[stackTop];
                objectStack[stackTop] = null;
                // Pops the object and nulls its cell before testing it.
                compareResult = (_tmp != null) ? 0 : 1;
                break;
            }
            case 16: // push 1
            {
                intStack[stackTop++] = 1;
                break;
            }
            case 17: // push paramInput
            {
                objectStack[stackTop++] = paramInput;
                break;
            }
            case 18: // push 19
            {
                intStack[stackTop++] = 19;
                break;
            }
            case 19: // push paramRatio
            {
                floatStack[stackTop++] = paramRatio;
                break;
            }
            case 20: // push 0
            {
                intStack[stackTop++] = 0;
                break;
            }
            case 21: // compare float with 0.0f, then subtract
            {
                floatStack[stackTop++] = 0.0f;
                stackTop--;
                float left = floatStack[stackTop - 1];
                float right = floatStack[stackTop];
                // The comparison result replaces the float position as an int; a NaN operand fails
                // both > and ==, giving -1.
                intStack[stackTop - 1] = left > right ? 1 : left == right ? 0 : -1;
                stackTop--;
                // Subtracts the comparison from the int below, so an int 10 under float 2.5
                // becomes 9.
                intStack[stackTop - 1] -= intStack[stackTop];
                break;
            }
            case 22: // take next object from the frame into result
            {
                Object _local = objectStack[frameBase];
                // Moves the object out of the frame cell, so a second read of the same cell would
                // yield null.
                objectStack[frameBase++] = null;
                result = _local;
                break;
            }
            case 23: // store paramInput in slot 7
            {
                // Overwrites the input the constructor stored in this slot.
                objectStack[7] = paramInput;
                break;
            }
            case 24: // push object slot 7
            {
                objectStack[stackTop++] = objectStack[7];
                break;
            }
            case 25: // take top object into result
            {
                Object _tmp = objectStack[stackTop - 1];
                // Unlike the pops, stackTop is not decremented, so the depth is unchanged and the
                // top cell is left null.
                objectStack[stackTop - 1] = null;
                result = _tmp;
                break;
            }
            case 26: // push 81
            {
                intStack[stackTop++] = 81;
                break;
            }
            case 27: // add
            {
                stackTop--;
                intStack[stackTop - 1] += intStack[stackTop];
                break;
            }
            case 28: // push 2
            {
                intStack[stackTop++] = 2;
                break;
            }
            case 29: // modulo
            {
                stackTop--;
                // A zero divisor throws ArithmeticException.
                intStack[stackTop - 1] %= intStack[stackTop];
                break;
            }
            case 30: // 1 if popped object is not null
            {
                stackTop--;
                Object _tmp = objectStack[stackTop];
                objectStack[stackTop] = null;
                compareResult = (_tmp == null) ? 0 : 1;
                break;
            }
            case 31: // push 2 twice
            {
                intStack[stackTop++] = 2;
                intStack[stackTop++] = 2;
                break;
            }
            case 32: // modulo, then drop an object
            {
                stackTop--;
                intStack[stackTop - 1] %= intStack[stackTop];
                // Expects an object under the two ints: after the modulo the int result sits at
                // the object's index, and this line nulls that object cell and lowers the depth,
                // leaving neither value on the stack.
                objectStack[--stackTop] = null;
                break;
            }
            case 33: // duplicate top object
            {
                objectStack[stackTop] = objectStack[++stackTop - 2];
                break;
            }
            case 34: // pop object into slot 11
            {
                stackTop--;
                Object _tmp = objectStack[stackTop];
                objectStack[stackTop] = null;
                objectStack[11] = _tmp;
                break;
            }
            case 35: // replace top array with its length
            {
                Object _tmp = objectStack[stackTop - 1];
                objectStack[stackTop - 1] = null;
                // The object cell is cleared and the length takes the same index in the int array;
                // a null throws NullPointerException and a value that is not an Object[] throws
                // ClassCastException.
                intStack[stackTop - 1] = ((Object[]) _tmp).length;
                break;
            }
            case 36: // pop int into slot 9
            {
                intStack[9] = intStack[--stackTop];
                break;
            }
            case 37: // pop int into slot 8
            {
                intStack[8] = intStack[--stackTop];
                break;
            }
            case 38: // push object slot 10 and 1
            {
                objectStack[stackTop++] = objectStack[10];
                // The object and the int occupy adjacent positions in different arrays.
                intStack[stackTop++] = 1;
                break;
            }
            case 39: // push object slots 10 and 12
            {
                objectStack[stackTop++] = objectStack[10];
                objectStack[stackTop++] = objectStack[12];
                break;
            }
            case 40: // 1 if popped int is not zero
            {
                compareResult = (intStack[--stackTop] == 0) ? 0 : 1;
                break;
            }
            case 41: // push object slot 12 and 1
            {
                objectStack[stackTop++] = objectStack[12];
                intStack[stackTop++] = 1;
                break;
            }
            case 42: // push object slots 12 and 7
            {
                objectStack[stackTop++] = objectStack[12];
                objectStack[stackTop++] = objectStack[7];
                break;
            }
            case 43: // pop object into slot 12
            {
                stackTop--;
                Object _tmp = objectStack[stackTop];
                objectStack[stackTop] = null;
                objectStack[12] = _tmp;
                break;
            }
            case 44: // push object slot 12
            {
                objectStack[stackTop++] = objectStack[12];
                break;
            }
            case 45: // push element of array in slot 11 at index in int slot 8
            {
                objectStack[stackTop++] = objectStack[11];
                intStack[stackTop++] = intStack[8];
                stackTop--;
                Object _arr = objectStack[stackTop - 1];
                objectStack[stackTop - 1] = null;
                // The fetched element replaces the array at its position and the index is dropped,
                // so depth rises by one overall; an index outside the array throws
                // ArrayIndexOutOfBoundsException.
                objectStack[stackTop - 1] = ((Object[]) _arr)[intStack[stackTop]];
                break;
            }
            case 46: // push 15
            {
                intStack[stackTop++] = 15;
                break;
            }
            case 47: // push 51
            {
                intStack[stackTop++] = 51;
                break;
            }
            case 48: // modulo, then unsigned shift right
            {
                stackTop--;
                intStack[stackTop - 1] %= intStack[stackTop];
                stackTop--;
                // With ints 256, 10, 8 the modulo gives 2 and 256 >>> 2 gives 64; >>> fills with
                // zeros, so a negative value turns large and positive.
                intStack[stackTop - 1] >>>= intStack[stackTop];
                break;
            }
            case 49: // drop top object
            {
                objectStack[--stackTop] = null;
                break;
            }
            case 50: // push 2 + 2
            {
                intStack[stackTop++] = 2;
                intStack[stackTop++] = 2;
                stackTop--;
                intStack[stackTop - 1] += intStack[stackTop];
                break;
            }
            case 51: // add 19, then duplicate
            {
                intStack[stackTop++] = 19;
                stackTop--;
                intStack[stackTop - 1] += intStack[stackTop];
                intStack[stackTop] = intStack[++stackTop - 2];
                break;
            }
            case 52: // push 128
            {
                intStack[stackTop++] = 128;
                break;
            }
            case 53: // push 8
            {
                intStack[stackTop++] = 8;
                break;
            }
            case 54: // shift right by 16, then add
            {
                intStack[stackTop++] = 16;
                stackTop--;
                intStack[stackTop - 1] >>= intStack[stackTop];
                stackTop--;
                // With ints 1 and 196608, the upper becomes 3 after the signed shift and the sum
                // is 4; >> keeps the sign of negative values.
                intStack[stackTop - 1] += intStack[stackTop];
                break;
            }
            case 55: // pop int into compareResult
            {
                compareResult = intStack[--stackTop];
                break;
            }
            case 56: // push 7 and 0
            {
                intStack[stackTop++] = 7;
                intStack[stackTop++] = 0;
                break;
            }
            case 57: // push paramScale
            {
                doubleStack[stackTop++] = paramScale;
                break;
            }
            case 58: // push 0.0
            {
                doubleStack[stackTop++] = 0.0;
                break;
            }
            case 59: // compare doubles, then add
            {
                stackTop--;
                double left = doubleStack[stackTop - 1];
                double right = doubleStack[stackTop];
                // Writes -1, 0 or 1 as an int at the left double's position; a NaN operand yields
                // -1.
                intStack[stackTop - 1] = left > right ? 1 : left == right ? 0 : -1;
                stackTop--;
                // Adds the comparison to the int below, so an int 4 under doubles 2.0 and 0.0
                // becomes 5.
                intStack[stackTop - 1] += intStack[stackTop];
                break;
            }
            case 60: // add 121
            {
                intStack[stackTop++] = 121;
                stackTop--;
                intStack[stackTop - 1] += intStack[stackTop];
                break;
            }
            case 61: // add 23, then duplicate
            {
                intStack[stackTop++] = 23;
                stackTop--;
                intStack[stackTop - 1] += intStack[stackTop];
                // With top 5 this leaves 28 twice.
                intStack[stackTop] = intStack[++stackTop - 2];
                break;
            }
            case 62: // push 2 % 2
            {
                intStack[stackTop++] = 2;
                intStack[stackTop++] = 2;
                stackTop--;
                // Net effect pushes the constant 0.
                intStack[stackTop - 1] %= intStack[stackTop];
                break;
            }
            case 63: // push 31
            {
                intStack[stackTop++] = 31;
                break;
            }
            case 64: // add, then duplicate
            {
                stackTop--;
                intStack[stackTop - 1] += intStack[stackTop];
                intStack[stackTop] = intStack[++stackTop - 2];
                break;
            }
            case 65: // push object slot 11 and int slot 8
            {
                objectStack[stackTop++] = objectStack[11];
                intStack[stackTop++] = intStack[8];
                break;
            }
            case 66: // replace array and index with the element
            {
                stackTop--;
                Object _arr = objectStack[stackTop - 1];
                objectStack[stackTop - 1] = null;
                // Same element fetch as opcode 45, but both the array and the index come from the
                // stack rather than the registers.
                objectStack[stackTop - 1] = ((Object[]) _arr)[intStack[stackTop]];
                break;
            }
            case 67: // push 10
            {
                intStack[stackTop++] = 10;
                break;
            }
            case 68: // clear object slot 10
            {
                objectStack[stackTop++] = null;
                stackTop--;
                Object _tmp = objectStack[stackTop];
                objectStack[stackTop] = null;
                // Pushing null then popping it into slot 10 leaves the depth unchanged and only
                // sets slot 10 to null.
                objectStack[10] = _tmp;
                break;
            }
            case 69: // reset the stack to paramInput
            {
                // Clear stack
                for (int i = stackTop - 1; i >= 0; i--) {
                    // Only object cells are cleared, and only those below the current depth; the
                    // other typed arrays keep their values.
                    objectStack[i] = null;
                }
                stackTop = 0;
                objectStack[stackTop++] = paramInput;
                break;
            }
            default:
                // Returning the opcode lets the caller tell an unhandled value from a handled one,
                // which returns 0.
                return opcode;
        }
        return 0;
    }

    /**
     * Shared depth for all five typed arrays; index of the next free cell.
     */
    private int stackTop;
    /**
     * Starts at -1 and is set only by opcode 7.
     */
    private int frameBase;
    /**
     * Written by opcodes 22 and 25.
     */
    public Object result;
    public long elapsed;
    /**
     * Read by opcode 3, which pushes it, and by opcode 7, which drops that many entries.
     */
    public int argCount;
    public float ratio;
    public double scale;
    public long timestamp;

    public StackInterpreter(Object input) {
        // Uses the same register slot that opcodes 23 and 24 write and read.
        objectStack[7] = input;
        this.stackTop = 0;
        // The -1 start means the frame opcodes fail until opcode 7 has run.
        this.frameBase = -1;
    }
}

/*
 * Provides a five-slot stack machine whose int, long, float, double and object arrays share one
 * stack pointer. Callers set the public operand fields, call execute with an operation code, then
 * read intValue or objectResult. Codes push constants or operands, add, take remainders, test for
 * zero, pop or clear slots, and read back a block of slots through readIndex. Object slot 4 holds
 * the constructor's value until overwritten, and code 33 pushes it.
 */
package o;

public class StackMachine {
    /**
     * Pushing a sixth value, or popping at zero, throws ArrayIndexOutOfBoundsException.
     */
    private final int[] intStack = new int[5];
    private final long[] longStack = new long[5];
    private final float[] floatStack = new float[5];
    private final double[] doubleStack = new double[5];
    private final Object[] objectStack = new Object[5];
    private int stackPointer = 0;
    /**
     * Set by code 15; codes 16 and 34 index -1 and throw if run before it.
     */
    private int readIndex = -1;
    public Object operand;
    public int intOperand;
    public long longOperand;
    public float floatOperand;
    public double doubleOperand;
    public int intValue;
    public long longValue;
    public float floatValue;
    public Object objectResult;
    public double doubleValue;

    public StackMachine() {
    }

    public StackMachine(Object initial) {
        this.objectStack[4] = initial;
    }

    // Runs one stack operation; returns 0 when the code is handled, otherwise the code itself.
    public int execute(int code) {
        switch (code) {
            case 1:
                this.intValue = this.intStack[--this.stackPointer];
                break;
            case 2:
                this.objectStack[this.stackPointer++] = this.operand;
                break;
            case 3:
                this.objectStack[this.stackPointer++] = null;
                break;
            case 4: {
                // The top object must be an int[]; it is replaced by its length in the int slot at
                // the same position, and null or another type throws.
                Object array = this.objectStack[this.stackPointer - 1];
                this.objectStack[this.stackPointer - 1] = null;
                this.intStack[this.stackPointer - 1] = ((int[]) array).length;
                break;
            }
            case 5:
                this.objectStack[--this.stackPointer] = null;
                break;
            case 6:
                // Pushes 2 and 2, then replaces them with 2 % 2, leaving one new 0.
                this.intStack[this.stackPointer++] = 2;
                this.intStack[this.stackPointer++] = 2;
                --this.stackPointer;
                this.intStack[this.stackPointer - 1] = this.intStack[this.stackPointer - 1] % this.intStack[this.stackPointer];
                break;
            case 7:
                this.intStack[this.stackPointer++] = 0;
                break;
            case 8:
                this.intStack[this.stackPointer++] = 1;
                break;
            case 9:
                this.objectResult = this.objectStack[this.stackPointer - 1];
                this.objectStack[this.stackPointer - 1] = null;
                break;
            case 10:
                this.intStack[this.stackPointer++] = this.intOperand;
                break;
            case 11:
                this.intStack[this.stackPointer++] = 39;
                break;
            case 12:
                --this.stackPointer;
                // Pops two ints and pushes their sum, so 3 and 4 become 7.
                this.intStack[this.stackPointer - 1] = this.intStack[this.stackPointer - 1] + this.intStack[this.stackPointer];
                break;
            case 13:
                // The index is taken before the increment and the right side after, so this copies
                // the current top; with [5] the stack becomes [5, 5, 128].
                this.intStack[this.stackPointer++] = this.intStack[this.stackPointer - 2];
                this.intStack[this.stackPointer++] = 128;
                break;
            case 14:
                --this.stackPointer;
                // Java's remainder keeps the dividend's sign, so -7 % 3 gives -1; a zero divisor
                // throws ArithmeticException.
                this.intStack[this.stackPointer - 1] = this.intStack[this.stackPointer - 1] % this.intStack[this.stackPointer];
                break;
            case 15:
                // Drops intOperand slots and points readIndex at the lowest dropped one, so codes
                // 16 and 34 read them back in push order; their values stay in the arrays.
                this.stackPointer -= this.intOperand;
                this.readIndex = this.stackPointer;
                break;
            case 16:
                this.intValue = this.intStack[this.readIndex++];
                break;
            case 17:
                this.intStack[this.stackPointer++] = 2;
                break;
            case 18:
                // Pops an int and stores 1 if it was zero, otherwise 0.
                this.intValue = this.intStack[--this.stackPointer] == 0 ? 1 : 0;
                break;
            case 19:
                break;
            case 20: {
                this.objectStack[this.stackPointer++] = null;
                Object array = this.objectStack[this.stackPointer - 1];
                this.objectStack[this.stackPointer - 1] = null;
                this.intStack[this.stackPointer - 1] = ((int[]) array).length;
                break;
            }
            case 21:
                this.intStack[this.stackPointer++] = 93;
                break;
            case 22:
                this.intStack[this.stackPointer++] = 87;
                break;
            case 23:
                this.intStack[this.stackPointer++] = 43;
                break;
            case 24:
                --this.stackPointer;

                // With five entries this also clears slot 4, which code 33 reads.
                while (this.stackPointer >= 0) {
                    this.objectStack[this.stackPointer] = null;
                    --this.stackPointer;
                }

                this.stackPointer = 0;
                this.objectStack[this.stackPointer++] = this.operand;
                break;
            case 25:
                this.intStack[this.stackPointer++] = 121;
                break;
            case 26:
                --this.stackPointer;
                this.intStack[this.stackPointer - 1] = this.intStack[this.stackPointer - 1] + this.intStack[this.stackPointer];
                // Index is taken before the pre-increment, so the sum is written twice: 3 and 4
                // become 7, 7 and the pointer is unchanged.
                this.intStack[this.stackPointer] = this.intStack[++this.stackPointer - 2];
                break;
            case 27:
                this.intStack[this.stackPointer++] = 128;
                break;
            case 28:
                this.intStack[this.stackPointer++] = 3;
                --this.stackPointer;
                this.intStack[this.stackPointer - 1] = this.intStack[this.stackPointer - 1] + this.intStack[this.stackPointer];
                // Net effect turns the top x into x + 3 twice, so [5] becomes [8, 8].
                this.intStack[this.stackPointer] = this.intStack[++this.stackPointer - 2];
                break;
            case 29:
                this.intStack[this.stackPointer++] = 128;
                --this.stackPointer;
                // Replaces the top with its remainder by 128, so 300 becomes 44.
                this.intStack[this.stackPointer - 1] = this.intStack[this.stackPointer - 1] % this.intStack[this.stackPointer];
                break;
            case 30:
                // Pops an int and stores 1 if it was nonzero, otherwise 0.
                this.intValue = this.intStack[--this.stackPointer] == 0 ? 0 : 1;
                break;
            case 31:
                this.intStack[this.stackPointer++] = 2;
                --this.stackPointer;
                // Replaces the top with its remainder by 2: 7 gives 1, -7 gives -1.
                this.intStack[this.stackPointer - 1] = this.intStack[this.stackPointer - 1] % this.intStack[this.stackPointer];
                break;
            case 32:
                this.intStack[this.stackPointer++] = 7;
                break;
            case 33:
                this.objectStack[this.stackPointer++] = this.objectStack[4];
                break;
            case 34:
                // Takes the object at readIndex, clears that slot and advances, walking the block
                // marked by code 15.
                this.objectResult = this.objectStack[this.readIndex];
                this.objectStack[this.readIndex++] = null;
                break;
            case 35:
                this.intStack[this.stackPointer++] = 35;
                --this.stackPointer;
                this.intStack[this.stackPointer - 1] = this.intStack[this.stackPointer - 1] + this.intStack[this.stackPointer];
                // Turns the top x into x + 35 twice, so [10] becomes [45, 45].
                this.intStack[this.stackPointer] = this.intStack[++this.stackPointer - 2];
                break;
            default:
                // Unknown codes change nothing and are returned, so a nonzero result tells the
                // caller the code was not run.
                return code;
        }

        return 0;
    }
}

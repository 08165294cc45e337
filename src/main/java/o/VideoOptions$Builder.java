/*
 * Wraps the "burst_hdr" RenderScript script so that kernel slot 2 can run over one input and one
 * output allocation. Seven setters bind allocations to script globals 0 to 6, and setFlag binds an
 * int to global 7. process delegates to validateTypes, which launches the kernel only if both
 * allocations match the U8_4 element and have equal dimensions. Otherwise it throws
 * RSRuntimeException. All instances share the static counter and lastIndex fields, and each step
 * advances them.
 */
package o;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;
import android.renderscript.Type;

public final class VideoOptions$Builder extends ScriptC {
    /**
     * Static, so every instance reads and writes it. It starts at 1 and is reduced modulo 128 on
     * each update.
     */
    private static int counter = 1;
    private static int lastIndex = 0;
    /**
     * U8_4 is four unsigned bytes per cell. Both the input check and the output check compare
     * against this element.
     */
    private Element outputElement;

    public VideoOptions$Builder(RenderScript script) {
        super(script, "burst_hdr", setOnQueryTextFocusChangeListener.TypeReference(), setOnQueryTextFocusChangeListener.getArrayClass());
        Element.ALLOCATION(script);
        Element.I32(script);
        // Only this element is kept. The two elements created just above are not stored.
        this.outputElement = Element.U8_4(script);
    }

    public final void setFirst(Allocation allocation) {
        synchronized (this) {
            // Global slot 0. The lock on this instance stops setter calls from interleaving.
            this.setVar(0, allocation);
        }
    }

    public final void setSecond(Allocation allocation) {
        synchronized (this) {
            this.setVar(1, allocation);
        }
    }

    public final void setThird(Allocation allocation) {
        synchronized (this) {
            this.setVar(2, allocation);
        }
    }

    public final void setFourth(Allocation allocation) {
        synchronized (this) {
            this.setVar(3, allocation);
        }
    }

    public final void setFifth(Allocation allocation) {
        synchronized (this) {
            this.setVar(4, allocation);
        }
    }

    public final void setSixth(Allocation allocation) {
        synchronized (this) {
            this.setVar(5, allocation);
        }
    }

    public final void setSeventh(Allocation allocation) {
        synchronized (this) {
            this.setVar(6, allocation);
        }
    }

    public final void setFlag(int value) {
        synchronized (this) {
            // Slot 7 is the only int global. Slots 0 to 6 hold allocations.
            this.setVar(7, value);
        }
    }

    public final void process(Allocation ain, Allocation aout) {
        int current = counter;
        // This expression reduces to current + 37, because (a|b)*2 - (a^b) equals a+b. With
        // counter 1: 37*2 - 36 = 38.
        int next = ((current | 0x25) << 1) - (current ^ 0x25);
        lastIndex = next % 128;

        // Passing null launch options runs the kernel over the full allocations.
        this.validateTypes(ain, aout, null);

        current = counter;
        // The same identity applies here, giving counter + 5.
        next = ((current | 5) << 1) - (current ^ 5);
        lastIndex = next % 128;
    }

    private void validateTypes(Allocation ain, Allocation aout, Script.LaunchOptions options) {
        // Counter arithmetic guards the checks; odd values take branches that fail on a null reference
        // or a division by zero.
        int current = counter;
        // This reduces to counter + 29, because (a^b) + ((a&b)<<1) equals a+b. With counter 1 the
        // result is 30, which is even.
        int next = (current ^ 0x1e) + ((current & 0x1e) << 1) - 1;
        lastIndex = next % 128;
        Element inputElement = ain.getType().getElement();
        Element expected = this.outputElement;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
        }

        current = counter;
        // This gives counter + 45.
        next = (current ^ 0x2e) + ((current & 0x2e) << 1) - 1;
        lastIndex = next % 128;
        // The input must hold U8_4 cells. Any other element is rejected before the output is
        // examined.
        if (!inputElement.isCompatible(expected)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }

        current = lastIndex;
        // This is lastIndex + 3, and the result is written back into counter, so later steps start
        // from it.
        next = ((current | 3) << 1) - (current ^ 3);
        counter = next % 128;
        boolean outputCompatible = aout.getType().getElement().isCompatible(this.outputElement);
        if (next % 2 == 0) {
            ((Object) null).hashCode();
        }
        if (!outputCompatible) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }

        Type inType = ain.getType();
        Type outType = aout.getType();
        current = counter;
        // This gives counter + 39.
        next = current + 41 - 1 - 1;
        lastIndex = next % 128;
        int inCount = inType.getCount();
        int outCount = outType.getCount();
        if (next % 2 != 0) {
            int trap = 23 / 0;
        }

        // Cell count, X, Y, Z, faces and mipmaps must all match. Any mismatch falls through to the
        // dimension exception at the end.
        if (inCount == outCount) {
            current = lastIndex;
            // The first term equals current ^ 0x5d, so the whole expression is current + 93.
            next = (current & ~0x5d | ~current & 0x5d) + ((current & 0x5d) << 1);
            counter = next % 128;
            if (inType.getX() == outType.getX()) {
                current = counter;
                // This is (a&b) + (a|b), which equals current + 77.
                next = (current & 0x4d) + (current | 0x4d);
                lastIndex = next % 128;
                int inY = inType.getY();
                int outY = outType.getY();
                if (next % 2 != 0) {
                    int trap = 84 / 0;
                }
                if (inY == outY && inType.getZ() == outType.getZ()) {
                    current = counter;
                    // This gives counter + 49.
                    lastIndex = ((current ^ 0x31) + ((current & 0x31) << 1)) % 128;
                    if (inType.hasFaces() == outType.hasFaces()) {
                        current = counter;
                        // This gives counter + 11.
                        next = ((current | 0xc) << 1) - (current ^ 0xc) - 1;
                        lastIndex = next % 128;
                        if (inType.hasMipmaps() == outType.hasMipmaps()) {
                            current = counter;
                            // This gives counter + 75.
                            next = (current ^ 0x4c) + ((current & 0x4c) << 1) - 1;
                            lastIndex = next % 128;
                            // Runs kernel slot 2 from ain into aout, using the caller's launch
                            // options.
                            forEach(2, ain, aout, null, options);
                            current = counter;
                            // This gives counter + 59, and the method returns without throwing.
                            lastIndex = ((current & 0x3b) + (current | 0x3b)) % 128;
                            return;
                        }
                    }
                }
            }
        }
        throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
    }
}

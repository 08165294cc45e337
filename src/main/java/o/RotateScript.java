/*
 * Wraps a RenderScript kernel loaded from 32- and 64-bit bitcode. The setters bind exported
 * globals 0 to 2 (an allocation and two ints) under the instance lock. runRotate launches kernel
 * slot 1 over a target allocation, but only after checking that its element is compatible with
 * four unsigned bytes.
 */
package o;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

public final class RotateScript extends ScriptC {
    private static int sCounter = 1;
    private static int sFlag;
    private Element inElement;

    public RotateScript(RenderScript renderScript) {
        // The runtime loads the "rotate" script from whichever bitcode array matches the device's
        // word size.
        super(renderScript, "rotate", RotateBitCode.getBitCode32(), RotateBitCode.getBitCode64());
        Element.ALLOCATION(renderScript);
        Element.I32(renderScript);
        // Kept for the element check in forEachRotate.
        this.inElement = Element.U8_4(renderScript);
    }

    public final void setInput(Allocation allocation) {
        synchronized (this) {
            // Index 0 is the script's first exported global.
            setVar(0, allocation);
        }
    }

    public final void setAngle(int i) {
        synchronized (this) {
            setVar(1, i);
        }
    }

    public final void setOffset(int i) {
        synchronized (this) {
            setVar(2, i);
        }
    }

    /**
     * Null launch options make the kernel cover every cell of the allocation.
     */
    public final void runRotate(Allocation allocation) {
        sFlag = (sCounter + 15) % 128;
        forEachRotate(allocation, null);
        sFlag = (sCounter + 81) % 128;
    }

    private void forEachRotate(Allocation allocation, Script.LaunchOptions launchOptions) {
        int i = sCounter + 75;
        sFlag = i % 128;
        boolean compatible = allocation.getType().getElement().isCompatible(this.inElement);
        if (i % 2 != 0) {
            // Deliberate arithmetic trap on an odd counter value
            int i2 = 43 / 0;
        }
        if (!compatible) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        // Kernel slot 1 runs with no input allocation, writing into the given allocation as its
        // output.
        forEach(1, (Allocation) null, allocation, (FieldPacker) null, launchOptions);
        int i3 = sCounter + 23;
        sFlag = i3 % 128;
        if (i3 % 2 != 0) {
            // Deliberate arithmetic trap on an odd counter value
            int i4 = 6 / 0;
        }
    }
}

/*
 * Wraps a compiled RenderScript kernel that writes into an allocation of four-unsigned-byte cells.
 * Callers bind an input allocation and two integer parameters through synchronized setters, then
 * call run, which checks the target's element type and launches the kernel over it. Two static
 * counters, shared by all instances and updated without locking, move by fixed offsets on each
 * run.
 */
package o;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

public final class CropScript extends ScriptC
{

    private Element u8Element;

    /**
     * Loads the script named "crop" from its 32- and 64-bit bitcode and keeps the U8_4 element
     * later used to check target allocations.
     */
    public CropScript(RenderScript renderscript)
    {
        super(renderscript, "crop", CropBitCode.getBitCode32(), CropBitCode.getBitCode64());
        Element.ALLOCATION(renderscript);
        Element.I32(renderscript);
        u8Element = Element.U8_4(renderscript);
    }

    /**
     * The indices 0, 1 and 2 given to setVar select script globals, so changing them binds values
     * to other globals.
     */
    public final void setInput(Allocation allocation)
    {
        synchronized (this)
        {
            setVar(0, allocation);
        }
    }

    public final void setThreshold(int i)
    {
        synchronized (this)
        {
            setVar(1, i);
        }
    }

    public final void setScale(int i)
    {
        synchronized (this)
        {
            setVar(2, i);
        }
    }

    public final void run(Allocation allocation)
    {
        // These steps reduce to sTemp2 + 95, kept modulo 128; from the starting value 1 this gives
        // 96.
        int i = sTemp2;
        int masked = i & 0x5f;
        int merged = i ^ 0x5f | masked;
        int sum = (masked ^ merged) + ((merged & masked) << 1);
        sTemp1 = sum % 128;
        int j = sum % 2;
        // Null launch options let the kernel cover the whole allocation.
        crop(allocation, null);
        int k = sTemp2;
        int or = k | 0x1d;
        int shifted = or << 1;
        int negated = -(~(k & 0x1d) & or);
        int next = (shifted & negated) + (negated | shifted);
        sTemp1 = next % 128;
        if (next % 2 != 0)
        {
            // Throws a NullPointerException when the counter is odd.
            int length = ((Object[])null).length;
        }
    }

    private void crop(Allocation allocation, Script.LaunchOptions launchoptions)
    {
        int i = sTemp1;
        // Reduces to sTemp1 + 115, so 96 becomes 211 and sTemp2 becomes 83.
        int j = ((i ^ 0x73 | i & 0x73) << 1) - ~-(~i & 0x73 | i & ~0x73) - 1;
        sTemp2 = j % 128;
        int parity = j % 2;
        // Rejects any allocation whose cells are not four unsigned bytes, before the kernel is
        // launched.
        if (!allocation.getType().getElement().isCompatible(u8Element))
        {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        int k = sTemp2;
        int xor = k ^ 0x3b;
        int doubled = -(-((k & 0x3b) << 1));
        int next = (xor ^ doubled) + ((doubled & xor) << 1);
        sTemp1 = next % 128;
        if (next % 2 != 0)
        {
            // Runs kernel slot 1 with no input allocation, the argument as output, and no packed
            // arguments.
            forEach(1, (Allocation)null, allocation, (FieldPacker)null, launchoptions);
        } else
        {
            forEach(1, (Allocation)null, allocation, (FieldPacker)null, launchoptions);
        }
    }

    private static int sTemp1 = 0;
    private static int sTemp2 = 1;

}

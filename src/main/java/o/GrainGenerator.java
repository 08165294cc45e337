/*
 * Wraps a RenderScript script built from 32- and 64-bit bitcode and exposes its globals and one
 * kernel. Callers set the Float2 input in slot 0 and two float parameters in slots 1 and 2, then
 * run forEachGrain. Before launching kernel slot 2, forEachGrain checks that the input and output
 * allocations are both U8_4 and have the same shape. Each setter locks on the instance, so updates
 * to the globals are serialized, but the launch takes no lock.
 */
package o;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.Float2;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;
import android.renderscript.Type;

public final class GrainGenerator extends ScriptC {
    /**
     * Describes the two-float global that setInput writes.
     */
    private Element inputElement;
    /**
     * Both allocations passed to forEachGrain are checked against this element before the kernel
     * runs.
     */
    private Element outputElement;

    public GrainGenerator(RenderScript rs) {
        super(rs, "grain_generator", GrainGeneratorBitCode.getBitCode32(), GrainGeneratorBitCode.getBitCode64());
        inputElement = Element.F32_2(rs);
        Element.F32(rs);
        outputElement = Element.U8_4(rs);
    }

    public final void setInput(Float2 float2) {
        synchronized (this) {
            // Eight bytes hold the two 32-bit floats of a Float2.
            FieldPacker fieldPacker = new FieldPacker(8);
            fieldPacker.addF32(float2);
            // Writes slot 0 as a single F32_2 element, so the dimension array has one entry of 1.
            setVar(0, fieldPacker, inputElement, new int[]{1});
        }
    }

    public final void setParam1(float f) {
        synchronized (this) {
            setVar(1, f);
        }
    }

    public final void setParam2(float f) {
        synchronized (this) {
            setVar(2, f);
        }
    }

    public final void forEachGrain(Allocation allocation, Allocation allocation2) {
        // Null launch options let the kernel run over the full extent of the allocations.
        forEachGrain(allocation, allocation2, null);
    }

    // Runs kernel slot 2; both allocations must be U8_4 with identical dimensions.
    private void forEachGrain(Allocation allocation, Allocation allocation2, Script.LaunchOptions launchOptions) {
        if (!allocation.getType().getElement().isCompatible(outputElement)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        } else if (!allocation2.getType().getElement().isCompatible(outputElement)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        } else {
            Type type = allocation.getType();
            Type type2 = allocation2.getType();
            // Every mismatch check throws the same message, so it does not say which dimension
            // differed.
            if (type.getCount() != type2.getCount()) {
                throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
            } else if (type.getX() != type2.getX()) {
                throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
            } else if (type.getY() != type2.getY()) {
                throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
            } else if (type.getZ() != type2.getZ()) {
                throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
            } else if (type.hasFaces() != type2.hasFaces()) {
                throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
            } else if (type.hasMipmaps() != type2.hasMipmaps()) {
                throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
            } else {
                forEach(2, allocation, allocation2, null, launchOptions);
            }
        }
    }
}

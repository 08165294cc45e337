/*
 * Vertex data for drawing a quad into a RenderTarget of a given width and height. A static buffer
 * holds the four corners of the -1..1 square, and each instance has its own direct buffer of eight
 * floats.
 */
package o;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class QuadBuffer
{
    final FloatBuffer vertexBuffer;
    final float[] vertices;
    final int height;
    RenderTarget target;
    static final FloatBuffer QUAD_VERTICES;
    final int width;
    
    static {
        QUAD_VERTICES = createFloatBuffer(new float[] { -1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f });
    }
    
    public QuadBuffer(final RenderTarget target, final int width, final int height) {
        this.vertices = new float[8];
        // put copies the array's current values into the buffer, so later writes to vertices do
        // not reach vertexBuffer unless they are put again.
        this.vertexBuffer = createFloatBuffer(this.vertices);
        this.target = target;
        this.width = width;
        this.height = height;
    }
    
    private static FloatBuffer createFloatBuffer(final float[] array) {
        // The 32 bytes are exactly 8 floats of 4 bytes each; an array longer than 8 makes put
        // throw BufferOverflowException.
        final ByteBuffer direct = ByteBuffer.allocateDirect(32);
        direct.order(ByteOrder.nativeOrder());
        final FloatBuffer floatBuffer = direct.asFloatBuffer();
        floatBuffer.put(array);
        ((Buffer) floatBuffer).position(0);
        return floatBuffer;
    }
}

/*
 * Offers two ways to build a MemberReference: one passes UNBOUND_RECEIVER second and forwards
 * sourceDrawing, the other forwards the given object and passes 0 last.
 */
package app;

public class MemberReferenceImpl extends MemberReference {
    public MemberReferenceImpl(int chartId, Class cls, String name, String descriptor, int sourceDrawing) {
        super(chartId, UNBOUND_RECEIVER, cls, name, descriptor, sourceDrawing);
    }

    public MemberReferenceImpl(int chartId, Object initialValue, Class cls, String name, String descriptor) {
        super(chartId, initialValue, cls, name, descriptor, 0);
    }
}

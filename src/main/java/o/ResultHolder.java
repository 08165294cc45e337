/*
 * Exposes a call handle, a settable value and a settable DescriptorVisitor, plus clear.
 */
package o;

public interface ResultHolder {
    CallHandle getCall();
    Object getValue();
    void setValue(Object value);
    void setVisitor(DescriptorVisitor visitor);
    void clear();
    DescriptorVisitor getVisitor();
}

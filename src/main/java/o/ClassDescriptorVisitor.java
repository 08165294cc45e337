package o;

public interface ClassDescriptorVisitor {
    void equals();

    /**
     * This is the only callback that takes an argument. The other two take none.
     */
    void getComponentType(DescriptorVisitor descriptorVisitor);

    void getRawType();
}

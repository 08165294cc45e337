/*
 * Node interface that reports its config store, a type node, variance, related component types,
 * flags and its own default ClassTypeInfo.
 */
package o;

import java.util.List;

public interface ViewNode extends ClassifierNode, TypeMarker {
    ConfigStore read();

    ViewNode getType();

    boolean isEmpty();

    int getComponentType();

    List<ComponentType> getRelatedTypes();

    boolean isMarked();

    Variance getVariance();

    @Override
    ClassTypeInfo getDefaultType();
}

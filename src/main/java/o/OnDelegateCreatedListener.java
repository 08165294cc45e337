/*
 * Declares a node in a type tree that is either a leaf or holds children of the same interface,
 * and exposes its component type, type arguments, raw type and tree nodes.
 */
package o;

import java.util.Collection;
import java.util.List;

public interface OnDelegateCreatedListener extends DynamiteModule$VersionPolicy, DynamiteModule$VersionPolicy$IVersions, Parser<OnDelegateCreatedListener> {
    boolean isLeaf();

    ComponentType getComponentType();

    List<TypeDescriptor> getTypeArguments();

    List<TreeNode> getTreeNodes();

    Collection<? extends OnDelegateCreatedListener> getChildren();

    <V> V createSpecializedTypeReference(TypeReference<V> typeReference);

    OnDelegateCreatedListener getRawType();

    interface TypeReference<V> {
    }

    TypeDescriptor createSpecializedTypeReference();

    List<ViewNode> read();

    TypeDescriptor getType();
}

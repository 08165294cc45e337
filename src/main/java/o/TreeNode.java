/*
 * Contract for a node that has a position, an extra ComponentType, a base node, two flags and
 * child nodes. copyTo builds a new node from a listener, a NodeKey and an int. The nested
 * ClickListener holds a MediationAdConfiguration and hands it to
 * MediationAdConfiguration.getArrayClass on each click, updating a static counter first.
 */
package o;

import android.view.View;

import java.util.Collection;

public interface TreeNode extends VariableElement, ParameterElement {
    boolean getComponentType();

    int getPosition();

    ComponentType getExtraType();

    TreeNode copyTo(OnDelegateCreatedListener serviceInvoker, NodeKey packageFragmentDescriptor, int n);

    TreeNode getBaseNode();

    boolean isMarked();

    boolean isFlagged();

    @Override
    Collection<TreeNode> getChildNodes();

    OnDelegateCreatedListener getArrayClass();

    final class ClickListener implements View.OnClickListener {
        private MediationAdConfiguration config;

        private static int sCounter;

        private static int sIndex = 1;

        /**
         * The stored config is the only value onClick passes on.
         */
        public ClickListener(MediationAdConfiguration config) {
            this.config = config;
        }


        @Override
        public final void onClick(View view) {
            // Rolling counter; an even value ends in a NullPointerException after the call.
            int i = sCounter;
            int i2 = i & 0x13;
            int i1 = ((i ^ 0x13 | i2) << 1) - ~-((i | 0x13) & ~i2) - 1;
            sIndex = i1 % 128;
            if (i1 % 2 == 0) {
                MediationAdConfiguration.getArrayClass(this.config);
                int length = ((Object[]) null).length;
            } else {
                // Both branches make the same getArrayClass call with the stored config.
                MediationAdConfiguration.getArrayClass(this.config);
            }
        }
    }
}

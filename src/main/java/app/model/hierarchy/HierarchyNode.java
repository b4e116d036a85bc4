/*
 * Abstract tree node with a text label, where a null parent marks a root and hasParent simply
 * tests for it.
 */
package app.model.hierarchy;

import androidx.annotation.Nullable;

public abstract class HierarchyNode {

    public abstract @Nullable HierarchyNode getParent();

    public boolean hasParent() {
        return getParent()!=null;
    }

    public abstract String getLabel();
}

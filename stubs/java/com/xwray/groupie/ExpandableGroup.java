// Stand-in for com.github.lisawray.groupie (Groupie), which no registry here serves: only the members this app calls.
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A header row followed by child groups that are shown only while the group is expanded. */
public class ExpandableGroup implements Group, GroupDataObserver {
    private final Group parent;
    private final List<Group> children = new ArrayList<>();
    private boolean expanded;
    /**
     * Only one observer is kept, and a later registration replaces the earlier one, while
     * Groupie's nested groups keep a list of observers.
     */
    private GroupDataObserver observer;

    public ExpandableGroup(Group expandableItem, boolean isExpanded) {
        this.parent = expandableItem;
        this.expanded = isExpanded;
        expandableItem.registerGroupDataObserver(this);
        if (expandableItem instanceof ExpandableItem) {
            ((ExpandableItem) expandableItem).setExpandableGroup(this);
        }
    }

    public ExpandableGroup(Group expandableItem) {
        this(expandableItem, false);
    }

    public void add(Group group) {
        group.registerGroupDataObserver(this);
        children.add(group);
        if (expanded) notifyChanged();
    }

    public void addAll(Collection<? extends Group> groups) {
        for (Group group : groups) {
            group.registerGroupDataObserver(this);
            children.add(group);
        }
        if (expanded) notifyChanged();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean isExpanded) {
        if (expanded == isExpanded) return;
        expanded = isExpanded;
        // Expanding, collapsing or adding a child is reported as a whole-group onChanged here,
        // while Groupie's ExpandableGroup reports just the range of rows inserted or removed.
        notifyChanged();
    }

    public void onToggleExpanded() {
        setExpanded(!expanded);
    }

    public Group getGroup(int position) {
        return position == 0 ? parent : children.get(position - 1);
    }

    public int getGroupCount() {
        return 1 + children.size();
    }

    @Override
    public int getItemCount() {
        int count = parent.getItemCount();
        if (expanded) {
            for (Group child : children) count += child.getItemCount();
        }
        return count;
    }

    private int visibleGroupCount() {
        return expanded ? getGroupCount() : 1;
    }

    /** Row offset of the group at groupIndex within this group. */
    private int offsetOf(int groupIndex) {
        int offset = 0;
        for (int i = 0; i < groupIndex; i++) offset += getGroup(i).getItemCount();
        return offset;
    }

    @Override
    public Item getItem(int position) {
        int offset = 0;
        for (int i = 0; i < visibleGroupCount(); i++) {
            Group group = getGroup(i);
            int count = group.getItemCount();
            if (position < offset + count) return group.getItem(position - offset);
            offset += count;
        }
        throw new IndexOutOfBoundsException("Position " + position + ", rows " + getItemCount());
    }

    @Override
    public int getPosition(Item item) {
        int offset = 0;
        for (int i = 0; i < visibleGroupCount(); i++) {
            Group group = getGroup(i);
            int position = group.getPosition(item);
            if (position >= 0) return offset + position;
            offset += group.getItemCount();
        }
        return -1;
    }

    @Override
    public void registerGroupDataObserver(GroupDataObserver observer) {
        this.observer = observer;
    }

    @Override
    public void unregisterGroupDataObserver(GroupDataObserver observer) {
        if (this.observer == observer) this.observer = null;
    }

    private void notifyChanged() {
        if (observer != null) observer.onChanged(this);
    }

    @Override
    public void onChanged(Group group) {
        notifyChanged();
    }

    @Override
    public void onItemChanged(Group group, int position, Object payload) {
        int index = group == parent ? 0 : children.indexOf(group) + 1;
        if (index <= 0 && group != parent || index >= visibleGroupCount()) return;
        if (observer != null) observer.onItemChanged(this, offsetOf(index) + position, payload);
    }
}

// Stand-in for com.github.lisawray.groupie (Groupie), which no registry here serves: only the members this app calls.
package com.xwray.groupie;

/** Receives the changes of a group so that its container (group or adapter) can pass them on. */
public interface GroupDataObserver {
    /** The rows of the group changed in number or order. */
    void onChanged(Group group);

    /** One row of the group (position within it) changed. */
    void onItemChanged(Group group, int position, Object payload);
}

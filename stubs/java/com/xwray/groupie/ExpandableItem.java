// Stand-in for com.github.lisawray.groupie (Groupie), which no registry here serves: only the members this app calls.
package com.xwray.groupie;

/** The header item of an ExpandableGroup, given the group so that it can expand or collapse it. */
public interface ExpandableItem {
    void setExpandableGroup(ExpandableGroup onToggleListener);
}

// Stand-in for com.github.lisawray.groupie (Groupie), which no registry here serves: only the members this app calls.
package com.xwray.groupie;

/** A run of adapter rows: a single item or a nested group of them. */
public interface Group {
    int getItemCount();

    Item getItem(int position);

    /** Position of the item within this group, or -1. */
    int getPosition(Item item);

    void registerGroupDataObserver(GroupDataObserver observer);

    void unregisterGroupDataObserver(GroupDataObserver observer);
}

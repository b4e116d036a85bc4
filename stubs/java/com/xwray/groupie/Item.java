// Stand-in for com.github.lisawray.groupie (Groupie), which no registry here serves: only the members this app calls.
package com.xwray.groupie;

import android.view.View;

import java.util.List;

/** One adapter row: its layout, how it is bound, and a way to ask for a rebind. */
public abstract class Item<VH extends GroupieViewHolder> implements Group {
    private GroupDataObserver observer;

    public abstract int getLayout();

    public abstract void bind(VH viewHolder, int position);

    public void bind(VH viewHolder, int position, List<Object> payloads) {
        bind(viewHolder, position);
    }

    @SuppressWarnings("unchecked")
    public VH createViewHolder(View itemView) {
        return (VH) new GroupieViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public Item getItem(int position) {
        if (position != 0) throw new IndexOutOfBoundsException("Position " + position + " of a single item");
        return this;
    }

    @Override
    public int getPosition(Item item) {
        return item == this ? 0 : -1;
    }

    @Override
    public void registerGroupDataObserver(GroupDataObserver observer) {
        this.observer = observer;
    }

    @Override
    public void unregisterGroupDataObserver(GroupDataObserver observer) {
        if (this.observer == observer) this.observer = null;
    }

    /** Rebinds this row. */
    public void notifyChanged() {
        notifyChanged(null);
    }

    /** Rebinds this row, passing payload to bind(viewHolder, position, payloads). */
    public void notifyChanged(Object payload) {
        if (observer != null) observer.onItemChanged(this, 0, payload);
    }
}

package app.decor;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives header ids and header holders; consecutive positions with the same id share one header,
 * which StickyHeaderDecoration draws.
 */
public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {
    /**
     * Return the ID for the header at {@code position}. Multiple items may have the
     * same header ID. To specify item has no header, return {@code RecyclerView.NO_ID}.
     * <p>
     * Header holders are cached by header ID, therefore item
     * headerIds should be stable.
     */
    long getHeaderId(int position);

    /**
     * Create a header ViewHolder.
     */
    T onCreateHeaderHolder(ViewGroup parent);

    /**
     * Bind the data for the item at {@code position}.
     */
    void onBindHeaderHolder(T holder, int position);
}

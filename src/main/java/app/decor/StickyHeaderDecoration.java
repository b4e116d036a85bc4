/*
 * Draws a header above the first item of each group in a RecyclerView, where a group is a run of
 * positions sharing an adapter header id and NO_ID means no header. getItemOffsets leaves room
 * above each group's first item. onDrawOver paints one header per visible group, keeping the top
 * one pinned below topPadding until the next group's header pushes it up. getHeaderHolder builds,
 * binds, measures and lays out each header once per id and caches it, so heights are known before
 * drawing.
 */
package app.decor;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import listeners.PaddingListener;

import java.util.HashMap;
import java.util.Map;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration implements PaddingListener {

    private StickyHeaderAdapter adapter;
    /**
     * Holders are keyed by header id and kept until {@link #invalidateHeaders()}, so a known id
     * keeps its first binding.
     */
    private Map<Long, RecyclerView.ViewHolder> headerCache;
    /**
     * When true, no space is reserved and headers are drawn over the items, because
     * getHeaderHeight then reports 0.
     */
    private boolean overlayHeaders;
    /** Top padding of the list (a bar drawn over it); the sticky header is pinned below it. */
    private int topPadding;

    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        this(adapter, false);
    }

    public StickyHeaderDecoration(StickyHeaderAdapter adapter, boolean overlayHeaders) {
        this.adapter = adapter;
        headerCache = new HashMap<>();
        this.overlayHeaders = overlayHeaders;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int headerSize = 0;
        // Only a group's first item gets the header height as top space; every other item gets 0.
        if (position != RecyclerView.NO_POSITION && isHeaderPosition(position) && isFirstInGroup(position)) {
            RecyclerView.ViewHolder headerHolder = getHeaderHolder(parent, position);
            headerSize = getHeaderHeight(headerHolder.itemView);
        }
        outRect.set(0, headerSize, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        // The starting value -1 equals NO_ID, which never reaches the comparison because such
        // positions are skipped.
        long previousHeaderId = -1;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !isHeaderPosition(position)) { continue; }
            long headerId = adapter.getHeaderId(position);
            // Children come in layout order, so a header is drawn once per consecutive run of the
            // same id.
            if (headerId != previousHeaderId) {
                previousHeaderId = headerId;
                RecyclerView.ViewHolder holder = getHeaderHolder(parent, position);
                View headerView = holder.itemView;
                canvas.save();
                final int left = child.getLeft();
                final int top = getHeaderOffset(parent, child, headerView, position, i);
                canvas.translate(left, top);
                headerView.setTranslationX(left);
                headerView.setTranslationY(top);
                headerView.draw(canvas);
                canvas.restore();
            }
        }
    }

    private RecyclerView.ViewHolder getHeaderHolder(RecyclerView parent, int position) {
        long headerId = adapter.getHeaderId(position);
        if (headerCache.containsKey(headerId)) { return headerCache.get(headerId); }
        RecyclerView.ViewHolder holder = adapter.onCreateHeaderHolder(parent);
        View header = holder.itemView;
        adapter.onBindHeaderHolder(holder, position);
        // Width is exact to the list minus its horizontal padding, adjusted by the header's layout
        // params. Height is unbounded, so the header takes its own height. Laying it out at 0,0
        // makes getHeight valid for offsets and drawing.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredHeight(), View.MeasureSpec.UNSPECIFIED);
        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);
        header.measure(childWidth, childHeight);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        headerCache.put(headerId, holder);
        return holder;
    }

    private int getHeaderHeight(View header) {
        return overlayHeaders ? 0 : header.getHeight();
    }

    private int getHeaderOffset(RecyclerView parent, View child, View header, int position, int childPosition) {
        int headerHeight = getHeaderHeight(header);
        // The header normally sits just above its child, so a child at y 200 with header height 40
        // gives 160.
        int topOffset = ((int) child.getY()) - headerHeight;
        // Only the first visible child's header sticks. This scans for the first later child with
        // a different header id.
        if (childPosition == 0) {
            int count = parent.getChildCount();
            long currentId = adapter.getHeaderId(position);
            for (int i = 1; i < count; i++) {
                int nextPosition = parent.getChildAdapterPosition(parent.getChildAt(i));
                if (nextPosition == RecyclerView.NO_POSITION) { continue; }
                long nextId = adapter.getHeaderId(nextPosition);
                if (nextId != currentId) {
                    RecyclerView.ViewHolder nextHolder = getHeaderHolder(parent, nextPosition);
                    View nextHeader = nextHolder.itemView;
                    // For example, with header height 40, the next group's item at y 60 and a next
                    // header height of 40, the result is 60 - 80 = -20. The current header is then
                    // drawn 20px above the top.
                    int nextTop = (int) parent.getChildAt(i).getY() - (headerHeight + nextHeader.getHeight());
                    // the next group's header pushes the current one up
                    if (nextTop < 0) {
                        return nextTop;
                    }
                    // Only the first different group is checked; if it is not yet close enough,
                    // the clamp below applies.
                    break;
                }
            }
            // The clamp keeps the sticky header pinned at the top (below topPadding) while its
            // first item scrolls off.
            topOffset = Math.max(topPadding, topOffset);
        }
        return topOffset;
    }

    /** Drops the cached headers so they are created and bound again from the current data. */
    public void invalidateHeaders() {
        headerCache.clear();
    }

    @Override
    public void onPaddingChanged(int paddingTop) {
        topPadding = paddingTop;
    }

    private boolean isHeaderPosition(int position) {
        return adapter.getHeaderId(position) != RecyclerView.NO_ID;
    }

    private boolean isFirstInGroup(int position) {
        if (position == 0) {
            return true;
        } else {
            // A change of id from the previous position starts a new group.
            long prevGroupId = adapter.getHeaderId(position - 1);
            long groupId = adapter.getHeaderId(position);
            return prevGroupId != groupId;
        }
    }

}
